/*
 * Checks the push layer built around MiPushManager: GalaPushHelper delegates init and open-intent
 * parsing to the manager it is given, reports tokens as a game event and passes parsed payloads to
 * its listener. The order matters: setPushManager must come before init, and the event and payload
 * listeners must be set before the calls whose results they collect. The other tests cover the
 * manager alone: when it claims support from the build and system properties, and which
 * opened-push intents it can parse.
 */
package com.rendario.galapushsdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galapushsdk.push.base.GalaPushHelper;
import com.rendario.galapushsdk.push.base.Payload;
import com.rendario.galapushsdk.push.base.PushType;
import com.rendario.galapushsdk.push.mi.MiPushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an opened-push intent as the manager reads it: a MiPushMessage stored under
     * "key_message" with the given content.
     */
    private static Intent opened(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        return new Intent().putExtra("key_message", message);
    }

    @Test
    public void helperInitsMiPushSendsTheTokenAndHandsOnOpenedPushes() throws Exception {
        GalaPushHelper helper = GalaPushHelper.getInstance();
        helper.setPushManager(new MiPushManager());
        helper.init(app);
        // init registers with MiPushClient using these app id and key values.
        assertEquals("placeholder-xiaomi-push-appid", MiPushClient.getAppId());
        assertEquals("placeholder-xiaomi-push-appkey", MiPushClient.getAppKey());

        List<String> events = new ArrayList<>();
        // The game event listener records each event as its name, a space and its parameter
        // string.
        GalaBaseSdkInteractionHelper.setGameEventListener((event, params) -> events.add(event + " " + params));
        // One token result makes exactly one event, gala_base_get_push_token_success, whose
        // parameter is a JSON object.
        helper.dispatchGetTokenResult(PushType.XIAOMI, "device-token-1");
        assertEquals(1, events.size());
        // Strips the event name and the space to leave only the JSON.
        JSONObject sent = new JSONObject(events.get(0).substring("gala_base_get_push_token_success ".length()));
        assertEquals("XIAOMI", sent.getString("sdkType"));
        assertEquals("device-token-1", sent.getString("token"));
        // The md5 field's expected value is fixed for this token and package.
        assertEquals("2e8a8ac58392be3ff56cc5a546c0e5a4", sent.getString("md5"));
        assertEquals("com.rendario.basketball.mi", sent.getString("packageName"));
        // extra is present as an empty string, not missing.
        assertEquals("", sent.getString("extra"));

        List<Payload> payloads = new ArrayList<>();
        helper.setOnPayloadParsedListener(payloads::add);
        // The first content carries ops_receipt_properties and yields a payload; "{}" yields none,
        // so the listener is called only once.
        helper.handlePushOpenIntent(opened("{\"ops_receipt_properties\":\"campaign-7\"}"));
        helper.handlePushOpenIntent(opened("{}"));
        assertEquals(1, payloads.size());
        assertEquals("campaign-7", payloads.get(0).getOpsReceiptProperties());
    }

    @Test
    public void miPushIsSupportedOnXiaomiAndRedmiWithAMiuiVersion() {
        MiPushManager mi = new MiPushManager();
        ShadowBuild.setBrand("Redmi");
        ShadowBuild.setManufacturer("Xiaomi");
        // Brand Redmi with manufacturer Xiaomi is still unsupported until the MIUI version
        // property exists.
        assertFalse(mi.isSupport(app));
        // Robolectric's system-property override is how the MIUI version code is made visible to
        // the manager.
        ShadowSystemProperties.override("ro.miui.ui.version.code", "14");
        assertTrue(mi.isSupport(app));
        ShadowBuild.setBrand("google");
        // With the property set, manufacturer Xiaomi is enough even when the brand is google.
        assertTrue(mi.isSupport(app));
        ShadowBuild.setManufacturer("Google");
        // Manufacturer Google with brand google fails despite the property.
        assertFalse(mi.isSupport(app));
    }

    @Test
    public void miPushReadsReceiptPropertiesFromAMessageOnly() {
        MiPushManager mi = new MiPushManager();
        // A payload is returned only when the message content is JSON containing
        // ops_receipt_properties.
        assertEquals("campaign-7", mi.parsePushOpenIntent(opened("{\"ops_receipt_properties\":\"campaign-7\"}")).getOpsReceiptProperties());
        assertNull(mi.parsePushOpenIntent(opened("{\"other\":1}")));
        assertNull(mi.parsePushOpenIntent(opened("not json")));
        // A "key_message" extra that is a plain string, not a MiPushMessage, gives null, and so
        // does a null intent.
        assertNull(mi.parsePushOpenIntent(new Intent().putExtra("key_message", "text")));
        assertNull(mi.parsePushOpenIntent(null));
    }
}
