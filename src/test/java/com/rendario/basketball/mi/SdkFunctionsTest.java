/*
 * Checks which event each login and pay answer produces. The game's functions run through the
 * registry on a created GameEntry. The channel's LoginFunction and PayFunction are called directly
 * on a plain Activity. Each call returns the captured events joined with "|", so an empty string
 * means no event was sent. The channel tests also count platform error lines.
 */
package com.rendario.basketball.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.Log;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.channel.LoginFunction;
import com.rendario.galabasesdk.channel.PayFunction;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's functions run on GameEntry; the channel's login and pay, which GameEntry overrides in
 * this build, are called directly.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkFunctionsTest {
    /**
     * Each test sets the platform's next login or pay answer on this shared instance before
     * calling.
     */
    private final MiCommplatform mi = MiCommplatform.getInstance();
    private final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        GalaBaseSdkInteractionHelper.setGameEventListener((event, params) -> events.add(event + " " + params));
    }

    private String call(Activity activity, String function, String params) {
        // Wraps the registry call as a GalaSdkIFunction, so registry and direct calls share one
        // capture path.
        return call(activity, (p, a) -> GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callGalaBaseSdkFunction(function, p, a), params);
    }

    private String call(Activity activity, GalaSdkIFunction function, String params) {
        // Clearing first makes the result hold only this call's events.
        events.clear();
        function.call(params, activity);
        return String.join("|", events);
    }

    private static Activity gameEntry() {
        return Robolectric.buildActivity(GameEntry.class).create().get();
    }

    private static long platformErrors() {
        // LogManager tags errors with the tracking point, so this counts error lines under the
        // login tracking tag, whichever function wrote them.
        return ShadowLog.getLogsForTag("小米登录打点").stream().filter(log -> log.type == Log.ERROR).count();
    }

    @Test
    public void gameLoginSendsAccountOrFailureAndNothingOnCancel() {
        Activity game = gameEntry();
        mi.setLoginAnswer(0, "u1", "s1");
        // The game's success event uses userId and token keys.
        assertEquals("gala_base_sdk_login_success {\"userId\":\"u1\",\"token\":\"s1\"}", call(game, "gala_base_sdk_login", "{}"));
        for (int code : new int[]{-102, 7}) {
            mi.setLoginAnswer(code, null, null);
            // Events sent without params read "null" in the captured text.
            assertEquals("gala_base_sdk_login_fail null", call(game, "gala_base_sdk_login", "{}"));
        }
        for (int code : new int[]{-12, -18006}) {
            mi.setLoginAnswer(code, null, null);
            // These two answers end the game's login without any event.
            assertEquals("", call(game, "gala_base_sdk_login", "{}"));
        }
    }

    @Test
    public void gamePayChargesWholeYuanAndReportsTheOrder() {
        Activity game = gameEntry();
        mi.setPayAnswer(0);
        assertEquals("gala_base_sdk_pay_success {\"orderIds\":[\"A1\"]}",
                call(game, "gala_base_sdk_pay", "{\"orderId\":\"A1\",\"currencyAmount\":\"1999\"}"));
        MiBuyInfo bought = mi.getLastBuyInfo();
        // 1999 becomes 19: it is divided by 100 and the remainder is dropped.
        assertEquals(19, bought.getAmount());
        assertEquals("A1", bought.getCpOrderId());
        // The order id is passed both as the order id and as the user info.
        assertEquals("A1", bought.getCpUserInfo());

        for (int code : new int[]{-18003, -18004, -18006, -1}) {
            mi.setPayAnswer(code);
            // All four answers fail with the request's own order id.
            assertEquals("gala_base_sdk_pay_fail B2", call(game, "gala_base_sdk_pay", "{\"orderId\":\"B2\",\"currencyAmount\":\"600\"}"));
        }
    }

    @Test
    public void gamePayFailsABadRequestWithItsOwnOrderOnly() {
        Activity game = gameEntry();
        mi.setPayAnswer(0);
        call(game, "gala_base_sdk_pay", "{\"orderId\":\"A1\",\"currencyAmount\":\"600\"}");
        // Without an orderId, the failure carries null, not the previous A1.
        assertEquals("gala_base_sdk_pay_fail null", call(game, "gala_base_sdk_pay", "{\"currencyAmount\":\"600\"}"));
        assertEquals("gala_base_sdk_pay_fail null", call(game, "gala_base_sdk_pay", "not json"));
        // A missing amount still fails with the order id already read.
        assertEquals("gala_base_sdk_pay_fail C3", call(game, "gala_base_sdk_pay", "{\"orderId\":\"C3\"}"));
    }

    @Test
    public void channelLoginAgreesFirstThenSendsAccountOrFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        mi.setLoginAnswer(0, "u1", "s1");
        // The channel's success event uses uid and session keys and names its channel.
        assertEquals("gala_base_sdk_login_success {\"uid\":\"u1\",\"session\":\"s1\",\"sdkChannelName\":\"MI\"}",
                call(activity, new LoginFunction(), "{}"));
        // The channel login records the agreement on the activity it was given.
        assertSame(activity, mi.getAgreedActivity());

        mi.setLoginAnswer(-18006, null, null);
        assertEquals("", call(activity, new LoginFunction(), "{}"));
        // -18006 is silent here, as in the game's login, and logs no platform error.
        assertEquals(0, platformErrors());

        mi.setLoginAnswer(-12, null, null);
        assertEquals("gala_base_sdk_login_fail null", call(activity, new LoginFunction(), "{}"));
        // -12, silent in the game's login, fails here and logs one error.
        assertEquals(1, platformErrors());
    }

    @Test
    public void channelPayReportsTheOrderAndLogsEachFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        mi.setPayAnswer(0);
        assertEquals("gala_base_sdk_pay_success {\"orderIds\":[\"A1\"]}",
                call(activity, new PayFunction(), "{\"orderId\":\"A1\",\"currencyAmount\":\"600\"}"));
        // 600 becomes 6.
        assertEquals(6, mi.getLastBuyInfo().getAmount());

        mi.setPayAnswer(-18006);
        // -18006 ends the channel pay silently, whereas the game's pay fails on it.
        assertEquals("", call(activity, new PayFunction(), "{\"orderId\":\"B2\",\"currencyAmount\":\"600\"}"));
        assertEquals(0, platformErrors());

        mi.setPayAnswer(-18003);
        assertEquals("gala_base_sdk_pay_fail B2", call(activity, new PayFunction(), "{\"orderId\":\"B2\",\"currencyAmount\":\"600\"}"));
        assertEquals("gala_base_sdk_pay_fail null", call(activity, new PayFunction(), "{}"));
        // Both failures are counted, including the one with no order id.
        assertEquals(2, platformErrors());
    }
}
