/*
 * Covers the consult flows: opening a chat from the ongoing graphic list, showing a consult's
 * rating in the list and inside the chat, the phone consult detail with its case info and summary
 * editing, the history lists with paging and refresh, and a late reply after the chat was left.
 * Chat screens are reached through the IM kit, so the chat helper takes the next started intent,
 * resolves it through the package manager to confirm which activity the manifest maps it to, and
 * starts that activity with the same intent. The row and load-more helpers come from
 * MainScreenTest.
 */
package com.renbevo.doctor.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.renbevo.doctor.app.activity.consult.CaseInfoActivity;
import com.renbevo.doctor.app.activity.consult.DoctorSummaryActivity;
import com.renbevo.doctor.app.activity.consult.TelConsultDetailActivity;
import com.renbevo.doctor.app.activity.graphicConsultHis.GraphicConsultHisActivity;
import com.renbevo.doctor.app.activity.telConsultHis.TelConsultHisActivity;
import com.renbevo.doctor.app.bean.consult.UserGraphicConsult;
import com.renbevo.doctor.app.module.center.PeCenterFragment;
import com.renbevo.doctor.app.module.graphic.GraphicConsultFragment;
import com.renbevo.doctor.app.rongim.activity.ConversationActivity;
import com.renbevo.doctor.app.rongim.activity.CusConverActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import org.junit.Test;

import java.util.Collections;

