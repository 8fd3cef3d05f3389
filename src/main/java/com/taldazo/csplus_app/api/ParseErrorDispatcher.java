/*
 * Runnable posted when parsing a response throws anything. It calls the handler's onError with a
 * SystemError of code -2 and the raw body.
 */
package com.taldazo.csplus_app.api;

class ParseErrorDispatcher implements Runnable {
    final ResponseDispatcher dispatcher;

    ParseErrorDispatcher(ResponseDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.handler.onError(new SystemError(-2, null),
                dispatcher.responseBody);
    }
}
