/*
 * Contract for each push SDK: initialise it, check device support, and read the intent that opened
 * a notification.
 */
package com.rendario.galapushsdk.push.base;

import android.content.Context;
import android.content.Intent;

/**
 * A push SDK that GalaPushHelper hands on to.
 */
public interface PushManager {
    void init(Context context);

    boolean isSupport(Context context);

    Payload parsePushOpenIntent(Intent intent);
}