import io.reactivex.schedulers.TestScheduler;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static com.renbevo.doctor.app.MainScreenTest.loadMore;
import static com.renbevo.doctor.app.MainScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsultTest extends AppTestBase {

    @Test
    public void graphicRowOpensChatRatingShownAndServiceOpensCustomerChat() throws Exception {
        // startMain logs in and opens the main screen, whose graphic tab shows first.
        MainActivity main = MainScreenTest.startMain(this);
        RecyclerView list = GraphicConsultFragment.getInstance().getView().findViewById(R.id.recyclerView);
        // Tapping an ongoing row starts the IM conversation intent, which the chat helper resolves
        // to ConversationActivity.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        ConversationActivity chat = chat(ConversationActivity.class);
        assertEquals("陈静", text(chat, R.id.titleText));
        // An ongoing, unrated consult hides the rating area at the bottom of the chat.
        assertEquals(View.GONE, chat.findViewById(R.id.bottomLayout).getVisibility());
        // a holder that showed an ongoing row, rebound to a rated one, shows its rating and opens nothing
        GraphicConsultFragment.getInstance().onSetAdapter(Collections.singletonList(
                new Gson().fromJson(server.table("graphicConsults").get(8), UserGraphicConsult.class)));
        // Lets the adapter rebind the single holder with the rated record from the server table.
        idle();
        // The status text must be cleared to empty rather than keep the ongoing row's text, which
        // is what the rebind check guards.
        assertEquals("", row(list, 0, R.id.usedStatusText));
        assertEquals("满意", row(list, 0, R.id.satisfactionDegreeText));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // A rated row opens nothing, so no activity was started.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // The order id travels in the conversation bundle so the chat screen can look up that
        // order's rating.
        Bundle order = new Bundle();
        order.putString("orderId", "G2018110009");
        RongIM.getInstance().startConversation(app(), Conversation.ConversationType.PRIVATE, "U102", "刘洋", order);
        chat = chat(ConversationActivity.class);
        // With a rated order the bottom area is shown, holding the degree label and the evaluation
        // text.
        assertTrue(chat.findViewById(R.id.bottomLayout).isShown());
        assertEquals("满意", text(chat, R.id.degreeText));
        assertEquals("医生很耐心，解答清楚", text(chat, R.id.evaluateContentText));

        click(main, R.id.meTab);
        // The service entry on the me tab opens the customer-service chat, again checked through
        // the resolved intent.
        click(PeCenterFragment.getInstance().getView().findViewById(R.id.serviceLayout));
        assertEquals("在线客服", text(chat(CusConverActivity.class), R.id.titleText));
    }

    @Test
    public void telDetailShowsCaseInfoAndSavesSummary() throws Exception {
        loggedIn();
        TelConsultHisActivity his = start(TelConsultHisActivity.class);
        RecyclerView list = his.findViewById(R.id.recyclerView);
        // Row 1 is a completed phone consult, so the detail shows its patient data, amount and
        // rating.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        TelConsultDetailActivity detail = next(TelConsultDetailActivity.class);
        assertEquals("已完成", text(detail, R.id.statusText));
        assertEquals("刘洋", text(detail, R.id.realNameText));
        assertEquals("男", text(detail, R.id.sexText));
        assertEquals("35岁", text(detail, R.id.ageText));
        assertEquals("50", text(detail, R.id.amountText));
        assertEquals("满意", text(detail, R.id.degreeText));
        assertEquals("医生很耐心，解答清楚", text(detail, R.id.evaluateContentText));

        click(detail, R.id.caseInfoLayout);
        CaseInfoActivity caseInfo = next(CaseInfoActivity.class);
        assertEquals("备孕两年未孕，月经不规律。", text(caseInfo, R.id.caseInfoText));
        assertEquals(2, ((RecyclerView) caseInfo.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        click(detail, R.id.summaryLayout);
        DoctorSummaryActivity summary = next(DoctorSummaryActivity.class);
        assertEquals("建议复查激素六项。", text(summary, R.id.summaryEditText));
        // Whitespace alone is refused like an empty summary.
        type(summary, R.id.summaryEditText, " ");
        click(summary, R.id.rightText);
        assertEquals("电话咨询总结不能为空", toast());
        type(summary, R.id.summaryEditText, "三个月后复查B超");
        // A stale token refuses the save; loggedIn then restores a valid token so the third click
        // saves.
        PreferencesUtils.putString(app(), "LOGIN_TOKEN", "stale");
        click(summary, R.id.rightText);
        assertEquals("登录已失效，请重新登录", toast());
        loggedIn();
        click(summary, R.id.rightText);

        // Restarting the detail with the same intent reloads from the server, so the summary
        // screen showing the new text proves the save reached it.
        detail = start(TelConsultDetailActivity.class, detail.getIntent());
        click(detail, R.id.summaryLayout);
        assertEquals("三个月后复查B超", text(next(DoctorSummaryActivity.class), R.id.summaryEditText));

        // A consult still waiting to connect hides the summary entry.
        detail = start(TelConsultDetailActivity.class, new Intent(app(), TelConsultDetailActivity.class)
                .putExtra("consultId", "T2018110011"));
        assertEquals("待接通", text(detail, R.id.statusText));
        assertEquals(View.GONE, detail.findViewById(R.id.summaryLayout).getVisibility());
    }

    @Test
    public void historiesListEvaluatedConsultsAndPage() throws Exception {
        loggedIn();
        RecyclerView list = start(TelConsultHisActivity.class).findViewById(R.id.recyclerView);
        // The count includes the footer row that loadMore reads at the last position, so 11 is ten
        // consult rows plus the footer.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("T2018110010", row(list, 0, R.id.orderNoText));
        assertEquals("待总结", row(list, 0, R.id.orderStatusText));
        // After scrolling to the end the footer reports there is nothing more, and the count is
        // unchanged.
        assertEquals("没有更多了", loadMore(this, list));
        assertEquals("", row(list, 9, R.id.orderStatusText));

        // Setting degree 0 on the first graphic consult shows that 0 maps to a label rather than
        // to a blank.
        server.table("graphicConsults").get(0).getAsJsonObject().addProperty("satisfactionDegree", 0);
        GraphicConsultHisActivity his = start(GraphicConsultHisActivity.class);
        list = his.findViewById(R.id.recyclerView);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("G2018110010", row(list, 0, R.id.orderNoText));
        assertEquals("一般", row(list, 0, R.id.satisfactionDegreeText));
        assertEquals("没有更多了", loadMore(this, list));
        // An unrated consult shows the pending-evaluation status and hides the degree text.
        assertEquals("待评价", row(list, 9, R.id.usedStatusText));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.satisfactionDegreeText).getVisibility());
        // Refresh reloads the first page, so the count is again ten rows plus the footer.
        MainScreenTest.refresh(this, his.findViewById(R.id.refreshLayout));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void chatLeftBeforeTheReplyDropsIt() {
        // Replies are held until triggerActions, so leaving the chat first lets the late reply
        // arrive after the screen is gone; no toast may follow.
        TestScheduler network = slowNetwork();
        Bundle order = new Bundle();
        order.putString("orderId", "G2018110009");
        RongIM.getInstance().startConversation(app(), Conversation.ConversationType.PRIVATE, "U102", "刘洋", order);
        leave(chat(ConversationActivity.class));
        network.triggerActions();
        idle();
        assertNull(toast());
    }

    /** Starts the chat screen the IM kit's Uri resolves to. */
    <T extends Activity> T chat(Class<T> cls) {
        // The IM kit starts the chat through an intent rather than a class, so the intent is taken
        // from the shadow application.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull(intent);
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        // Resolving through the package manager checks that the manifest maps the intent to the
        // expected activity.
        assertEquals(cls.getName(), info.activityInfo.name);
        // Starting with the same intent keeps its extras, such as the order bundle.
        return start(cls, intent);
    }
}
