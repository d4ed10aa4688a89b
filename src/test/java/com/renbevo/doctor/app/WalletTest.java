/*
 * Exercises the wallet screens under Robolectric against the test server: balance display,
 * withdrawal, bank card binding, pay password reset and withdrawal history. The helpers log in,
 * open the wallet through MyWalletActivity.launch and tap one of its rows to reach a form. wallet1
 * reads the stored balance so a test can confirm that a refused action left it untouched. The
 * stored balance is in hundredths of the shown amount, so 125000 on the server appears as 1250.
 */
package com.renbevo.doctor.app;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevo.doctor.app.activity.wallet.BindBankCardActivity;
import com.renbevo.doctor.app.activity.wallet.MyWalletActivity;
import com.renbevo.doctor.app.activity.wallet.MyWithdrawHisActivity;
import com.renbevo.doctor.app.activity.wallet.ResetPwdActivity;
import com.renbevo.doctor.app.activity.wallet.WithdrawActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTestBase {

    static final String MOBILE = "13800138001";

    /**
     * Logs in, opens the wallet through its static launcher and returns the instance that was
     * started.
     */
    private MyWalletActivity wallet() {
        loggedIn();
        MyWalletActivity.launch();
        return next(MyWalletActivity.class);
    }

    /**
     * Opens a new wallet and taps the row with the given id, returning the form it starts. Each
     * caller therefore gets its own wallet instance.
     */
    private <T extends Activity> T row(int id, Class<T> cls) {
        click(wallet(), id);
        return next(cls);
    }

    /**
     * Reads a list row by adapter position. The row must already be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private String cell(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns doctor 1's stored wallet balance as an int, in hundredths of the shown amount.
     */
    private int wallet1() {
        return server.doctor(1).get("wallet").getAsInt();
    }

    @Test
    public void withdrawFromCentreLowersBalanceEverywhere() {
        loggedIn();
        // The main screen is built through a controller so it can be destroyed at the end. The
        // idle call delivers its replies before the me tab is read.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity m = main.get();
        click(m, R.id.meTab);
        assertEquals("1250", text(m, R.id.walletText));
        click(m, R.id.withdrawText);
        MyWalletActivity w = next(MyWalletActivity.class);
        assertEquals("1250", text(w, R.id.walletText));
        click(w, R.id.withdrawLayout);
        WithdrawActivity a = next(WithdrawActivity.class);
        assertEquals("1250", text(a, R.id.walletText));
        assertEquals("招商银行", text(a, R.id.bankNameEditText));
        assertEquals("李明", text(a, R.id.userNameEditText));
        assertEquals("招商银行北京分行", text(a, R.id.bankAddrEditText));
        assertEquals("6225880000000001", text(a, R.id.cardNoEditText));
        // Withdrawing 200 from 1250 leaves 1050 shown and 125000 minus 20000, that is 105000,
        // stored. The already open wallet and main screens update without being reopened.
        type(a, R.id.moneyEditText, "200");
        type(a, R.id.payPwdEditText, "123456");
        click(a, R.id.submitBtn);
        assertTrue(a.isFinishing());
        assertEquals(105000, wallet1());
        assertEquals("1050", text(w, R.id.walletText));
        assertEquals("1050", text(m, R.id.walletText));
        main.destroy();
    }

    @Test
    public void withdrawChecksEachFieldAndRefusals() {
        WithdrawActivity a = row(R.id.withdrawLayout, WithdrawActivity.class);
        type(a, R.id.moneyEditText, "200");
        type(a, R.id.payPwdEditText, "123456");
        int[] ids = {R.id.moneyEditText, R.id.bankNameEditText, R.id.userNameEditText, R.id.bankAddrEditText,
                R.id.cardNoEditText, R.id.payPwdEditText};
        String[] toasts = {"请输入金额", "银行名称不能为空", "开户人姓名不能为空", "开户行不能为空", "卡号不能为空", "支付密码不能为空"};
        // Each field in turn is set to a lone space and must give its own blank message. Its value
        // is then restored so the next round reaches the following field.
        for (int i = 0; i < ids.length; i++) {
            String kept = text(a, ids[i]);
            type(a, ids[i], " ");
            click(a, R.id.submitBtn);
            assertEquals(toasts[i], toast());
            type(a, ids[i], kept);
        }
        // 99 is below the 100 minimum. Exactly 100 passes that check and is then refused for the
        // wrong pay password instead.
        type(a, R.id.moneyEditText, "99");
        click(a, R.id.submitBtn);
        assertEquals("提现金额不能低于100元", toast());
        type(a, R.id.moneyEditText, "100");
        type(a, R.id.payPwdEditText, "654321");
        click(a, R.id.submitBtn);
        assertEquals("支付密码错误", toast());
        type(a, R.id.payPwdEditText, "123456");
        // Each amount exceeds the balance. 30000000 in hundredths is 3000000000, beyond the int
        // maximum of 2147483647, and 99999999999 is beyond it as typed. All must still give the
        // insufficient-balance toast, and the balance stays 125000.
        for (String money : new String[]{"2000", "30000000", "99999999999"}) {
            type(a, R.id.moneyEditText, money);
            click(a, R.id.submitBtn);
            assertEquals(money, "余额不足", toast());
        }
        assertFalse(a.isFinishing());
        assertEquals(125000, wallet1());
    }

    @Test
    public void withdrawTapBeforeTheBalanceWaitsForIt() {
        loggedIn();
        TestScheduler network = slowNetwork();
        // The withdraw row is tapped while the balance reply is held. After the reply is released,
        // the form reached by tapping again shows the loaded balance.
        MyWalletActivity w = start(MyWalletActivity.class);
        click(w, R.id.withdrawLayout);
        network.triggerActions();
        idle();
        click(w, R.id.withdrawLayout);
        assertEquals("1250", text(next(WithdrawActivity.class), R.id.walletText));
    }

    @Test
    public void withdrawBankNameFilledInEitherReplyOrderAndPickedFromSheet() {
        MyWalletActivity w = wallet();
        List<Runnable> held = new ArrayList<>();
        // The IO scheduler is swapped for one that only collects tasks. Running them from last to
        // first delivers the form's replies in reverse order, and the bank name must still end up
        // filled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(held::add));
        click(w, R.id.withdrawLayout);
        WithdrawActivity a = next(WithdrawActivity.class);
        for (int i = held.size() - 1; i >= 0; i--) {
            held.get(i).run();
            idle();
        }
        assertEquals("招商银行", text(a, R.id.bankNameEditText));
        click(a, R.id.selectBankNameLayout);
        // The sheet's items are siblings under the grandparent of the first item text, so child 1
        // is the second bank.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.itemText).getParent().getParent()).getChildAt(1));
        assertEquals("中国建设银行", text(a, R.id.bankNameEditText));
    }

    @Test
    public void walletFormsLeftBeforeTheReplyDropIt() {
        // A stored mobile lets the code request go out, so all three forms have work in flight
        // when they are left.
        PreferencesUtils.putString(app(), "DOCTOR_MOBILE", MOBILE);
        ResetPwdActivity r = row(R.id.resetPayPwdLayout, ResetPwdActivity.class);
        TestScheduler network = slowNetwork();
        click(r, R.id.getVerifyCodeBtn);
        leave(r);
        leave(start(WithdrawActivity.class));
        leave(start(BindBankCardActivity.class));
        network.triggerActions();
        idle();
        assertNotEquals("请求异常", toast());
    }

    @Test
    public void withdrawHistoryNewestFirstThenLoadsMore() {
        MyWalletActivity w = wallet();
        click(w.findViewById(R.id.rightText));
        MyWithdrawHisActivity h = next(MyWithdrawHisActivity.class);
        // The history's right button opens a wallet screen. The history list is still read
        // afterwards.
        click(h.findViewById(R.id.rightText));
        next(MyWalletActivity.class);
        RecyclerView list = h.findViewById(R.id.recyclerView);
        // There are five rows: four records, newest first, and an end row. Scrolling to the bottom
        // adds no rows, and position 4 shows the no-more text.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("咨询收入", cell(list, 0, R.id.typeText));
        assertEquals("+50", cell(list, 0, R.id.amountText));
        assertEquals("2018-11-14 20:15:00", cell(list, 0, R.id.createTimeText));
        assertEquals("提现", cell(list, 1, R.id.typeText));
        assertEquals("-100", cell(list, 1, R.id.amountText));
        assertEquals("2018-11-11 20:15:00", cell(list, 3, R.id.createTimeText));
        list.scrollBy(0, 5000);
        idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("没有更多了", ((TextView) list.getLayoutManager().findViewByPosition(4)).getText().toString());
    }

    @Test
    public void bindBankCardPicksTypeFromSheet() {
        BindBankCardActivity a = row(R.id.bindCardLayout, BindBankCardActivity.class);
        assertEquals("招商银行", text(a, R.id.bankNameEditText));
        assertEquals("6225880000000001", text(a, R.id.cardNoEditText));
        click(a, R.id.selectBankNameLayout);
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.itemText).getParent().getParent();
        // The sheet offers four bank types. Picking child 1 stores bankType 2.
        assertEquals(4, sheet.getChildCount());
        click(sheet.getChildAt(1));
        assertEquals("中国建设银行", text(a, R.id.bankNameEditText));
        type(a, R.id.bankAddrEditText, "建设银行上海分行");
        type(a, R.id.cardNoEditText, "6227000000000009");
        click(a, R.id.submitBtn);
        assertTrue(a.isFinishing());
        assertEquals("2", server.doctor(1).get("bankType").getAsString());
        assertEquals("建设银行上海分行", server.doctor(1).get("bankName").getAsString());
        assertEquals("6227000000000009", server.doctor(1).get("bankCardNo").getAsString());
    }

    @Test
    public void bindBankCardChecksFieldsAndKeepsBoundType() {
        BindBankCardActivity a = row(R.id.bindCardLayout, BindBankCardActivity.class);
        int[] ids = {R.id.bankNameEditText, R.id.userNameEditText, R.id.bankAddrEditText, R.id.cardNoEditText};
        String[] toasts = {"银行名称不能为空", "开户名不能为空", "开户行不能为空", "银行卡号不能为空"};
        for (int i = 0; i < ids.length; i++) {
            String kept = text(a, ids[i]);
            type(a, ids[i], "");
            click(a, R.id.submitBtn);
            assertEquals(toasts[i], toast());
            type(a, ids[i], kept);
        }
        // With no pick made, the already bound bankType 4 is kept and only the card number
        // changes.
        type(a, R.id.cardNoEditText, "6227000000000009");
        click(a, R.id.submitBtn);
        assertTrue(a.isFinishing());
        assertEquals("4", server.doctor(1).get("bankType").getAsString());
        assertEquals("6227000000000009", server.doctor(1).get("bankCardNo").getAsString());
    }

    @Test
    public void resetPayPwdWithCode() {
        PreferencesUtils.putString(app(), "DOCTOR_MOBILE", MOBILE);
        ResetPwdActivity a = row(R.id.resetPayPwdLayout, ResetPwdActivity.class);
        click(a, R.id.getVerifyCodeBtn);
        // The code field is filled with the code the server issued for this mobile.
        assertEquals(server.code(MOBILE, 4), text(a, R.id.verifyCodeText));
        type(a, R.id.newPwdEditText, "654321");
        type(a, R.id.confirmPwdEditText, "654322");
        click(a, R.id.submitBtn);
        // A mismatched confirmation is refused. Once the two match, the form finishes and the
        // stored payPwd changes to the expected value.
        assertEquals("两次输入密码不一致", toast());
        type(a, R.id.confirmPwdEditText, "654321");
        click(a, R.id.submitBtn);
        assertTrue(a.isFinishing());
        assertEquals("c33367701511b4f6020ec61ded352059", server.doctor(1).get("payPwd").getAsString());
    }

    @Test
    public void resetPayPwdChecksAndRefusals() {
        // The checks run in this order: no stored mobile, then an invalid 5-digit mobile that
        // leaves the code button enabled. After that come an empty new password, an empty
        // confirmation, an empty code and a wrong code. The stored payPwd keeps its starting value
        // throughout.
        ResetPwdActivity a = row(R.id.resetPayPwdLayout, ResetPwdActivity.class);
        click(a, R.id.getVerifyCodeBtn);
        assertEquals("请先绑定手机号", toast());
        PreferencesUtils.putString(app(), "DOCTOR_MOBILE", "12345");
        click(a, R.id.getVerifyCodeBtn);
        assertEquals("请输入有效的手机号码", toast());
        assertTrue(a.findViewById(R.id.getVerifyCodeBtn).isEnabled());
        click(a, R.id.submitBtn);
        assertEquals("新支付密码不能为空", toast());
        type(a, R.id.newPwdEditText, "654321");
        click(a, R.id.submitBtn);
        assertEquals("确认支付密码不能为空", toast());
        type(a, R.id.confirmPwdEditText, "654321");
        click(a, R.id.submitBtn);
        assertEquals("验证码不能为空", toast());
        type(a, R.id.verifyCodeText, "000000");
        click(a, R.id.submitBtn);
        assertEquals("验证码错误", toast());
        assertFalse(a.isFinishing());
        assertEquals("e10adc3949ba59abbe56e057f20f883e", server.doctor(1).get("payPwd").getAsString());
    }
}
