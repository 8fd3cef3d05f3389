/*
 * Runnable that delivers a server-reported error, with its nonzero code, and the raw response body
 * to the handler's onError. ResponseDispatcher posts it through the handler.
 */
package com.taldazo.csplus_app.api;

class ErrorDispatcher implements Runnable {
    final ResponseDispatcher dispatcher;
    final SystemError error;

    ErrorDispatcher(ResponseDispatcher dispatcher, SystemError error) {
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public void run() {
        dispatcher.handler.onError(error, dispatcher.responseBody);
    }
}
