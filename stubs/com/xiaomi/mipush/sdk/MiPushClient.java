// Stand-in for Mi push's client, which no registry serves; see README. It keeps the app id and key
// it is registered with, and reaches no push server.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String appId;
    private static String appKey;

    /**
     * Ignores the context, which Mi push uses to start registration.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
