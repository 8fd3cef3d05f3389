/*
 * Wraps a successful FAQ detail reply in a FaqDetailResult and posts it on the default greenrobot
 * EventBus. The event copies the server's status and message and keeps the whole response in its
 * data field, where subscribers read the details.
 */
package com.taldazo.csplus_app.request;

class FaqDetailCallback extends com.taldazo.csplus_app.api.EventApiHandler<com.taldazo.csplus_app.api.faq.FAQDetailResponse, com.taldazo.csplus_app.event.faq.FaqDetailResult> {
    
    final com.taldazo.csplus_app.request.FaqManager owner;
    
    FaqDetailCallback(com.taldazo.csplus_app.request.FaqManager owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(com.taldazo.csplus_app.api.faq.FAQDetailResponse response, String text) {
        com.taldazo.csplus_app.event.faq.FaqDetailResult event = new com.taldazo.csplus_app.event.faq.FaqDetailResult(response.getStatus(), response.getMessage());
        event.data = response;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
