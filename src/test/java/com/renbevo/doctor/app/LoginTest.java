/*
 * Drives the doctor login screen: phone validation when asking for an SMS code, a code reply
 * dropped after the screen is left, SMS login that stores the profile and token in preferences and
 * opens the main screen, and WeChat and QQ login gated on the installed packages. assertLoggedIn
 * compares the stored id, name and token with the server's doctor record and then expects the main
 * screen to start. The QQ callback is called directly, standing in for the SDK's answer.
 */
package com.renbevo.doctor.app;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * The seeded mobile that belongs to doctor 1.
     */
    static final String MOBILE = "13800138001";

    /**
     * Opens the login screen with withBack false.
     */
    private DoctorLoginActivity login() {
        return start(DoctorLoginActivity.class, new Intent(app(), DoctorLoginActivity.class).putExtra("withBack", false));
    }

    private void assertLoggedIn(int doctorId, String name) {
        assertEquals(doctorId, PreferencesUtils.getInt(app(), "DOCTOR_ID"));
        assertEquals(name, PreferencesUtils.getString(app(), "DOCTOR_NAME"));
        assertEquals(server.doctor(doctorId).get("token").getAsString(), PreferencesUtils.getString(app(), "LOGIN_TOKEN"));
        next(MainActivity.class);
    }

    @Test
    public void getCodeRefusesBadPhone() {
        DoctorLoginActivity a = login();
        click(a, R.id.getVerifyCodeBtn);
        assertEquals("手机号不能为空", toast());
        // Ten digits are refused as malformed, while 13900139000 is well formed but not
        // registered.
        type(a, R.id.phoneEditText, "1380013800");
        click(a, R.id.getVerifyCodeBtn);
        assertEquals("请输入有效的手机号码", toast());
        type(a, R.id.phoneEditText, "13900139000");
        click(a, R.id.getVerifyCodeBtn);
        assertEquals("该手机号未注册", toast());
        // No code was sent, so the code field stays empty.
        assertEquals("", text(a, R.id.verifyCodeText));
    }

    @Test
    public void leftBeforeTheCodeArrivesDropsIt() {
        DoctorLoginActivity a = login();
        type(a, R.id.phoneEditText, MOBILE);
        // The slow network is set after typing but before the click, so only the code request is
        // held back.
        TestScheduler network = slowNetwork();
        click(a, R.id.getVerifyCodeBtn);
        leave(a);
        network.triggerActions();
        idle();
        // A reply arriving after the screen was left shows no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void smsLoginSavesProfileAndOpensMain() {
        DoctorLoginActivity a = login();
        type(a, R.id.phoneEditText, MOBILE);
        click(a, R.id.getVerifyCodeBtn);
        String code = server.code(MOBILE, 3);
        // The screen fills the issued code into the code field itself.
        assertEquals(code, text(a, R.id.verifyCodeText));
        type(a, R.id.verifyCodeText, "");
        click(a, R.id.submitBtn);
        assertEquals("验证码不能为空", toast());
        // Prefixing 1 makes the code wrong, and no screen is started.
        type(a, R.id.verifyCodeText, "1" + code);
        click(a, R.id.submitBtn);
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        type(a, R.id.verifyCodeText, code);
        click(a, R.id.submitBtn);
        // The mobile is stored alongside the profile that assertLoggedIn checks.
        assertEquals(MOBILE, PreferencesUtils.getString(app(), "DOCTOR_MOBILE"));
        assertLoggedIn(1, "李明");
        assertTrue(a.isFinishing());
    }

    @Test
    public void thirdPartyLogin() {
        DoctorLoginActivity a = login();
        click(a, R.id.weixinloginImage);
        assertEquals("用户未安装微信", toast());
        click(a, R.id.qqloginImage);
        // Without QQ installed the QQ click adds no toast, so the count stays at the one WeChat
        // toast.
        assertEquals(1, ShadowToast.shownToastCount());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once the QQ package is installed the click goes on to authorization, which fails here,
        // shows a toast and closes its dialog.
        shadowOf(app().getPackageManager()).installPackage(qq);
        click(a, R.id.qqloginImage);
        assertEquals("授权失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An openid bound to no doctor is refused with a toast; the bound one logs in doctor 1.
        a.onQQLoginSuccess("qq-openid-nobody");
        idle();
        assertEquals("该账号未绑定医生", toast());
        a.onQQLoginSuccess("qq-openid-doctor-1");
        idle();
        assertLoggedIn(1, "李明");

        // signing in again while the main screen is open only closes the login screen
        DoctorLoginActivity again = login();
        again.onQQLoginSuccess("qq-openid-doctor-2");
        idle();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The stored login now belongs to doctor 2.
        assertEquals(2, PreferencesUtils.getInt(app(), "DOCTOR_ID"));
    }
}
