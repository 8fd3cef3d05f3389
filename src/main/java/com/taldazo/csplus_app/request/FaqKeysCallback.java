/*
 * Posts a FaqKeysResult on the default greenrobot EventBus when a list of FAQ keys arrives. The
 * list callback receives no single response object, so the event carries status 0, an empty
 * message and the list in its keys field.
 */
package com.taldazo.csplus_app.request;

class FaqKeysCallback extends com.taldazo.csplus_app.api.EventApiHandler<com.taldazo.csplus_app.api.faq.FAQKeysResponse, com.taldazo.csplus_app.event.faq.FaqKeysResult> {
    
    final com.taldazo.csplus_app.request.FaqManager owner;
    
    FaqKeysCallback(com.taldazo.csplus_app.request.FaqManager owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onListSuccess(java.util.List<com.taldazo.csplus_app.api.faq.FAQKeysResponse> keys, String text) {
        com.taldazo.csplus_app.event.faq.FaqKeysResult event = new com.taldazo.csplus_app.event.faq.FaqKeysResult(0, "");
        event.keys = keys;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
