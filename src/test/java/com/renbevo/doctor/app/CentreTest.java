/*
 * Tests the personal centre tab of MainActivity and the screens it opens. They cover profile
 * values shown from the backend, which row launches which screen, updates driven by EventBus
 * events, and refusal with a stale token or no session. The bill list with paging and detail, the
 * share list, and feedback submission are tested after that.
 */
package com.renbevo.doctor.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.renbevo.doctor.app.activity.doctor.ChargeManageActivity;
import com.renbevo.doctor.app.activity.doctor.PersonInfoModifyActivity;
import com.renbevo.doctor.app.activity.doctor.SettingActivity;
import com.renbevo.doctor.app.activity.doctor.StatusManageActivity;
import com.renbevo.doctor.app.activity.doctor.SuggestActivity;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.activity.mybill.MyBillActivity;
import com.renbevo.doctor.app.activity.mybill.MyBillDetailActivity;
import com.renbevo.doctor.app.activity.myshare.MyShareActivity;
import com.renbevo.doctor.app.activity.wallet.MyWalletActivity;
import com.renbevo.doctor.app.event.LoginSuccessEvent;
import com.renbevo.doctor.app.event.ModifyUserInfoEvent;
import com.renbevo.doctor.app.event.WithdrawSuccessEvent;
import com.renbevo.doctor.app.module.center.PeCenterFragment;
import com.renbevo.doctor.app.rongim.activity.CusConverActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CentreTest extends AppTestBase {

    /** The personal centre tab's view inside a new MainActivity. */
    private View centre() {
        // Each call starts a new MainActivity, taps the me tab and returns the view of the
        // fragment singleton. The After step of AppTestBase frees that singleton for the next
        // activity.
        click(start(MainActivity.class), R.id.meTab);
        return PeCenterFragment.getInstance().getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void opens(View v, int id, Class<?> cls) {
        click(v.findViewById(id));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Some rows send an implicit intent with no component, so the target is found by resolving
        // it through the package manager.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(cls.getName(), name);
    }

    private String image(View v) throws Exception {
        // Reads the private model field of the object Glide keeps as the image view's tag, which
        // gives the address that was loaded.
        Object request = v.findViewById(R.id.doctorImage).getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    @Test
    public void centreShowsBackendProfileAndRowsOpenTheirScreens() throws Exception {
        loggedIn();
        // Renames doctor 1 on the server only, so the shown 李明华 must come from the backend and not
        // the saved 李明.
        server.doctor(1).addProperty("doctorName", "李明华");
        View main = centre();
        assertEquals("李明华", text(main, R.id.userNameText));
        assertEquals("1250", text(main, R.id.walletText));
        assertEquals("积分：120", text(main, R.id.scoreText));
        assertEquals("http://image.example/images/doctor1.png", image(main));

        opens(main, R.id.infoLayout, PersonInfoModifyActivity.class);
        // The name text opens the same screen as the info row.
        opens(main, R.id.userNameText, PersonInfoModifyActivity.class);
        opens(main, R.id.withdrawText, MyWalletActivity.class);
        opens(main, R.id.zdLayout, MyBillActivity.class);
        opens(main, R.id.statusLayout, StatusManageActivity.class);
        opens(main, R.id.chargeLayout, ChargeManageActivity.class);
        opens(main, R.id.myShareLayout, MyShareActivity.class);
        opens(main, R.id.suggestLayout, SuggestActivity.class);
        opens(main, R.id.serviceLayout, CusConverActivity.class);
        opens(main, R.id.settingLayout, SettingActivity.class);
    }

    @Test
    public void centreFollowsProfileWithdrawAndLoginEvents() throws Exception {
        loggedIn();
        View main = centre();
        // A type 1 event carries a new name and type 2 a new icon path. The path is then shown
        // prefixed with the image host.
        ModifyUserInfoEvent name = new ModifyUserInfoEvent();
        name.setType(1);
        name.setRealName("张三");
        EventBus.getDefault().post(name);
        ModifyUserInfoEvent icon = new ModifyUserInfoEvent();
        icon.setType(2);
        icon.setIconPath("new.png");
        EventBus.getDefault().post(icon);
        idle();
        assertEquals("张三", text(main, R.id.userNameText));
        assertEquals("http://image.example/images/new.png", image(main));

        // A wallet of 100050 shows as "1000.5": moved two places it is 1000.50, then the trailing
        // zero is dropped.
        server.doctor(1).addProperty("wallet", 100050);
        EventBus.getDefault().post(new WithdrawSuccessEvent());
        idle();
        assertEquals("1000.5", text(main, R.id.walletText));

        // After LoginSuccessEvent the centre reloads, picking up score 121 and the new name from
        // the server.
        server.doctor(1).addProperty("score", 121);
        server.doctor(1).addProperty("doctorName", "李明华");
        EventBus.getDefault().post(new LoginSuccessEvent());
        idle();
        assertEquals("积分：121", text(main, R.id.scoreText));
        assertEquals("李明华", text(main, R.id.userNameText));
    }

    @Test
    public void staleTokenIsRefused() {
        loggedIn();
        // Renewing the server's token makes the saved one stale. The profile request is refused,
        // and the score shows its default 0.
        server.doctor(1).addProperty("token", "renewed");
        View main = centre();
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals("积分：0", text(main, R.id.scoreText));
    }

    @Test
    public void loggedOutCentreAndRowsAskForLogin() {
        // With no saved session, the centre itself starts the login screen. The bill row also
        // leads to login, while the share row opens directly.
        View main = centre();
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(DoctorLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("未登录", text(main, R.id.userNameText));
        opens(main, R.id.zdLayout, DoctorLoginActivity.class);
        opens(main, R.id.myShareLayout, MyShareActivity.class);
    }

    private static String row(RecyclerView rv, int pos, int id) {
        return text(rv.findViewHolderForAdapterPosition(pos).itemView, id);
    }

    @Test
    public void billsPageNewestFirstAndOpenTheirDetail() {
        loggedIn();
        // Removes the fee from stored bill 7. The test expects row 2 to show an empty amount and
        // still open its detail.
        server.table("bills").get(7).getAsJsonObject().remove("consultFee");
        MyBillActivity bills = start(MyBillActivity.class);
        assertEquals("我的账单", text(bills, R.id.titleText));
        RecyclerView rv = bills.findViewById(R.id.recyclerView);
        // Eleven adapter items. After scrolling to the end the count is unchanged and position 10
        // shows the end text, so no further page is added.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("刘洋", row(rv, 0, R.id.docNameText));
        assertEquals("电话咨询", row(rv, 0, R.id.typeText));
        assertEquals("+50", row(rv, 0, R.id.amountText));
        assertEquals("2018-11-15 08:00:00", row(rv, 0, R.id.createTimeText));

        rv.scrollBy(0, 100000);
        idle();
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("没有更多了", ((TextView) rv.findViewHolderForAdapterPosition(10).itemView).getText().toString());

        rv.scrollToPosition(0);
        idle();
        assertEquals("", row(rv, 2, R.id.amountText));
        assertEquals("2018-11-14 08:00:00", row(rv, 2, R.id.createTimeText));
        click(rv.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("T2018110004", text(next(MyBillDetailActivity.class), R.id.consultIdText));
        // Row 1 is an image-and-text bill whose detail carries its own id, patient, fee, pay time
        // and type name.
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        MyBillDetailActivity detail = next(MyBillDetailActivity.class);
        assertEquals("G2018110005", text(detail, R.id.consultIdText));
        assertEquals("刘洋", text(detail, R.id.userRealNameText));
        assertEquals("20", text(detail, R.id.consultFeeText));
        assertEquals("2018-11-15 09:30:00", text(detail, R.id.payTimeText));
        assertEquals("图文咨询", text(detail, R.id.consultTypeNameText));
    }

    @Test
    public void sharesListTheSharedDoctors() {
        loggedIn();
        MyShareActivity shares = start(MyShareActivity.class);
        RecyclerView rv = shares.findViewById(R.id.recyclerView);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("张伟", row(rv, 0, R.id.docNameText));
        assertEquals("分享内容：男性不育、精子质量", row(rv, 0, R.id.contentText));
        assertEquals("王芳", row(rv, 1, R.id.docNameText));
    }

    @Test
    public void feedbackRefusesBlankAndIsStoredByBackend() throws Exception {
        loggedIn();
        SuggestActivity suggest = start(SuggestActivity.class);
        // Whitespace-only input is refused on the device, and the server's list keeps its single
        // seeded entry.
        type(suggest, R.id.suggestEditText, "  ");
        click(suggest, R.id.rightText);
        assertEquals("反馈内容不能为空", toast());
        assertEquals(1, suggests().size());

        type(suggest, R.id.suggestEditText, "希望增加排班功能");
        click(suggest, R.id.rightText);
        assertEquals("提交成功", toast());
        // After a successful submit, the most recent dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsonArray stored = suggests();
        assertEquals(2, stored.size());
        assertEquals("希望增加排班功能", stored.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals(1, stored.get(1).getAsJsonObject().get("doctorId").getAsInt());

        // Once the server's token is renewed, the same submit is refused and nothing new is
        // stored.
        server.doctor(1).addProperty("token", "renewed");
        click(suggest, R.id.rightText);
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals(2, suggests().size());
    }

    private static JsonArray suggests() {
        return server.table("suggests");
    }
}
