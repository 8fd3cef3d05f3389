/*
 * Runnable that hands the list parsed from an array result, plus the raw response body, to the
 * handler's onListSuccess. ResponseDispatcher posts it through the handler.
 */
package com.taldazo.csplus_app.api;

import java.util.List;

class ListDispatcher implements Runnable {
    final ResponseDispatcher dispatcher;
    final List list;

    ListDispatcher(ResponseDispatcher dispatcher, List list) {
        this.dispatcher = dispatcher;
        this.list = list;
    }

    @Override
    public void run() {
        dispatcher.handler.onListSuccess(list, dispatcher.responseBody);
    }
}
