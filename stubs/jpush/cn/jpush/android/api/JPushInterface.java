package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the JPush push service, which can't be had here: only the members the app calls.
 * init gives this device a registration id; no push server is contacted, so messages reach the
 * app only as broadcasts with the actions below (sent by the host, e.g. a test).
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";

    private static String registrationId = "";

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** Empty until init has run. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
