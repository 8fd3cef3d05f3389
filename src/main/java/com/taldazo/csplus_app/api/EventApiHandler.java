/*
 * Response handler that turns failures into events on the default greenrobot EventBus. The event
 * class is the second type argument of the concrete subclass, built by reflection through a public
 * (int, String) constructor. Server errors keep their code but get the default message; HTTP
 * failures get code -1 and a server or network message depending on status. The success callbacks
 * do nothing here, so subclasses override them to use results.
 */
package com.taldazo.csplus_app.api;

import com.taldazo.csplus_app.event.ApiResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class EventApiHandler<Response, Event> extends
        JsonResponseHandler<Response> {

    @Override
    public void onError(SystemError error, String responseString) {
        // Only the code is taken from the error; any server text is replaced by the default
        // message.
        Event event = (Event) createEvent(error.getCode(),
                ApiMessages.getDefaultErrorMessage());
        // createEvent returns null when the event class cannot be resolved or built, and then
        // nothing is posted.
        if (event != null) {
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onSuccess(Response result, String responseString) {

    }

    @Override
    public void onListSuccess(List<Response> result, String responseString) {

    }

    @Override
    public void onHttpFailure(int statusCode) {
        Event event;
        // 500 is the only status mapped to the server message; every other status, including 0,
        // gets the network message.
        if (statusCode == 500) {
            event = (Event) createEvent(-1,
                    ApiMessages.getServerErrorMessage());
        } else {
            event = (Event) createEvent(-1, ApiMessages.getNetworkErrorMessage());
        }
        if (event != null) {
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
    }

    private ApiResult createEvent(int errorCode, String errorMessage) {
        Class<Event> clazz = getEventClass();
        ApiResult instance = null;
        if (clazz != null) {
            try {
                Constructor<Event> con = clazz.getConstructor(int.class,
                        String.class);
                // The cast is inside the try, so an event class that lacks the (int, String)
                // constructor or is not an ApiResult ends up here: the stack trace is printed and
                // null is returned.
                instance = (ApiResult) con.newInstance(new Object[]{errorCode,
                        errorMessage});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    private Class<Event> getEventClass() {
        Class<Event> clazz = null;
        // Only the direct superclass is inspected. A class declared as extends
        // EventApiHandler<Foo, BarEvent> yields BarEvent; a subclass of that class, or a second
        // argument that is a type variable or a parameterized type, yields null.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] actualType = ((ParameterizedType) type).getActualTypeArguments();
        if (actualType.length < 2) {
            return null;
        }

        if (!(actualType[1] instanceof Class)) {
            return null;
        }

        clazz = (Class<Event>) actualType[1];
        return clazz;
    }
}
