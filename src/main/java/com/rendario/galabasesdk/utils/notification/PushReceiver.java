/*
 * Reads the action and, for a notification, the code and content extras, and hands them to
 * PushNotification's static methods.
 */
package com.rendario.galabasesdk.utils.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms that PushNotification sets: the daily reset schedules the day again, any
 * other alarm shows its notification.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so an intent with no action goes to the notification branch
        // instead of throwing.
        if (PushNotification.PUSH_SERVICE_ACTION_RESET.equals(intent.getAction())) {
            PushNotification.setTodayPush(context, PushNotification.PUSH_SERVICE_ACTION);
        } else {
            // A missing code extra reads as 0 and missing content as null.
            PushNotification.doNotification(context, intent.getIntExtra(PushNotification.EXTRA_PUSH_CODE, 0),
                    intent.getStringExtra(PushNotification.EXTRA_PUSH_CONTENT));
        }
    }
}
