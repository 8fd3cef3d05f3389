/*
 * Parses one response body in stages and posts the matching callback runnable through the handler.
 * The body is first read as a SystemError envelope, and a nonzero code goes to onError. Otherwise
 * the envelope's result is reserialized with Gson, and its first character picks list, object or
 * raw parsing. Any throwable along the way becomes a code -2 parse error.
 */
package com.taldazo.csplus_app.api;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 对请求结果的处理类
 *
 */
class ResponseDispatcher implements Runnable {

    final JsonResponseHandler handler;
    final String responseBody;

    ResponseDispatcher(JsonResponseHandler handler, String responseBody) {
        this.handler = handler;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        Object result = null;
        SystemError error = null;
        String plainData = null;

        try {
            error = handler.parseSystemError(responseBody);
            // Code 0 means success; any other code, such as 1, posts an ErrorDispatcher carrying
            // it.
            if (error.getCode() != 0) {
                // 请求发生错误
                handler.postRunnable(new ErrorDispatcher(this, error));
            } else {
                try {
                    Gson gson = new Gson();
                    // Gson writes a null result as the text "null", which matches neither bracket
                    // below and so falls to the raw branch.
                    plainData = gson.toJson(error.getResult());
                } catch (Exception e) {
                    // 序列化失败时按纯数据处理
                }
                // The length must exceed 1, so a one-character result such as 5 also takes the raw
                // branch.
                if (plainData != null && plainData.length() > 1
                        && plainData.substring(0, 1).equals("[")) {
                    List<Object> resultList = new ArrayList<Object>();
                    JSONArray listArray = new JSONArray(plainData);
                    // Each element is parsed separately. If one element throws, the whole response
                    // becomes a parse error and no partial list is delivered.
                    for (int i = 0; i < listArray.length(); i++) {
                        result = handler.parseResponse(listArray.get(i)
                                .toString());
                        resultList.add(result);
                    }

                    handler.postRunnable(new ListDispatcher(this, resultList));
                } else if (plainData != null && plainData.length() > 1
                        && plainData.substring(0, 1).equals("{")) {
                    Gson gson = new Gson();
                    String resultString = gson.toJson(error.getResult());
                    result = handler.parseResponse(resultString);

                    handler.postRunnable(new ObjectDispatcher(this, result));
                } else {
                    // 返回的是没有封装的纯数据
                    result = handler.parseResponse(responseBody);

                    handler.postRunnable(new RawDispatcher(this, result));
                }
            }

        } catch (Throwable e) {
            handler.postRunnable(new ParseErrorDispatcher(this));
        }
    }
}
