/*
 * Drives the doctor's profile and archive editing screens under Robolectric against the test
 * server, and checks both the screen and the server's stored record. The static helpers reach the
 * bottom sheet now showing and answer an image chooser with a generated PNG. The field helper
 * reads doctor 1's current value so each check can compare the screen with the backend. Tests log
 * in, open a screen with start or next, act through click and type, then call idle before
 * asserting. Tests that hold replies on a TestScheduler release them only after leaving the
 * screen.
 */
package com.renbevo.doctor.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renbevo.doctor.app.activity.archives.ArchivesActivity;
import com.renbevo.doctor.app.activity.archives.BriefIntroductionModifyActivity;
import com.renbevo.doctor.app.activity.archives.CertificateNoModifyActivity;
import com.renbevo.doctor.app.activity.archives.DepaSelectActivity;
import com.renbevo.doctor.app.activity.archives.GoodFieldModifyActivity;
import com.renbevo.doctor.app.activity.archives.IdcardNoModifyActivity;
import com.renbevo.doctor.app.activity.doctor.AnswerMobileModifyActivity;
import com.renbevo.doctor.app.activity.doctor.LoginMobileModifyActivity;
import com.renbevo.doctor.app.activity.doctor.PersonInfoModifyActivity;
import com.renbevo.doctor.app.activity.doctor.RealNameModifyActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.widget.CustQMUIBottomSheet;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import io.reactivex.schedulers.TestScheduler;

