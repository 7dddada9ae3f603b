/*
 * Starts the app's manifest application and activities in Robolectric and checks the launch
 * wiring. Creating GameEntry, and no other activity, replaces the update-user-info entry. An app
 * with a plain Application gets that only after the lifecycle hook runs. The launcher opens
 * GameEntry once, and a repeat launch opens nothing. The channel launcher logs when GameEntry is
 * gone. GameEntry's own login and pay answer the game. A listener set before each test records
 * every event as "event params".
 */
package com.rendario.basketball.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.channel.GameApplication;
import com.rendario.galabasesdk.channel.GameApplicationLifecycle;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The registry is one process-wide instance, so tests first put a marker entry to see whether
     * a later step replaced it.
     */
    private final GalaBaseSdkManager manager = GalaBaseSdkManager.getGalaBaseSdkManagerInstance();
    private final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        GalaBaseSdkInteractionHelper.setGameEventListener((event, params) -> events.add(event + " " + params));
    }

    @Test
    public void manifestApplicationRegistersChannelFunctionsForGameActivitiesOnly() {
        // Guards the premise: this run uses the manifest's GameApplication, not a default
        // Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        manager.putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_update_userinfo", (params, activity) -> "old");
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        // Creating a plain Activity must not touch the registry, so the marker still answers.
        assertEquals("old", manager.callGalaBaseSdkFunction("gala_base_sdk_update_userinfo", "", other));

        Activity game = Robolectric.buildActivity(GameEntry.class).create().get();
        // GameEntry's creation replaced the marker with a function that returns "" and stores
        // params under the key BaseUpdateUserInfoFunction uses.
        assertEquals("", manager.callGalaBaseSdkFunction("gala_base_sdk_update_userinfo", "{\"level\":3}", game));
        assertEquals("{\"level\":3}", SharedPreferenceManager.getString("gala_base_sdk_userinfo", "", game));
    }

    @Test
    @Config(application = Application.class)
    public void lifecycleStartsAnAppWithItsOwnApplication() {
        manager.putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_update_userinfo", (params, activity) -> "old");
        // With the plain Application from the config, creating GameEntry leaves the marker in
        // place.
        assertEquals("old", manager.callGalaBaseSdkFunction("gala_base_sdk_update_userinfo", "", Robolectric.buildActivity(GameEntry.class).create().get()));

        GameApplicationLifecycle.application = RuntimeEnvironment.getApplication();
        // The static application field is set before the hook runs; only afterwards does creating
        // GameEntry replace the marker.
        GameApplicationLifecycle.onCreate();
        Activity game = Robolectric.buildActivity(GameEntry.class).create().get();
        assertEquals("", manager.callGalaBaseSdkFunction("gala_base_sdk_update_userinfo", "{}", game));
    }

    @Test
    public void launcherStartsGameEntryAndASecondLaunchDoesNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent, so the test follows whatever
        // activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).create().get();
        // A first launch is the task root, so it starts GameEntry and finishes itself.
        assertEquals(GameEntry.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        ActivityController<? extends Activity> second = Robolectric.buildActivity(launcher, launch);
        // Must be set before create, because the task-root check runs in onCreate.
        shadowOf(second.get()).setIsTaskRoot(false);
        assertNull(shadowOf(second.create().get()).getNextStartedActivity());
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void aSecondLaunchLeavesTheGamesLoginInPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity game = Robolectric.buildActivity(GameEntry.class).create().get();
        ActivityController<? extends Activity> second = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();

        MiCommplatform.getInstance().setLoginAnswer(0, "g-78", "tok-78");
        manager.callGalaBaseSdkFunction("gala_base_sdk_login", "{}", game);
        MiCommplatform.getInstance().setPayAnswer(-18006);
        manager.callGalaBaseSdkFunction("gala_base_sdk_pay", "{\"orderId\":\"G6\",\"currencyAmount\":\"600\"}", game);
        // The userId and token keys and the failed pay show that GameEntry's functions still
        // answer, so the repeat launch registered nothing over them.
        assertEquals(List.of("gala_base_sdk_login_success {\"userId\":\"g-78\",\"token\":\"tok-78\"}", "gala_base_sdk_pay_fail G6"), events);
    }

    @Test
    public void channelLaunchFindsGameEntryInTheManifestOrLogs() {
        // The channel's own launcher must find GameEntry among the manifest's activities and start
        // it.
        Activity found = Robolectric.buildActivity(com.rendario.galabasesdk.channel.InitActivity.class).create().get();
        assertEquals(GameEntry.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        // With GameEntry removed from the package manager, no manifest activity matches.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, GameEntry.class));
        Activity notFound = Robolectric.buildActivity(com.rendario.galabasesdk.channel.InitActivity.class).create().get();
        assertNull(shadowOf(notFound).getNextStartedActivity());
        // Expects a ClassNotFoundException stack trace logged under GalaLogManager's fixed tag,
        // the form GalaLogManager.e(Throwable) writes.
        assertTrue(ShadowLog.getLogsForTag("GalaLogManager").stream()
                .anyMatch(log -> log.type == Log.ERROR && log.msg.contains("ClassNotFoundException")));
    }

    @Test
    public void gameEntryRegistersTheGamesFunctionsAfterUserAgreement() {
        Activity game = Robolectric.buildActivity(GameEntry.class).create().get();
        // Creating GameEntry records it as the activity that accepted the user agreement.
        assertSame(game, MiCommplatform.getInstance().getAgreedActivity());

        // The game's own pay and login: -18006 fails a pay, -12 ends a login without an event;
        // the channel's would do the opposite.
        MiCommplatform.getInstance().setPayAnswer(-18006);
        manager.callGalaBaseSdkFunction("gala_base_sdk_pay", "{\"orderId\":\"A1\",\"currencyAmount\":\"600\"}", game);
        MiCommplatform.getInstance().setLoginAnswer(-12, null, null);
        manager.callGalaBaseSdkFunction("gala_base_sdk_login", "{}", game);
        assertEquals(List.of("gala_base_sdk_pay_fail A1"), events);

        // The channel's update-user-info and exit functions remain next to GameEntry's pay and
        // login.
        manager.callGalaBaseSdkFunction("gala_base_sdk_update_userinfo", "{\"vip\":1}", game);
        assertEquals("{\"vip\":1}", SharedPreferenceManager.getString("gala_base_sdk_userinfo", "", game));
        manager.callGalaBaseSdkFunction("gala_base_sdk_exit", "", game);
        assertTrue(game.isFinishing());
    }
}
