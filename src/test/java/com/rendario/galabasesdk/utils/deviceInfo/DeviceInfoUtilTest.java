/*
 * Checks DeviceInfoUtil against the platform state that Robolectric lets the test set: the device
 * id from ANDROID_ID, the build model and brand, the package version, the CPU name, battery values
 * from the sticky battery broadcast, Bluetooth state and the Wi-Fi band. getDeviceId depends on
 * state shared with SharedPreferenceManager, because its first call stores ANDROID_ID there. Later
 * calls are then expected to reuse the stored value even after the secure setting changes.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsTheMd5OfTheAndroidIdKeptInTheSdkPreferences() {
        // Robolectric's secure settings are writable, so the test picks the ANDROID_ID the util
        // will read.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("cf95dc53f383f9a836fd749f3ef439cd", DeviceInfoUtil.getDeviceId(app));
        // The raw ANDROID_ID is cached in the SDK's preferences under the key "android_id".
        assertEquals("9774d56d682e549c", SharedPreferenceManager.getString("android_id", "", app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "another");
        // Changing ANDROID_ID afterwards leaves the id unchanged, which shows the cached value is
        // hashed instead of the current setting.
        assertEquals("cf95dc53f383f9a836fd749f3ef439cd", DeviceInfoUtil.getDeviceId(app));
    }

    @Test
    public void systemAndPackageFacts() throws Exception {
        ShadowBuild.setModel("M2012K11AC");
        ShadowBuild.setBrand("Redmi");
        // The IMEI query is expected to give this fixed string in the test environment.
        assertEquals("000000000000000", DeviceInfoUtil.getIMEIStatus(app));
        assertEquals("M2012K11AC", DeviceInfoUtil.getSystemModel());
        assertEquals("Redmi", DeviceInfoUtil.getDeviceBrand());
        assertEquals(5006001, DeviceInfoUtil.getVersionCode(app));
        // Passes only when the test runs at API 24 (N) or higher.
        assertTrue(DeviceInfoUtil.checkAndroidNotBelowN());

        String hardware;
        // The expected CPU name comes from the host machine's /proc/cpuinfo: the text after the
        // colon on the first line containing "Hardware", trimmed, or an empty string when there is
        // no such line.
        try (Stream<String> lines = Files.lines(Paths.get("/proc/cpuinfo"))) {
            hardware = lines.filter(line -> line.contains("Hardware")).findFirst()
                    .map(line -> line.substring(line.indexOf(':') + 1).trim()).orElse("");
        }
        assertEquals(hardware, DeviceInfoUtil.getCpuName());
    }

    @Test
    public void batteryFromTheStickyBroadcastOrNothing() {
        // Before any battery broadcast has been sent, temperature reads 0 and level reads -1.
        assertEquals(0, DeviceInfoUtil.getBatteryTemperature(app));
        assertEquals(-1f, DeviceInfoUtil.getBatteryLevel(app), 0f);

        // A sticky broadcast is what registering a null receiver for ACTION_BATTERY_CHANGED
        // returns, so the util reads these extras.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The temperature extra, in tenths of a degree Celsius, is returned unscaled: 315 stays
        // 315.
        assertEquals(315, DeviceInfoUtil.getBatteryTemperature(app));
        // Level is level / scale: 45 / 100 = 0.45.
        assertEquals(0.45f, DeviceInfoUtil.getBatteryLevel(app), 1e-6f);
    }

    @Test
    public void bluetoothOnOffAndAbsent() {
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        assertTrue(DeviceInfoUtil.getBlueToothStatus(app));
        adapter.setEnabled(false);
        assertFalse(DeviceInfoUtil.getBlueToothStatus(app));
        // With Bluetooth unsupported the default adapter is null, and the util must then report
        // false instead of failing.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertFalse(DeviceInfoUtil.getBlueToothStatus(app));
    }

    @Test
    public void wifiFrequencyBands() {
        // One WifiInfo is installed as the connection info and its frequency is changed on each
        // pass, so every call reads the new value.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // Traced pairwise: 0 MHz gives Unknown, -1 gives not connected, 2412 the 2.4 GHz band,
        // 5745 the 5.0 GHz band and 6115 the 6.1 GHz band.
        int[] frequencies = {0, -1, 2412, 5745, 6115};
        String[] bands = {"Unknown", "Not connected to Wi-Fi", "2.4GHz Wi-Fi", "5.0GHz Wi-Fi", "6.1GHz Wi-Fi"};
        for (int i = 0; i < frequencies.length; i++) {
            shadowOf(info).setFrequency(frequencies[i]);
            assertEquals(bands[i], DeviceInfoUtil.getWifiFrequency(app));
        }
    }
}
