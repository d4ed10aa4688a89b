/*
 * Checks the settings screen under Robolectric: cache clearing, the version check with its update
 * download, and logout. Every test first marks external storage as mounted so the external cache
 * dir exists. The download test follows the chain from the update dialog to the started
 * DownloadService, then to its progress notification and the install intent. It drives the service
 * by hand and polls, because the download completes away from the test thread.
 */
package com.renbevo.doctor.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renbevo.doctor.app.activity.doctor.SettingActivity;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.service.download.DownloadService;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestBase {

    @Before
    public void mountSdCard() {
        // If storage is not mounted, getExternalCacheDir can return null and the cache test could
        // not place its file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void showsVersionAndClearsCache() throws Exception {
        // One file sits in a subfolder of the internal cache and one in the external cache.
        // Clearing must remove the whole subfolder as well as the external file.
        File cached = new File(app().getCacheDir(), "pics/a.jpg");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        File external = new File(app().getExternalCacheDir(), "b.jpg");
        assertTrue(external.createNewFile());
        SettingActivity s = start(SettingActivity.class);
        assertEquals("设置", text(s, R.id.titleText));
        assertTrue(text(s, R.id.versionText).endsWith("版本：1.0"));
        click(s, R.id.clearCacheLayout);
        assertEquals("清理成功", toast());
        assertFalse(cached.getParentFile().exists());
        assertFalse(external.exists());
    }

    @Test
    public void newVersionIsDownloadedWithProgressAndInstalled() throws Exception {
        SettingActivity s = start(SettingActivity.class);
        click(s, R.id.checkVersionLayout);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，立即升级？", dialog.getTitleView().getText().toString());
        assertEquals("1. 新增我的账单\n2. 修复已知问题", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("正在下载...", toast());
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals("http://127.0.0.1:" + server.port() + "/download/doctor-1.1.0.apk", intent.getStringExtra("url"));

        // The service is built and given one start command with start id 1. Its first notification
        // shows 0% before any bytes arrive.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(s.getString(R.string.app_name), shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("正在下载: 0%", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent install = null;
        // Polls up to 250 times at 20 ms, about 5 seconds, idling each round so main-thread
        // callbacks run, until the service starts the install activity.
        for (int i = 0; i < 250 && (install = shadowOf(app()).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data is a file path. The file's bytes must match the server's
        // package exactly, and the progress notification must be gone.
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        assertEquals("stand-in client package doctor-1.1.0.apk\n", new String(apk, StandardCharsets.UTF_8));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // a package the server does not have: the notification says so
        intent.putExtra("url", intent.getStringExtra("url") + ".none");
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 2);
        String shownText = null;
        // Uses the same 5-second poll, reading the notification text each round until it reports
        // the download error.
        for (int i = 0; i < 250 && !"下载异常".equals(shownText); i++) {
            Thread.sleep(20);
            idle();
            shownText = shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        }
        assertEquals("下载异常", shownText);
    }

    @Test
    public void currentVersionNeedsNoUpdate() {
        // Raising the installed versionCode to 2 makes the server's offer not newer. Only the
        // up-to-date toast appears, and no dialog is ever created.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
        SettingActivity s = start(SettingActivity.class);
        click(s, R.id.checkVersionLayout);
        assertEquals("已是最新版本", toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leftBeforeTheVersionReplyShowsNoDialog() {
        SettingActivity s = start(SettingActivity.class);
        TestScheduler network = slowNetwork();
        // The version check is tapped while replies are held, and the screen is left before they
        // are released, so no dialog may appear.
        click(s, R.id.checkVersionLayout);
        leave(s);
        network.triggerActions();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutClearsProfileAndOpensLogin() {
        loggedIn();
        PreferencesUtils.putString(app(), "ICON_PATH", "doctor1.png");
        MainActivity main = start(MainActivity.class);
        SettingActivity s = start(SettingActivity.class);
        // Starts from earlier setup are cleared so that the next started activity is the login
        // screen opened by logout.
        shadowOf(app()).clearNextStartedActivities();
        click(s, R.id.submitBtn);
        assertEquals(0, PreferencesUtils.getInt(app(), "DOCTOR_ID"));
        assertEquals("", PreferencesUtils.getString(app(), "LOGIN_TOKEN"));
        assertEquals("", PreferencesUtils.getString(app(), "DOCTOR_NAME"));
        assertEquals("", PreferencesUtils.getString(app(), "ICON_PATH"));
        assertTrue(s.isFinishing());
        assertTrue(main.isFinishing());
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(DoctorLoginActivity.class.getName(), login.getComponent().getClassName());
        // Login opens with withBack false and the main screen finishes as well, so no back path
        // leads into the logged-out app.
        assertFalse(login.getBooleanExtra("withBack", true));
    }
}
