/*
 * Covers the launch flow under Robolectric: the permission request, the first-run guide and token
 * login. LauchActivity starts PermissionsActivity for result. The tests start that activity with
 * the request intent and hand its result code back by hand. Then idleFor(1000) lets the launch
 * screen's delayed step run before the next screen is checked. The saved token decides between the
 * main screen and login.
 */
package com.renbevo.doctor.app;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.renbevo.doctor.app.activity.FlashGuideActivity;
import com.renbevo.doctor.app.activity.LauchActivity;
import com.renbevo.doctor.app.activity.PermissionsActivity;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /**
     * Order matters here: refusedPermissionsQuitOnExit compares this array with the actual request
     * element by element. grantPermissions uses the same array to pre-approve every entry.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    @Test
    public void firstStartAsksPermissionsThenShowsGuide() {
        LauchActivity lauch = start(LauchActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(lauch).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());

        // With every permission granted beforehand, PermissionsActivity finishes at once. Its
        // result code goes back to the launcher, which on a first start opens the guide.
        shadowOf(app()).grantPermissions(PERMISSIONS);
        PermissionsActivity permissions = start(PermissionsActivity.class, request.intent);
        assertTrue(permissions.isFinishing());
        shadowOf(lauch).receiveResult(request.intent, shadowOf(permissions).getResultCode(), null);
        idleFor(1000);
        next(FlashGuideActivity.class);
    }

    @Test
    public void savedTokenLogsInToMainScreen() {
        loggedIn();
        shadowOf(app()).grantPermissions(PERMISSIONS);
        start(LauchActivity.class);
        idleFor(1000);
        next(MainActivity.class);
        // A token the server accepts sends the launcher to the main screen and stores the doctor's
        // name from the reply.
        assertEquals("李明", PreferencesUtils.getString(app(), "DOCTOR_NAME"));
    }

    @Test
    public void refusedTokenShowsToastAndLogin() {
        loggedIn();
        // A token the server refuses closes the launcher, opens login and shows the
        // expired-session toast.
        PreferencesUtils.putString(app(), "LOGIN_TOKEN", "stale");
        shadowOf(app()).grantPermissions(PERMISSIONS);
        LauchActivity lauch = start(LauchActivity.class);
        idleFor(1000);
        assertTrue(lauch.isFinishing());
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(DoctorLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", toast());
    }

    @Test
    public void refusedPermissionsQuitOnExit() {
        LauchActivity lauch = start(LauchActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(lauch).getNextStartedActivityForResult();
        PermissionsActivity permissions = start(PermissionsActivity.class, request.intent);
        ShadowActivity.PermissionsRequest asked = shadowOf(permissions).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        shadowOf(app()).clearNextStartedActivities();
        // Every requested permission comes back denied. This shows a dialog and keeps the activity
        // open until the dialog's negative button is pressed.
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        permissions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(permissions.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(permissions.isFinishing());
        // The refusal result handed back makes the launcher finish. Since started activities were
        // cleared beforehand, nothing new may have been started.
        shadowOf(lauch).receiveResult(request.intent, shadowOf(permissions).getResultCode(), null);
        idleFor(1000);
        assertTrue(lauch.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void blankTokenOpensLoginWithoutCall() {
        loggedIn();
        // An empty token skips the server call: login opens and no toast is shown.
        PreferencesUtils.putString(app(), "LOGIN_TOKEN", "");
        shadowOf(app()).grantPermissions(PERMISSIONS);
        LauchActivity lauch = start(LauchActivity.class);
        idleFor(1000);
        assertTrue(lauch.isFinishing());
        next(DoctorLoginActivity.class);
        assertNull(toast());
    }

    @Test
    public void guideLastPageOpensLogin() {
        FlashGuideActivity guide = start(FlashGuideActivity.class);
        // Just opening the guide records it as seen, so the stored flag reads false even though
        // the default passed in is true.
        assertFalse(PreferencesUtils.getBoolean(app(), "FIRST_INSTALL_1.0", true));
        ViewPager pager = guide.findViewById(R.id.vPager);
        assertEquals(5, pager.getAdapter().getCount());
        // The enter button is hidden on the first page, and tapping that page's image does not
        // close the guide. Only the last page, index 4 of 5, shows the button.
        assertNull(shownButton(pager));
        click(pager.getChildAt(0).findViewById(R.id.img_view));
        assertFalse(guide.isFinishing());
        pager.setCurrentItem(4, false);
        idle();
        View button = shownButton(pager);
        assertEquals("立即体验", ((TextView) button).getText().toString());
        click(button);
        assertTrue(guide.isFinishing());
        DoctorLoginActivity login = next(DoctorLoginActivity.class);
        // Login opened from the guide hides its back row.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.backLayout).getVisibility());
    }

    /**
     * Looks only at pages the pager has built as children and returns the first visible submitBtn,
     * or null when none shows. Every page layout is expected to contain a submitBtn.
     */
    private static View shownButton(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.submitBtn);
            if (b.getVisibility() == View.VISIBLE) return b;
        }
        return null;
    }
}
