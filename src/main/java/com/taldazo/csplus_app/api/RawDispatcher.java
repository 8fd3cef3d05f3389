/*
 * Runnable that delivers a result parsed from the whole response body to the handler's onSuccess.
 * It is used when the envelope's result is neither an array nor an object.
 */
package com.taldazo.csplus_app.api;

class RawDispatcher implements Runnable {
    final ResponseDispatcher dispatcher;
    final Object result;

    RawDispatcher(ResponseDispatcher dispatcher, Object result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    @Override
    public void run() {
        dispatcher.handler.onSuccess(result, dispatcher.responseBody);
    }
}
