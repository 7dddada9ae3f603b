/*
 * Checks PushNotification's daily schedule: setTodayPush reads a JSON object from the default
 * shared preferences, mapping epoch-millisecond strings to messages, and turns each future entry
 * into an alarm plus one daily reset alarm. Firing an entry's alarm shows a notification built
 * from its message, split into title and text at "{#}". Firing the reset alarm runs the day's
 * scheduling again from whatever data is stored then. The helpers find alarms by PendingIntent
 * request code, fire them and drain the main looper so the notification work finishes before
 * assertions. The file also covers the silent progress notification, cancelling, and how the app
 * icon is read as a bitmap.
 */
package com.rendario.galabasesdk.utils.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * One hour in milliseconds, used to place entries relative to now.
     */
    private static final long HOUR = 3600_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    private void storePushData(String data) {
        // commit writes synchronously, so the data is in place before setTodayPush reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(PushNotification.PUSH_DATA, data).commit();
    }

    /**
     * Gives the scheduled alarm whose PendingIntent has this request code, or null when none
     * exists.
     */
    private ScheduledAlarm alarm(int code) {
        return alarms.getScheduledAlarms().stream()
                .filter(alarm -> shadowOf(alarm.operation).getRequestCode() == code).findFirst().orElse(null);
    }

    private void fire(ScheduledAlarm alarm) {
        alarms.fireAlarm(alarm);
        // Firing only delivers the intent; the resulting work runs on the main looper and needs
        // idle() to finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CharSequence shown(int code, String extra) {
        return shadowOf(notifications).getNotification(code).extras.getCharSequence(extra);
    }

    @Test
    public void todaysFutureEntriesBecomeAlarmsWithADailyReset() throws Exception {
        long now = System.currentTimeMillis();
        storePushData(new JSONObject().put(String.valueOf(now - HOUR), "past")
                .put(String.valueOf(now + HOUR), "first").put(String.valueOf(now + 2 * HOUR), "second").toString());
        PushNotification.setTodayPush(app, PushNotification.PUSH_SERVICE_ACTION);

        // The past entry gets no alarm: two future entries plus the daily reset make three.
        assertEquals(3, alarms.getScheduledAlarms().size());
        // The future entries get request codes 99999999 and 100000000, one apart, each triggering
        // at its exact key time.
        assertEquals(now + HOUR, alarm(99999999).triggerAtTime);
        assertEquals(now + 2 * HOUR, alarm(100000000).triggerAtTime);
        // The message travels to the receiver as the EXTRA_PUSH_CONTENT extra of the alarm's
        // intent.
        assertEquals("second", shadowOf(alarm(100000000).operation).getSavedIntent().getStringExtra(PushNotification.EXTRA_PUSH_CONTENT));

        // The reset alarm fires at 06:00 on the next calendar day and repeats every 24 hours.
        ScheduledAlarm reset = alarm(PushNotification.ALARM_REPEAT_CODE);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(reset.triggerAtTime);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(24 * HOUR, reset.interval);

        // No data: the day's alarms are cleared and none is set.
        storePushData("");
        // With empty data the earlier entry alarms are cancelled and no new ones are set.
        PushNotification.setTodayPush(app, PushNotification.PUSH_SERVICE_ACTION);
        assertNull(alarm(99999999));
        assertNull(alarm(100000000));
    }

    @Test
    public void firedAlarmsShowNotificationsAndTheResetSchedulesTheDayAgain() throws Exception {
        long now = System.currentTimeMillis();
        // The first message has a title before "{#}"; the second has no separator.
        storePushData(new JSONObject().put(String.valueOf(now + HOUR), "Match day{#}Your team plays tonight at eight")
                .put(String.valueOf(now + 2 * HOUR), "No title here").toString());
        PushNotification.setTodayPush(app, PushNotification.PUSH_SERVICE_ACTION);

        fire(alarm(99999999));
        fire(alarm(100000000));
        assertEquals("Match day", shown(99999999, Notification.EXTRA_TITLE));
        // The text after the separator is cut to 20 characters: "Your team plays toni".
        assertEquals("Your team plays toni", shown(99999999, Notification.EXTRA_TEXT));
        // Without a separator the title falls back to "Basketball" and the whole 13-character
        // content is the text, short enough to stay uncut.
        assertEquals("Basketball", shown(100000000, Notification.EXTRA_TITLE));
        assertEquals("No title here", shown(100000000, Notification.EXTRA_TEXT));
        Notification notification = shadowOf(notifications).getNotification(99999999);
        // The small icon is the application's own icon resource, the accent color is 0 and the
        // default sound is on.
        assertEquals(app.getApplicationInfo().icon, notification.getSmallIcon().getResId());
        assertEquals(0x00000000, notification.color);
        assertTrue((notification.defaults & Notification.DEFAULT_SOUND) != 0);

        // Data stored before the reset fires replaces the day's schedule: the one new entry reuses
        // 99999999 and the old second alarm is removed.
        storePushData(new JSONObject().put(String.valueOf(now + 3 * HOUR), "later").toString());
        fire(alarm(PushNotification.ALARM_REPEAT_CODE));
        assertEquals(now + 3 * HOUR, alarm(99999999).triggerAtTime);
        assertNull(alarm(100000000));
    }

    @Test
    public void progressNotificationIsSilentAndCanBeCancelled() {
        // Progress 40 of a maximum of 100, under notification id 7.
        PushNotification.doNotificationWithProgress(app, 7, "Update{#}Downloading", 40);
        Notification notification = shadowOf(notifications).getNotification(7);
        assertEquals(40, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // Unlike the pushed notifications, this one has no default sound.
        assertEquals(0, notification.defaults & Notification.DEFAULT_SOUND);
        // It is posted on a channel whose id is the package name, created at low importance with
        // no sound.
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel(app.getPackageName()).getImportance());
        assertNull(notifications.getNotificationChannel(app.getPackageName()).getSound());

        // Cancelling by the same id removes it from the notification manager.
        PushNotification.cancelNotification(app, 7);
        assertNull(shadowOf(notifications).getNotification(7));
    }

    @Test
    public void appIconIsTheIconsBitmapOrAFlattenedAdaptiveIcon() {
        PackageManager pm = app.getPackageManager();
        // The app's default icon loads as a BitmapDrawable here.
        BitmapDrawable icon = (BitmapDrawable) app.getApplicationInfo().loadIcon(pm);
        shadowOf(pm).setApplicationIcon(app.getPackageName(), icon);
        // A bitmap icon is returned as its own Bitmap instance, not a copy.
        assertSame(icon.getBitmap(), PushNotification.getAppIcon(pm, app.getPackageName()));

        Drawable layer = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        // An adaptive icon is drawn into a new bitmap; with a 30 x 20 layer as both background and
        // foreground, the result is expected to be 30 x 20.
        shadowOf(pm).setApplicationIcon(app.getPackageName(), new AdaptiveIconDrawable(layer, layer));
        Bitmap flat = PushNotification.getAppIcon(pm, app.getPackageName());
        assertEquals(30, flat.getWidth());
        assertEquals(20, flat.getHeight());

        // An unknown package gives null instead of an exception.
        assertNull(PushNotification.getAppIcon(pm, "no.such.app"));
    }
}
