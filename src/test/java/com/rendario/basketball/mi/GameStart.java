/*
 * Follows the manifest's launch intent to the launcher, then the intent the launcher started to
 * the game activity. It sets a printing listener and calls the named function on that activity. It
 * prints each step, every event and the return value; nothing is asserted.
 */
package com.rendario.basketball.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, the Android host here, and calls one SDK function as the game
 * does. Run by name, not by the suite:
 * mvn -q test -Dtest=GameStart -Dfunction=gala_base_sdk_pay -Dparams='{"orderId":"A1","currencyAmount":"600"}'
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity launcher = open(launch);
        // The launcher's next started intent must be the game's; if it started none, open throws
        // NullPointerException.
        Activity game = open(shadowOf(launcher).getNextStartedActivity());

        // Set after both activities are up, so events raised while starting are not printed.
        GalaBaseSdkInteractionHelper.setGameEventListener((event, params) -> System.out.println("event: " + event + " " + params));
        // Without properties, this calls the login function with an empty JSON object.
        String function = System.getProperty("function", "gala_base_sdk_login");
        String params = System.getProperty("params", "{}");
        System.out.println("call: " + function + " " + params);
        Object result = GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callGalaBaseSdkFunction(function, params, game);
        System.out.println("returned: " + result);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible, as a real
        // launch would.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println(cls.getSimpleName() + " started");
        return activity;
    }
}
