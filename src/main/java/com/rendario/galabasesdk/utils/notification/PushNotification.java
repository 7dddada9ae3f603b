/*
 * Schedules local push notifications from a JSON schedule kept in the default SharedPreferences
 * and shows them when they fire. The stored object maps epoch-millisecond strings to notification
 * text. setTodayPush cancels earlier alarms, sets one alarm for each entry that is not yet past
 * with request codes counting up from ALARM_ID_START, and then arms a repeating 06:00 alarm
 * carrying the reset action. Every alarm is an explicit broadcast to the PushReceiver component
 * with the content, code and package as extras. doNotification turns content into a notification
 * whose id is the given code, which is also the id cancelNotification removes.
 */
package com.rendario.galabasesdk.utils.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.rendario.galabasesdk.utils.R;
import com.rendario.galabasesdk.utils.dataProcessing.StringUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no state of their own; the schedule lives only in
 * SharedPreferences and in AlarmManager.
 */
public class PushNotification {
    //持久化存储推送数据的key
    public final static String PUSH_DATA = "com.rendario.galabasesdk.utils.notification.pushData";
    //闹钟广播Action
    public final static String PUSH_SERVICE_ACTION = "com.rendario.galabasesdk.utils.notification.pushservice";
    //闹钟重启广播Action
    public final static String PUSH_SERVICE_ACTION_RESET = "com.rendario.galabasesdk.utils.notification.pushservice_reset";
    /**
     * 第一个闹钟ID，后续闹钟ID累加
     */
    public final static int ALARM_ID_START = 99999999;
    //每日重启闹钟
    public final static int ALARM_REPEAT_CODE = 999999998;

