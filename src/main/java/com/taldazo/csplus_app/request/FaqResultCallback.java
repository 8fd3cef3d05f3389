/*
 * Posts FAQ search results as a FaqSearchResult on the default greenrobot EventBus. The event
 * holds status 0, an empty message and the list in its results field, because onListSuccess gets
 * no single response to copy status or message from.
 */
package com.taldazo.csplus_app.request;

class FaqResultCallback extends com.taldazo.csplus_app.api.EventApiHandler<com.taldazo.csplus_app.api.faq.FAQResultResponse, com.taldazo.csplus_app.event.faq.FaqSearchResult> {
    
    final com.taldazo.csplus_app.request.FaqManager owner;
    
    FaqResultCallback(com.taldazo.csplus_app.request.FaqManager owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onListSuccess(java.util.List<com.taldazo.csplus_app.api.faq.FAQResultResponse> results, String text) {
        com.taldazo.csplus_app.event.faq.FaqSearchResult event = new com.taldazo.csplus_app.event.faq.FaqSearchResult(0, "");
        event.results = results;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
