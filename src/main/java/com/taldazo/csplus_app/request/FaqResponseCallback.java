/*
 * Forwards a successful FAQResponse as a FaqResult on the default greenrobot EventBus, with the
 * response in its data field. Unlike the detail callback, the status is fixed at 0 and only the
 * message is taken from the response.
 */
package com.taldazo.csplus_app.request;

class FaqResponseCallback extends com.taldazo.csplus_app.api.EventApiHandler<com.taldazo.csplus_app.api.faq.FAQResponse, com.taldazo.csplus_app.event.faq.FaqResult> {
    
    final com.taldazo.csplus_app.request.FaqManager owner;
    
    FaqResponseCallback(com.taldazo.csplus_app.request.FaqManager owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(com.taldazo.csplus_app.api.faq.FAQResponse response, String text) {
        com.taldazo.csplus_app.event.faq.FaqResult event = new com.taldazo.csplus_app.event.faq.FaqResult(0, response.getMessage());
        event.data = response;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
