/*
 * Launches the app under Robolectric and follows the screens it opens, printing each one. The
 * backend address comes from -Ddoctor.api.url, or a local BackendServer is started, before the
 * first activity so the app sees it. Saved preferences can make the launch look like a returning
 * user. After LauchActivity is set up, each following launch is built from the intent the app
 * queued.
 */
package com.renbevo.doctor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.renbevo.doctor.app.activity.LauchActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: InitApp comes from the manifest, LauchActivity starts against the backend
 * named by -Ddoctor.api.url (else one started here), and each screen the app then opens is started and printed.
 * -Dhost.token=TOKEN starts as a returning user with that saved login token. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        if (System.getProperty("doctor.api.url") == null) {
            // Port 0 lets the server take any free port, which is then written into the URL.
            System.setProperty("doctor.api.url", "http://127.0.0.1:" + BackendServer.start(0).port() + "/");
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants every permission the package requests, so checks like
        // PermissionsChecker.lacksPermissions find none missing.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        String token = System.getProperty("host.token");
        if (token != null) {
            // Uses the same keys as AppTestBase.loggedIn, which clears the first-install flag and
            // saves the token.
            PreferencesUtils.putBoolean(app, "FIRST_INSTALL_1.0", false);
            PreferencesUtils.putString(app, "LOGIN_TOKEN", token);
        }
        Activity screen = Robolectric.buildActivity(LauchActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // At most three launches after LauchActivity are followed, so a longer chain stops at the
        // third.
        for (int i = 0; i < 3; i++) {
            // Each pass runs 100 ms of looper time and 20 ms of real time, up to 50 passes. A
            // screen therefore gets about 5 s of simulated time to start the next one.
            for (int wait = 0; wait < 50 && shadowOf(app).peekNextStartedActivity() == null; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // No launch within the wait means the current screen is where the app stays.
            if (next == null) {
                break;
            }
            // The next class is loaded from the intent's component and built with that same
            // intent, so its extras reach the new activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
        System.out.println("reached: " + screen.getClass().getSimpleName());
    }
}
