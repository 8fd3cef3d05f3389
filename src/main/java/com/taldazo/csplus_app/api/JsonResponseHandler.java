/*
 * Base handler for JSON API responses. A successful HTTP reply other than 204 goes to a
 * ResponseDispatcher, which parses it and posts its outcome back through postRunnable; it runs on
 * a new thread unless the handler is in synchronous mode. A 204 goes straight to onError with code
 * -1, and HTTP failures go to onHttpFailure. Subclasses name the result type as the first type
 * argument, which parseResponse finds by reflection.
 */
package com.taldazo.csplus_app.api;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.taldazo.csplus_app.util.JsonUtils;
import com.taldazo.csplus_app.util.LogUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * Json请求报文处理器
 *
 */
public abstract class JsonResponseHandler<Response> extends TextHttpResponseHandler {

    public JsonResponseHandler() {
        // Response bodies are decoded as UTF-8.
        super("UTF-8");
    }

    /**
     * 得到请求返回对象的类类型
     */
    private Class<Response> getResponseClass() {
        Class<Response> clazz = null;
        // Uses the direct superclass, so MyHandler extends JsonResponseHandler<User> yields User.
        // For a class extending EventApiHandler<Foo, Bar>, the first argument is Foo. A type
        // variable or a parameterized argument yields null, and parseResponse then throws.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] actualType = ((ParameterizedType) type).getActualTypeArguments();
        if (actualType.length < 1) {
            return null;
        }

        if (!(actualType[0] instanceof Class)) {
            return null;
        }

        clazz = (Class<Response>) actualType[0];
        return clazz;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtils.log("KeFuJiaRespHandler", "[Success] statusCode = "
                + statusCode + ", responseString = " + responseString);
        // A 204 is not parsed. It is reported as error code -1 on the calling thread, without a
        // dispatcher.
        if (statusCode == 204) {
            SystemError error = new SystemError(-1, null);
            onError(error, responseString);
            return;
        }
        Runnable dispatcher = new ResponseDispatcher(this, responseString);
        // Parsing runs off the callback thread in asynchronous mode; in synchronous mode it runs
        // inline.
        if (!getUseSynchronousMode()) {
            new Thread(dispatcher).start();
        } else {
            dispatcher.run();
        }


    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString,
                        Throwable throwable) {
        LogUtils.log("KeFuJiaRespHandler", "[Failure] statusCode = "
                + statusCode + ", responseString = " + responseString
                + ", throwable = " + throwable);
        // Only the status reaches subclasses; the body and the throwable are only logged.
        onHttpFailure(statusCode);
    }

    /**
     * Runs r on the thread the request was made from.
     */
    @Override
    public void postRunnable(Runnable r) {
        super.postRunnable(r);
    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(Response result, String responseString);

    /**
     * 列表数据
     *
     * @param result         列表
     * @param responseString 请求JSON
     */
    public abstract void onListSuccess(List<Response> result,
                                       String responseString);

    /**
     * 请求错误，非HTTP层错误
     *
     * @param error          错误
     * @param responseString 请求JSON
     */
    public abstract void onError(SystemError error, String responseString);

    /**
     * HTTP请求错误
     *
     * @param statusCode HTTP状态代码
     */
    public abstract void onHttpFailure(int statusCode);

    /**
     * 解析SystemError类型的Json字符串
     */
    protected SystemError parseSystemError(String jsonString) {
        // Exceptions thrown here are caught by ResponseDispatcher and reported as code -2.
        if (jsonString == null) {
            throw new RuntimeException("Json string is null");
        }

        Gson gson = new Gson();
        // Gson returns null for empty input, and that is reported as a parse error.
        SystemError result = gson.fromJson(jsonString, SystemError.class);
        if (result == null) {
            throw new RuntimeException("Json parse error");
        }
        return result;
    }

    /**
     * 解析某一种类型的Json字符串
     */
    protected Response parseResponse(String jsonString) throws IOException {
        if (jsonString == null) {
            throw new RuntimeException("Json string is null");
        }

        // A null class means the subclass did not give a concrete first type argument.
        Class<Response> clazz = getResponseClass();
        if (clazz == null) {
            throw new RuntimeException("generic type is valid");
        }

        Response result = JsonUtils.parseJson(clazz, jsonString);
        if (result == null) {
            throw new RuntimeException("Json parse error");
        }

        return result;
    }
}