    /**
     * 闹钟->推送内容
     */
    public static final String EXTRA_PUSH_CONTENT = "push_content";
    public static final String EXTRA_PUSH_CODE = "push_code";
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    /**
     * 每天重置推送
     */
    public static void setTodayPush(Context context, String pushAction) {
        //先清除历史的所有闹钟
        deleteAlarm(context, pushAction);
        // Alarms were already cancelled above, so an empty or missing schedule leaves nothing
        // armed, not even the daily reset alarm.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String pushData = prefs.getString(PUSH_DATA, "");
        if (pushData.equals("")) {
            return;
        }
        // Only JSONException is caught. A key that is not decimal milliseconds makes
        // Long.parseLong throw NumberFormatException, which leaves this method after some alarms
        // may already be set and before resetPush runs.
        try {
            //获取实际时间
            Calendar realTime = Calendar.getInstance(TimeZone.getDefault());
            long localTime = realTime.getTimeInMillis();
            GalaLogManager.LogI("notification:now time:" + localTime);
            //解析推送数据
            JSONObject object = new JSONObject(pushData);
            Iterator<?> keys = object.keys();
            // pushIndex advances only when an alarm is set, so the codes stay contiguous. For
            // example, with now at 2000 and keys 1000, 5000 and 6000, the first key is skipped and
            // the other two get ALARM_ID_START and ALARM_ID_START + 1.
            int pushIndex = 0;
            while (keys.hasNext()) {
                // 获得key
                String key = String.valueOf(keys.next());
                String value = object.getString(key);
                // Entries with an empty key or empty text are ignored and take no code.
                if (!"".equals(key) && !"".equals(value)) {
                    realTime.setTimeInMillis(Long.parseLong(key));
                    GalaLogManager.LogI("notification:push time:" + realTime.getTimeInMillis());
                    // Only times strictly before now are skipped; an entry equal to the current
                    // millisecond is still scheduled.
                    if (realTime.getTimeInMillis() < localTime) {
                        continue;
                    }
                    //添加推送闹钟
                    setAlarmTime(context, pushAction, realTime.getTimeInMillis(), value, ALARM_ID_START + pushIndex);
                    pushIndex++;
                }
            }
            //每日重置推送
            resetPush(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加每日重置推送
     */
    public static void resetPush(Context context) {
        //获取AlarmManager系统服务
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //包含了跳向PushReceiver的信息的Intent
        // 将包含这个消息的intent交给 PushReceiver
        Intent intent = new Intent(PUSH_SERVICE_ACTION_RESET);
        // The receiver is named explicitly, so the broadcast is addressed to this package's
        // PushReceiver component.
        intent.setComponent(new ComponentName(context.getPackageName(), "com.rendario.galabasesdk.utils.notification.PushReceiver"));
        //包装了intent的PendingIntent
        PendingIntent sender = PendingIntent.getBroadcast(context, ALARM_REPEAT_CODE, intent, IntentUtil.appendImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
        //触发服务的起始时间
        Calendar alarmStartTime = Calendar.getInstance(TimeZone.getDefault());
        // Calendar is lenient by default, so adding one to the day rolls over month ends; for
        // example, the 31st becomes the 1st of the next month. Seconds and milliseconds keep their
        // current values, so the start is 06:00 plus those.
        alarmStartTime.set(Calendar.DAY_OF_MONTH, alarmStartTime.get(Calendar.DAY_OF_MONTH) + 1);
        alarmStartTime.set(Calendar.HOUR_OF_DAY, 6);
        alarmStartTime.set(Calendar.MINUTE, 0);
        //使用AlarmManger的setRepeating方法设置定期执行的时间间隔（每天）和需要执行的操作
        manager.cancel(sender);
        // The interval is 1000 × 60 × 60 × 24 = 86,400,000 ms, which is one day.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), 1000L * 60 * 60 * 24, sender);
    }

    /**
     * 添加推送闹钟
     */
    public static void setAlarmTime(Context context, String pushAction, long timeInMillis, String pushContent, int alarmCode) {
        //获取AlarmManager系统服务
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 将包含这个消息的intent交给 PushReceiver
        Intent intent = new Intent(pushAction);
        // Action, component and request code identify the PendingIntent, while extras do not,
        // which is why deleteAlarm can match this alarm without them.
        intent.setComponent(new ComponentName(context.getPackageName(), "com.rendario.galabasesdk.utils.notification.PushReceiver"));
        intent.putExtra(EXTRA_PUSH_CONTENT, pushContent);
        intent.putExtra(EXTRA_PUSH_CODE, alarmCode);
        intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        //包装了intent的PendingIntent，FLAG_CANCEL_CURRENT：取消已存在的同一PendingIntent
        PendingIntent sender = PendingIntent.getBroadcast(context, alarmCode, intent, IntentUtil.appendImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
        // The formatted date is only written to the log.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
        //格式化
        GalaLogManager.LogI("推送时间-》" + df.format(new Date(timeInMillis)));
        // 设置闹钟
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 the inexact set is used, so the system may deliver later than
            // timeInMillis. API 23 to 30 use an exact alarm that also fires in idle mode, and
            // older versions use an alarm clock whose show intent is the same broadcast.
            manager.set(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
        } else {
            manager.setAlarmClock(new AlarmManager.AlarmClockInfo(timeInMillis, sender), sender);
        }
    }

    /**
     * 删除闹钟通知
     */
    public static void deleteAlarm(Context context, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent deleteIntent = new Intent(action);
        deleteIntent.setComponent(new ComponentName(context.getPackageName(), "com.rendario.galabasesdk.utils.notification.PushReceiver"));
        // Only the 30 codes from ALARM_ID_START to ALARM_ID_START + 29 are cancelled, so alarms
        // for the same action with codes beyond that range stay armed.
        for (int i = ALARM_ID_START; i < ALARM_ID_START + 30; i++) {
            // getBroadcast yields a PendingIntent equal to the one an alarm holds whenever action,
            // component and code match, and cancel removes alarms by that equality.
            PendingIntent operation = PendingIntent.getBroadcast(context, i, deleteIntent, IntentUtil.appendImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
            alarmManager.cancel(operation);
        }
    }

    /**
     * 显示通知
     */
    public static void doNotification(Context context, int pushCode, String pushContent) {
        // A negative progress means a normal alert with sound and no progress bar.
        doNotificationWithProgress(context, pushCode, pushContent, -1);
    }

    public static void doNotificationWithProgress(Context context, int pushCode, String pushContent, int progress) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = "";
        String content = pushContent;
        // 内容格式为 "标题{#}正文"
        if (pushContent.contains("{#}")) {
            String[] parts = pushContent.split("\\{#\\}");
            title = parts.length > 0 ? parts[0] : "";
            content = parts.length > 1 ? parts[1] : "";
        }
        // 20 or more characters are cut to the first 20; this shortened text is the ticker and the
        // notification's text.
        if (content.length() >= 20)
            content = content.substring(0, 20);
        //获取打开的activity的PendingIntent
        Intent activityIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launchable activity, nothing is posted.
        if (activityIntent == null)
            return;
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra travels to the launched activity with the intent.
        activityIntent.putExtra("isNotification", true);
        // Using pushCode as the request code gives each notification its own tap intent;
        // FLAG_CANCEL_CURRENT replaces an older one with the same code.
        PendingIntent pIntent = PendingIntent.getActivity(context, pushCode, activityIntent, IntentUtil.appendImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
        Notification notification = null;
        try {
            // There are three builds by API level: 26 and up with a channel, 23 to 25 with
            // NotificationCompat, and below 23 with the plain builder. Only the first loads the
            // large icon through getAppIcon; the others cast the app icon to BitmapDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String appName;
                String channelId;
                // One channel, named after the app and keyed by the package name, serves both
                // progress and normal notifications; the progress case requests low importance and
                // no sound.
                channelId = context.getPackageName();
                appName = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(context.getPackageManager()) + "";
                NotificationChannel notificationChannel;
                if (progress >= 0) {
                    notificationChannel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.setSound(null, null);
                } else {
                    notificationChannel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_HIGH);
                }
                notificationManager.createNotificationChannel(notificationChannel);
                Notification.Builder mBuilder = new Notification.Builder(context, channelId)
                        .setTicker(content)
                        .setContentTitle(StringUtil.checkIsEmpty(title) ? "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(context.getPackageManager()) : title)
                        .setContentText(content) // 通知显示的内容
                        .setContentIntent(pIntent) // 点击跳转的intent
                        .setSmallIcon(getSmallIcon(context))//右下角角标
                        .setColor(getColorInt(context))//通知栏小图标背景色
                        .setLargeIcon(getAppIcon(context.getPackageManager(), context.getPackageName()));
                if (progress >= 0) {
                    mBuilder.setProgress(100, progress, false);
                }
                notification = mBuilder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                        .setTicker(content)
                        .setContentTitle(StringUtil.checkIsEmpty(title) ? "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(context.getPackageManager()) : title)
                        .setContentText(content) // 通知显示的内容
                        .setContentIntent(pIntent) // 点击跳转的intent
                        .setSmallIcon(getSmallIcon(context))//右下角角标
                        .setColor(getColorInt(context))//通知栏小图标背景色
                        .setLargeIcon(((BitmapDrawable) context.getApplicationInfo().loadIcon(context.getPackageManager())).getBitmap());
                if (progress >= 0) {
                    mBuilder.setProgress(100, progress, false);
                }
                notification = mBuilder.build();
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Notification.Builder mBuilder = new Notification.Builder(context)
                        .setTicker(content)
                        .setContentTitle(StringUtil.checkIsEmpty(title) ? "" + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(context.getPackageManager()) : title)
                        .setContentText(content) // 通知显示的内容
                        .setContentIntent(pIntent) // 点击跳转的intent
                        .setSmallIcon(getSmallIcon(context))//右下角角标
                        .setLargeIcon(((BitmapDrawable) context.getApplicationInfo().loadIcon(context.getPackageManager())).getBitmap());
                if (progress >= 0) {
                    mBuilder.setProgress(100, progress, false);
                }
                notification = mBuilder.build();
            }
        } catch (PackageManager.NameNotFoundException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        if (notification != null) {
            // Sound is added only when there is no progress bar, so repeated progress updates do
            // not play the default sound; vibration and lights are always added.
            if (progress < 0) {
                notification.defaults |= Notification.DEFAULT_SOUND; // 添加声音提示
            }
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            // Auto-cancel removes the notification once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Posting again with the same pushCode replaces the earlier notification, which is how
            // progress updates advance a single entry.
            notificationManager.notify(pushCode, notification);
        }
    }

    /**
     * 返回通知图标
     */
    private static int getSmallIcon(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // An app can supply its own drawable named gala_notify_icon; when none exists,
        // getIdentifier returns 0 and the app's own icon is used.
        int resID = context.getResources().getIdentifier("gala_notify_icon", "drawable", appInfo.packageName);
        if (resID == 0)
            resID = context.getApplicationInfo().icon;
        return resID;
    }

    /**
     * 返回通知颜色
     */
    private static int getColorInt(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // A color named colorDark in the app overrides the transparent default from this library's
        // resources.
        int resID = context.getResources().getIdentifier("colorDark", "color", appInfo.packageName);
        if (resID == 0)
            return context.getResources().getColor(R.color.colorTransparent);
        return context.getResources().getColor(resID);
    }

    /**
     * 取消通知
     */
    public static void cancelNotification(Context context, int pushCode) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(pushCode);
    }

    //从包获取应用程序图标。您可以将此图像用于通知或其他地方
    public static Bitmap getAppIcon(PackageManager packageManager, String packageName) {
        try {
            // Bitmap icons are returned directly. Adaptive icons are flattened by drawing the
            // background and then the foreground into a bitmap of the layers' intrinsic size. Any
            // other drawable type, or an unknown package, yields null.
            Drawable drawable = packageManager.getApplicationIcon(packageName);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof AdaptiveIconDrawable) {  // 适配新的Adaptive icon
                Drawable[] layers = {((AdaptiveIconDrawable) drawable).getBackground(), ((AdaptiveIconDrawable) drawable).getForeground()};
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                Bitmap bitmap = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layerDrawable.draw(canvas);
                return bitmap;
            }
        } catch (PackageManager.NameNotFoundException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        return null;
    }
}