import static com.renbevo.doctor.app.ArchivesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    /** Item i of the bottom sheet now showing. */
    static View sheetItem(int i) {
        // The sheet must be the most recent dialog and still showing. Its items are the children
        // of the first view under the content frame, so index 1 is the second option listed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CustQMUIBottomSheet && d.isShowing());
        return ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    /** Answers the image chooser the activity opened with a 1200x900 PNG file. */
    static void pickImage(Activity a) throws Exception {
        // The activity starts a chooser for result, so the actual GET_CONTENT request travels
        // wrapped in its EXTRA_INTENT. The check fails if the screen asked for anything else.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        Intent pick = req.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file goes into the activity's cache dir so it can be returned as a file Uri. Its
        // 1200x900 size lets the upload test see the image being resized.
        File f = new File(a.getCacheDir(), "pick.png");
        try (OutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Answering with the same request intent matches the request code the activity used, so
        // its onActivityResult treats the file Uri as the picked image.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    private String field(String key) {
        // Reads doctor 1's stored value for key from the test server, so assertions see what was
        // saved rather than what the screen shows.
        return server.doctor(1).get(key).getAsString();
    }

    @Test
    public void personInfoLoadsAndChangesSexBirthdayIconAndShowsQrcode() throws Exception {
        loggedIn();
        PersonInfoModifyActivity a = start(PersonInfoModifyActivity.class);
        assertEquals("李明", text(a, R.id.realNameText));
        assertEquals("男", text(a, R.id.sexText));
        assertEquals("1980-05-12", text(a, R.id.birthdayText));
        assertEquals("13800138001", text(a, R.id.mobileText));
        assertEquals("doctor1.png", PreferencesUtils.getString(app(), "ICON_PATH"));

        click(a, R.id.sexLayout);
        // Option 1 of the sex sheet is shown as the second label and is saved on the server as sex
        // 0.
        sheetItem(1).performClick();
        idle();
        assertEquals("女", text(a, R.id.sexText));
        assertEquals("0", field("sex"));

        click(a, R.id.birthdayLayout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is the fifth month and matches the 05 in
        // the loaded birthday. Likewise updateDate with month 6 is shown and saved with 07.
        assertEquals(1980, picker.getDatePicker().getYear());
        assertEquals(4, picker.getDatePicker().getMonth());
        picker.updateDate(1981, 6, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1981-07-15", text(a, R.id.birthdayText));
        assertEquals("1981-07-15", field("birthday"));

        // After the upload the server holds a new icon name. Fetching that image back shows it
        // stored at 960 by 960, not at the 1200 by 900 of the picked file.
        click(a, R.id.headIconLayout);
        pickImage(a);
        idle();
        assertEquals("上传成功", toast());
        assertNotEquals("doctor1.png", field("iconPath"));
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/images/" + field("iconPath")).openStream()) {
            Bitmap up = BitmapFactory.decodeStream(in);
            assertEquals(960, up.getWidth());
            assertEquals(960, up.getHeight());
        }

        // The QR code row opens a popup that shows the doctor's name and the score line from the
        // loaded profile.
        click(a, R.id.qrcodeLayout);
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("李明", ((TextView) pop.getContentView().findViewById(R.id.userNameText)).getText().toString());
        assertEquals("积分：120", ((TextView) pop.getContentView().findViewById(R.id.scoreText)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void singleFieldEditorsRefuseBlankSaveAndUpdateCaller() {
        loggedIn();
        Class<?> p = PersonInfoModifyActivity.class, ar = ArchivesActivity.class;
        // caller, row, editor, edit text, blank toast, backend field, caller text, new value
        Object[][] cases = {
                {p, R.id.realNameLayout, RealNameModifyActivity.class, R.id.realNameEditText, "姓名不能为空", "doctorName", R.id.realNameText, "李明远"},
                {p, R.id.mobileLayout, LoginMobileModifyActivity.class, R.id.loginMobileEditText, "手机号码不能为空", "mobile", R.id.mobileText, "13900139000"},
                {p, R.id.answerMobileLayout, AnswerMobileModifyActivity.class, R.id.answerMobileEditText, "手机号码不能为空", "answerMobile", R.id.answerMobileText, "13700137000"},
                {ar, R.id.goodFieldLayout, GoodFieldModifyActivity.class, R.id.goodFieldEditText, "擅长领域不能为空", "goodField", R.id.goodFieldText, "卵巢早衰"},
                {ar, R.id.briefIntroductionLayout, BriefIntroductionModifyActivity.class, R.id.introductionEditText, "医生简介不能为空", "briefIntroduction", R.id.briefIntroductionText, "从医二十年"},
                {ar, R.id.certificateNoLayout, CertificateNoModifyActivity.class, R.id.certificateNoEditText, "行医资格号码不能为空", "qualificationsNo", R.id.qualificationsNoText, "Z20189999"},
                {ar, R.id.idcardNoLayout, IdcardNoModifyActivity.class, R.id.idcardNoEditText, "身份证号码不能为空", "idcardNo", R.id.idcardNoText, "110101199001010011"}};
        // Each case starts a fresh caller, opens the editor from its row and checks that the
        // editor is prefilled with the stored value. A lone space must be refused with that
        // field's blank message and leave the server unchanged, so blank counts as empty after
        // trimming. The new value must then reach both the server field and the caller's text
        // without reopening the caller.
        for (Object[] c : cases) {
            Activity caller = start((Class<Activity>) c[0]);
            String old = field((String) c[5]), value = (String) c[7];
            click(caller, (int) c[1]);
            Activity edit = next((Class<Activity>) c[2]);
            assertEquals(old, text(edit, (int) c[3]));
            type(edit, (int) c[3], " ");
            click(edit, R.id.rightText);
            assertEquals(c[4], toast());
            assertEquals(old, field((String) c[5]));
            type(edit, (int) c[3], value);
            click(edit, R.id.rightText);
            assertEquals(value, field((String) c[5]));
            assertEquals(value, text(caller, (int) c[6]));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void editorLeftBeforeTheReplyDropsIt() {
        loggedIn();
        Class<?>[][] cases = {
                {PersonInfoModifyActivity.class, RealNameModifyActivity.class},
                {PersonInfoModifyActivity.class, LoginMobileModifyActivity.class},
                {ArchivesActivity.class, GoodFieldModifyActivity.class},
                {ArchivesActivity.class, BriefIntroductionModifyActivity.class},
                {ArchivesActivity.class, CertificateNoModifyActivity.class},
                {ArchivesActivity.class, IdcardNoModifyActivity.class}};
        int[] rows = {R.id.realNameLayout, R.id.mobileLayout, R.id.goodFieldLayout, R.id.briefIntroductionLayout,
                R.id.certificateNoLayout, R.id.idcardNoLayout};
        // For each editor, a save is tapped while replies are held and the editor is left before
        // the replies are released. No request-error toast may follow. The failure message names
        // the editor class.
        for (int i = 0; i < cases.length; i++) {
            Activity caller = start((Class<Activity>) cases[i][0]);
            click(caller, rows[i]);
            Activity edit = next((Class<Activity>) cases[i][1]);
            TestScheduler network = slowNetwork();
            click(edit, R.id.rightText);
            leave(edit);
            network.triggerActions();
            idle();
            assertNotEquals(cases[i][1].getSimpleName(), "请求异常", toast());
        }
    }

    @Test
    public void screenLeftBeforeItLoadsDropsTheReply() {
        loggedIn();
        // Department selection needs a hospitalId extra. The same intent is reused so the later
        // instance loads the same list.
        Intent hospital2 = new Intent(app(), DepaSelectActivity.class).putExtra("hospitalId", 2);
        TestScheduler network = slowNetwork();
        leave(start(PersonInfoModifyActivity.class));
        leave(start(ArchivesActivity.class));
        leave(start(DepaSelectActivity.class, hospital2));
        network.triggerActions();
        idle();
        // A second instance is allowed to load. Row 0 is then tapped and the screen left before
        // that reply arrives, so no toast of any kind may appear over the whole test.
        DepaSelectActivity depa = start(DepaSelectActivity.class, hospital2);
        network.triggerActions();
        idle();
        row((RecyclerView) depa.findViewById(R.id.depaRecyclerView), 0).performClick();
        leave(depa);
        network.triggerActions();
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void pictureResultsReachingANewInstanceAreDropped() {
        loggedIn();
        // a new instance stands for one the system recreated while the chooser was open
        for (Activity a : new Activity[]{start(PersonInfoModifyActivity.class), start(ArchivesActivity.class)}) {
            // Request code 200 and permission request 1 reach an instance that never opened a
            // chooser. The test has no assertion and passes when neither callback throws.
            shadowOf(a).callOnActivityResult(200, Activity.RESULT_OK, new Intent());
            a.onRequestPermissionsResult(1, new String[0], new int[0]);
        }
    }

    @Test
    public void refusedSessionIsShownAndNameStays() {
        loggedIn();
        // A token the server refuses makes the profile load fail with the expired-session toast.
        PreferencesUtils.putString(app(), "LOGIN_TOKEN", "stale");
        PersonInfoModifyActivity a = start(PersonInfoModifyActivity.class);
        assertEquals("登录已失效，请重新登录", toast());
        // Whatever the name field shows after the refused load must still show after a refused
        // save, and the server keeps the original name.
        String shown = text(a, R.id.realNameText);
        click(a, R.id.realNameLayout);
        RealNameModifyActivity edit = next(RealNameModifyActivity.class);
        type(edit, R.id.realNameEditText, "王五");
        click(edit, R.id.rightText);
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals("李明", field("doctorName"));
        assertEquals(shown, text(a, R.id.realNameText));
    }
}
