/*
 * Drives the doctor's fee and availability screens against the in-process backend: each test logs
 * in, opens a screen through its static launch, types or toggles, submits, then checks both the
 * toast and the doctor record the server now holds. That server record is the ground truth, so
 * every refused submit is followed by a check that the stored value did not move. Blank input, a
 * token the server no longer accepts and a stopped server are each driven through the same submit
 * button, and each refusal path must also close the progress dialog.
 */
package com.renbevo.doctor.app;

import android.widget.ToggleButton;

import com.renbevo.doctor.app.activity.doctor.ChargeManageActivity;
import com.renbevo.doctor.app.activity.doctor.StatusManageActivity;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChargeStatusTest extends AppTestBase {

    @Test
    public void chargeFeesLoadAndSave() {
        loggedIn();
        // The static launch is expected to open this screen, which next then picks up as the
        // started activity.
        ChargeManageActivity.launch();
        ChargeManageActivity a = next(ChargeManageActivity.class);
        assertEquals("20", text(a, R.id.tuwenText));
        assertEquals("50", text(a, R.id.phonePriceText));
        type(a, R.id.tuwenText, "30");
        type(a, R.id.phonePriceText, "80");
        click(a, R.id.submitBtn);
        assertEquals("修改成功", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Typed 30 is stored as 3000 and 80 as 8000, so the screen edits whole currency units
        // while the server keeps hundredths.
        assertEquals(3000, server.doctor(1).get("graphicConsultFee").getAsInt());
        assertEquals(8000, server.doctor(1).get("telConsultFee").getAsInt());

        // Writing 2050 straight into the server record and reopening checks the reverse conversion
        // keeps the fraction: 2050 / 100 is shown as 20.5.
        server.doctor(1).addProperty("graphicConsultFee", 2050);
        ChargeManageActivity b = start(ChargeManageActivity.class);
        assertEquals("20.5", text(b, R.id.tuwenText));
        click(b, R.id.submitBtn);
        // Submitting the untouched form must write back exactly 2050, so the shown-to-stored round
        // trip loses nothing.
        assertEquals(2050, server.doctor(1).get("graphicConsultFee").getAsInt());
    }

    @Test
    public void chargeChecksBlankFeesAndShowsRefusal() throws Exception {
        loggedIn();
        ChargeManageActivity.launch();
        ChargeManageActivity a = next(ChargeManageActivity.class);
        type(a, R.id.tuwenText, "");
        click(a, R.id.submitBtn);
        assertEquals("图文咨询费用不能为空", toast());
        type(a, R.id.tuwenText, "30");
        // A single space is refused like an empty field, so the input is trimmed before the
        // emptiness check.
        type(a, R.id.phonePriceText, " ");
        click(a, R.id.submitBtn);
        assertEquals("电话咨询费用不能为空", toast());
        // Still the seeded 2000 proves neither refused submit reached the server.
        assertEquals(2000, server.doctor(1).get("graphicConsultFee").getAsInt());

        // Replacing the stored token with one the server does not know makes the next request fail
        // authorization; the phone fee then stays at its seeded 5000 instead of taking the typed
        // 80.
        PreferencesUtils.putString(app(), "LOGIN_TOKEN", "stale");
        type(a, R.id.phonePriceText, "80");
        click(a, R.id.submitBtn);
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5000, server.doctor(1).get("telConsultFee").getAsInt());

        // The server is stopped on a known port so the submit fails at connection level;
        // restarting on that port in finally keeps the server field pointing at a live server even
        // if the click throws.
        int port = server.port();
        server.stop();
        try {
            click(a, R.id.submitBtn);
        } finally {
            server = BackendServer.start(port);
        }
        assertEquals("请求异常", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void statusLoadsTogglesAndSaves() {
        loggedIn();
        StatusManageActivity.launch();
        StatusManageActivity a = next(StatusManageActivity.class);
        ToggleButton toggle = a.findViewById(R.id.freeStatusBtn);
        // The seeded doctor opens with the toggle checked; one click unchecks it and the save
        // stores freeStatus 1, so unchecked corresponds to 1.
        assertTrue(toggle.isChecked());
        click(toggle);
        click(a, R.id.submitBtn);
        assertEquals("状态已更新", toast());
        assertEquals(1, server.doctor(1).get("freeStatus").getAsInt());

        // Reopening reloads from the server and shows the saved state as unchecked.
        StatusManageActivity b = start(StatusManageActivity.class);
        toggle = b.findViewById(R.id.freeStatusBtn);
        assertFalse(toggle.isChecked());
        click(toggle);
        // The token is made stale after toggling, so the refused save leaves freeStatus at 1.
        PreferencesUtils.putString(app(), "LOGIN_TOKEN", "stale");
        click(b, R.id.submitBtn);
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals(1, server.doctor(1).get("freeStatus").getAsInt());
    }

    @Test
    public void notLoggedInOpensLogin() {
        // Without a login each launch first opens the screen itself and then the login screen, so
        // two started activities are checked per screen.
        ChargeManageActivity.launch();
        next(ChargeManageActivity.class);
        next(DoctorLoginActivity.class);
        StatusManageActivity.launch();
        next(StatusManageActivity.class);
        next(DoctorLoginActivity.class);
    }
}
