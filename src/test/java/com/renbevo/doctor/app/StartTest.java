package com.renbevo.doctor.app;

import android.Manifest;
import android.content.Intent;

import com.renbevo.doctor.app.activity.FlashGuideActivity;
import com.renbevo.doctor.app.activity.LauchActivity;
import com.renbevo.doctor.app.activity.PermissionsActivity;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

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
        assertEquals("李明", PreferencesUtils.getString(app(), "DOCTOR_NAME"));
    }

    @Test
    public void refusedTokenShowsToastAndLogin() {
        loggedIn();
        PreferencesUtils.putString(app(), "LOGIN_TOKEN", "stale");
        shadowOf(app()).grantPermissions(PERMISSIONS);
        LauchActivity lauch = start(LauchActivity.class);
        idleFor(1000);
        assertTrue(lauch.isFinishing());
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(DoctorLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(toast() != null && !toast().isEmpty());
    }
}
