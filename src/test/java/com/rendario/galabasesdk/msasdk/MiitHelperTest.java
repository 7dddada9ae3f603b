/*
 * Checks how MiitHelper reports device ids to its listener as JSON. Without ids, each call logs
 * its return value and gives isSupport false, both before and after InitSo.load. Once
 * MdidSdkHelper has ids, they arrive with isSupport true.
 */
package com.rendario.galabasesdk.msasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bun.miitmdid.core.MdidSdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiitHelperTest {

    /**
     * Matches the exact return-value message under GalaLogManager's fixed tag.
     */
    private static boolean logged(int code) {
        return ShadowLog.getLogsForTag("GalaLogManager").stream()
                .anyMatch(log -> log.msg.equals("getMSADeviceIds return value: " + code));
    }

    @Test
    public void deviceIdsReachTheListenerOnlyFromASupportingDevice() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> ids = new ArrayList<>();
        MiitHelper helper = new MiitHelper(ids::add);

        helper.getDeviceIds(app);
        // Before InitSo.load, the call logs 1008615; after it, 1008612.
        assertTrue(logged(1008615));
        InitSo.load(app);
        helper.getDeviceIds(app);
        assertTrue(logged(1008612));
        // A null listener must not throw and adds nothing, so the list holds only the first
        // helper's two entries.
        new MiitHelper(null).getDeviceIds(app);
        assertEquals(List.of("{\"isSupport\":\"false\"}", "{\"isSupport\":\"false\"}"), ids);

        ids.clear();
        MdidSdkHelper.setDeviceIds("oaid-1", "vaid-1", "aaid-1");
        helper.getDeviceIds(app);
        // The keys arrive in the order isSupport, OAID, VAID, AAID, which the exact string
        // comparison relies on.
        assertEquals(List.of("{\"isSupport\":\"true\",\"OAID\":\"oaid-1\",\"VAID\":\"vaid-1\",\"AAID\":\"aaid-1\"}"), ids);
    }
}
