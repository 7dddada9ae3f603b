/*
 * Static getters for device and app facts: a hashed ID derived from ANDROID_ID, IMEI, model,
 * brand, app version code, CPU name, battery temperature and level, Bluetooth state and Wi-Fi
 * band. ANDROID_ID is read once, saved through SharedPreferenceManager and cached in a volatile
 * static. getDeviceId hashes that value with StringUtil.md5Decode32 and caches the hash in turn.
 * Battery values come from the sticky ACTION_BATTERY_CHANGED broadcast, read by registering a null
 * receiver. Several getters catch failures and return a fixed fallback instead of throwing.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.dataProcessing.StringUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件描述：设备信息工具类
 */
public class DeviceInfoUtil {
    /**
     * Volatile so the double-checked locking in getAndroidID publishes a fully set value to other
     * threads.
     */
    private static volatile String sAndroidId;
    private static final String KEY_ANDROID_ID = "android_id";
    /**
     * Set without a lock, so two threads may both compute it. Both hash the same cached ANDROID_ID
     * and get the same result.
     */
    private static volatile String sDeviceId;

    /**
     * 获取加密android_id
     */
    public static String getDeviceId(Context context) {
        String uuid = sDeviceId;
        // With a null context and nothing cached yet, null is returned.
        if (context != null && uuid == null) {
            uuid = StringUtil.md5Decode32(getAndroidID(context), false);
            sDeviceId = uuid;
        }
        return uuid;
    }

    public static String getAndroidID(Context context) {
        //DCL单例
        if (context != null && sAndroidId == null) {
            synchronized (DeviceInfoUtil.class) {
                if (sAndroidId == null) {
                    // A value already stored in preferences is used before the Settings lookup. If
                    // that lookup throws, id stays empty and "" is cached for the rest of the
                    // process.
                    String id = SharedPreferenceManager.getString(KEY_ANDROID_ID, "", context);
                    if (TextUtils.isEmpty(id)) { // 只要获取一次即可, 可以持久应用的存储空间, 对重置Android id也不会变化
                        try {
                            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            SharedPreferenceManager.putString(KEY_ANDROID_ID, id, context);
                        } catch (Exception e) {
                            GalaLogManager.logE(e);
                        }
                    }
                    // Assigned inside the lock only after id is final, so the outer unlocked check
                    // never sees a half-built value.
                    sAndroidId = id;
                }
            }
        }
        return sAndroidId;
    }

    /**
     * 获取用户的imei，获取imei时，定义一常量imei = 000000000000000
     * <p>
     * 如果获取不到imei，把它值赋为"000000000000000"
     */
    public static String getIMEIStatus(Context context) {
        String imei;
        // Above API level 28 the telephony service is not queried at all. Below that, getDeviceId
        // needs the phone-state permission.
        if (Build.VERSION.SDK_INT > 28) {
            imei = "000000000000000";
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            if (null == imei || "".equals(imei)) {
                imei = "000000000000000";
            }
        }
        return imei;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageName()是当前应用的包名，0表示不带额外标志
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            // Stays 0 when the package cannot be found.
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断Android版本是否不小于N(7.0)
     */
    public static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 获取cpu型号信息，比如qualcomm snapdragon 660
     */
    public static String getCpuName() {
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String text;
            String[] array;
            while ((text = br.readLine()) != null) {
                // The first line containing "Hardware" decides the result, and try-with-resources
                // closes both readers on every return.
                if (text.contains("Hardware")) {
                    // array[0]是"Hardware"，第二个是型号,比如qualcomm snapdragon 660
                    array = text.split(":\\s+", 2);
                    if (array.length > 1) {
                        return array[1];
                    } else {
                        return "";
                    }
                }
            }
        } catch (Exception e) {
            Log.e("GalaLogManager", Log.getStackTraceString(e));
        }
        // Reached when no line matches or reading fails.
        return "";
    }

    /**
     * 获取设备电池温度
     * 返回当前电池温度,单位为0.1摄氏度
     */
    public static int getBatteryTemperature(Context context) {
        // Registering a null receiver registers nothing and returns the last sticky broadcast. For
        // example, 312 means 31.2 °C.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }

    /**
     * 获取设备的电池电量比例，取值范围 0~1，获取失败返回-1
     */
    public static float getBatteryLevel(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return -1f;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // For example, level 45 with scale 100 gives 0.45.
        return level * 1.0f / scale;
    }

    /**
     * 蓝牙状态获取
     */
    public static boolean getBlueToothStatus(Context context) {
        boolean status = false;
        try {
            // getDefaultAdapter returns null on devices without Bluetooth. Any exception is logged
            // and leaves the result false.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Device does not support Bluetooth
            if (bluetoothAdapter == null) {
                GalaLogManager.d("检查蓝牙状态", "设备不支持蓝牙");
            } else if (bluetoothAdapter.isEnabled()) {
                status = true;
                GalaLogManager.d("检查蓝牙状态", "蓝牙已开启");
            } else {
                GalaLogManager.d("检查蓝牙状态", "蓝牙未开启");
            }
        } catch (Exception e) {
            GalaLogManager.e("检查蓝牙状态", "", e);
        }
        return status;
    }

    /**
     * 获取当前连接的wifi频率
     *
     * @return 如："2.4GHz Wi-Fi"
     */
    public static String getWifiFrequency(Context context) {
        String frequencyStr = "";
        try {
            // The service is taken from the application context rather than the given one.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wifiManager.getConnectionInfo();
            // Frequency is in MHz. For example, 2437 gives "2.4GHz Wi-Fi", 5180 and 5955 both give
            // "5.0GHz Wi-Fi", and 6115 falls through to give "6.1GHz Wi-Fi".
            int frequency = wi.getFrequency();
            if (frequency == 0) {
                frequencyStr = "Unknown";
            } else if (frequency == -1) {
                frequencyStr = "Not connected to Wi-Fi";
            } else if (frequency >= 2400 && frequency < 2500) {
                frequencyStr = "2.4GHz Wi-Fi";
            } else if (frequency >= 5000 && frequency < 6000) {
                frequencyStr = "5.0GHz Wi-Fi";
            } else {
                // Locale.US fixes the decimal separator as "." whatever the device locale is.
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                DecimalFormat formatter = new DecimalFormat("#0.0", symbols);
                frequencyStr = formatter.format(frequency / 1000.0) + "GHz Wi-Fi";
            }
            GalaLogManager.d("获取wifi频率", frequencyStr);
        } catch (Exception e) {
            // On failure the empty string set at the start is returned.
            GalaLogManager.e("获取wifi频率", "", e);
        }
        return frequencyStr;
    }
}
