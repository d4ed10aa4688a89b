/*
 * Base for app tests under Robolectric. Before each test it starts one BackendServer per JVM and
 * reuses it, calls its reset, and clears InitApp.mainActivity. RxJava io work is sent to the
 * trampoline scheduler and computation work to clock. Activities started through start() are kept
 * as controllers so the After step can destroy them. Other helpers follow the activity the app
 * asked for, drive the main looper, click with clock moved on, and read text and toasts.
 */
package com.renbevo.doctor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the backend stand-in started in this process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so one server spans every test class in the JVM; reset() runs before each test.
     */
    protected static BackendServer server;
    /** Time of RxView's click throttling; click() moves it on. */
    protected final TestScheduler clock = new TestScheduler();
    /**
     * leave() removes the controller of an activity it finishes, so cleanup won't destroy it
     * twice.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            // Set only when the server first starts, so the URL matches its port for the rest of
            // the run.
            System.setProperty("doctor.api.url", "http://127.0.0.1:" + server.port() + "/");
        }
        server.reset();
        // Cleared before every test, so no activity reference carries over from an earlier test.
        InitApp.mainActivity = null;
        // Trampoline runs io work at once on the subscribing thread, so backend calls finish
        // inside the call that made them. slowNetwork() swaps this out.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Delayed or timed computation work waits on clock, which moves only when click() advances
        // it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    /** Destroys the started activities, so the tab fragments' singletons can join the next MainActivity. */
    @After
    public void resetRx() {
        // A destroy that throws is printed and skipped, so the rest are still destroyed and the
        // test's own result stands.
        for (ActivityController<?> c : started) {
            try {
                c.destroy();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Removes every scheduler handler, including one set by slowNetwork().
        RxJavaPlugins.reset();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves doctor 1's session as a login does. */
    protected void loggedIn() {
        PreferencesUtils.putInt(app(), "DOCTOR_ID", 1);
        // Copies doctor 1's current token from the server. The app's requests match until a test
        // changes the saved token or the server's.
        PreferencesUtils.putString(app(), "LOGIN_TOKEN", server.doctor(1).get("token").getAsString());
        PreferencesUtils.putString(app(), "DOCTOR_NAME", "李明");
        PreferencesUtils.putBoolean(app(), "FIRST_INSTALL_1.0", false);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume to visible. idle() then runs
        // the main-thread work that start-up posted.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** Starts the activity that the app last asked for, checking its class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each launch can be followed
        // once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Holds the backend calls until the returned scheduler runs them, as a slow network does. */
    protected TestScheduler slowNetwork() {
        // Backend work now waits until the test calls triggerActions() on the returned scheduler.
        // Until then, screens stay in their state before loading.
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        return network;
    }

    /** Leaves a started activity as the user does: pauses, stops and destroys it. */
    protected void leave(Activity a) {
        for (ActivityController<?> c : started) {
            if (c.get() == a) {
                c.pause().stop().destroy();
                // Returning right after the removal keeps the for-each iterator from being used on
                // the changed list.
                started.remove(c);
                return;
            }
        }
    }

    protected void idle() {
        // Runs all main-looper tasks that are due now, including ones they post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long ms) {
        // Moves the looper clock on by ms, running delayed posts that fall due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected void click(View v) {
        v.performClick();
        // Moving clock 2 s on ends throttle windows up to that length, so the next click is not
        // dropped. idle() then runs what the click posted.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
    }

    protected void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Sets the text directly, with no key events, so any text watchers see one change.
     */
    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected String toast() {
        // Returns the latest toast of the test, which may come from an earlier step if none was
        // shown since.
        return ShadowToast.getTextOfLatestToast();
    }
}
