/*
 * Covers the local system-message store and the screens that read it or fetch notices from the
 * backend. The store is a SQLite helper paged newest first, with update, delete and reopening
 * after close; store seeds it with numbered rows. The message screen answers from a background
 * query, so await polls the main looper within a bound and the callers assert afterwards. Notice
 * screens render their HTML into a WebView, which is read back through its shadow.
 */
package com.renbevo.doctor.app;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbevo.doctor.app.activity.message.MessageActivity;
import com.renbevo.doctor.app.activity.sys.notice.NoticeDetailActivity;
import com.renbevo.doctor.app.activity.sys.notice.NotifyNoticeDetailActivity;
import com.renbevo.doctor.app.database.SysNotifyMessageDataDBHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.schedulers.TestScheduler;

import static com.renbevo.doctor.app.database.SysNotifyMessageDataDBHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestBase {

    /**
     * Inserts rows numbered 1 to count with title, type, content and a create time whose day is 10
     * + i, so row 12 is the newest.
     */
    private SysNotifyMessageDataDBHelper store(int count) {
        SysNotifyMessageDataDBHelper db = new SysNotifyMessageDataDBHelper(app());
        for (int i = 1; i <= count; i++) {
            ContentValues v = new ContentValues();
            v.put(TITLE, "消息" + i);
            v.put(TYPE, "1");
            v.put(CONTENT, "内容" + i);
            v.put(CREATE_TIME, "2018-11-" + (10 + i));
            db.insert(v);
        }
        return db;
    }

    /** Waits (bounded) for the query thread's answer to reach the screen. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 20 ms; it never fails itself, leaving the verdict to the caller's
        // assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private RecyclerView list(MessageActivity a, int items) throws InterruptedException {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Waits until the adapter holds the expected count, including the footer.
        await(() -> rv.getAdapter().getItemCount() == items);
        assertEquals(items, rv.getAdapter().getItemCount());
        return rv;
    }

    private String row(RecyclerView rv, int pos, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void storePagesNewestFirstUpdatesAndDeletes() {
        SysNotifyMessageDataDBHelper db = store(12);
        // With 12 rows and page size 10, page 1 holds rows 12 down to 3 and page 2 holds rows 2
        // and 1; page 0 answers the same as page 1.
        List<Map<String, String>> page1 = db.selectMapAllByPage(1, 10);
        assertEquals(10, page1.size());
        assertEquals("消息12", page1.get(0).get(TITLE));
        assertEquals("消息3", page1.get(9).get(TITLE));
        assertEquals(page1, db.selectMapAllByPage(0, 10));
        List<Map<String, String>> page2 = db.selectMapAllByPage(2, 10);
        assertEquals(2, page2.size());
        assertEquals("消息1", page2.get(1).get(TITLE));

        // page2's first entry is row 2; updating only CONTENT leaves its title as it was.
        String id = page2.get(0).get(_ID);
        ContentValues v = new ContentValues();
        v.put(CONTENT, "已改");
        db.update(id, v);
        assertEquals("已改", db.selectMapById(id).get(0).get(CONTENT));
        assertEquals("消息2", db.selectMapById(id).get(0).get(TITLE));
        db.delete(id);
        assertTrue(db.selectMapById(id).isEmpty());
        assertEquals(11, db.selectMapAll().size());
        // a closed store opens again when used
        db.close();
        assertEquals(11, db.selectMapAll().size());
    }

    @Test
    public void messageScreenListsNewestFirstAndLoadsMoreOnScroll() throws Exception {
        store(12).close();
        MessageActivity a = start(MessageActivity.class);
        // Ten messages plus the footer make 11.
        RecyclerView rv = list(a, 11);
        assertEquals("消息", text(a, R.id.titleText));
        assertEquals("消息12", row(rv, 0, R.id.titleText));
        assertEquals("内容12", row(rv, 0, R.id.contentText));
        assertEquals("2018-11-22", row(rv, 0, R.id.createTimeText));

        // A large scroll reaches the end and loads page 2, giving 12 messages plus the footer, 13
        // items.
        rv.scrollBy(0, 100000);
        idle();
        rv = list(a, 13);
        // Scrolling to 12 lays out positions 11 and 12, so their holders can be read.
        rv.scrollToPosition(12);
        idle();
        assertEquals("消息1", row(rv, 11, R.id.titleText));
        assertEquals("没有更多了", ((TextView) rv.findViewHolderForAdapterPosition(12).itemView).getText().toString());
    }

    @Test
    public void emptyStoreShowsEmptyView() throws Exception {
        MessageActivity a = start(MessageActivity.class);
        ArrayList<View> empty = new ArrayList<>();
        // Collects the views showing the empty-data text; the first is the empty view shown when
        // the store has no rows.
        a.getWindow().getDecorView().findViewsWithText(empty, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        await(() -> empty.get(0).isShown());
        assertTrue(empty.get(0).isShown());
        assertFalse(a.findViewById(R.id.recyclerView).isShown());
    }

    @Test
    public void noticeDetailShowsTitleDateAndFullWidthImages() {
        loggedIn();
        NoticeDetailActivity a = start(NoticeDetailActivity.class,
                new Intent(app(), NoticeDetailActivity.class).putExtra(NoticeDetailActivity.TAG, 2));
        assertEquals("通知详情", text(a, R.id.titleText));
        assertEquals("提现到账时间调整", text(a, R.id.articleTitleText));
        assertEquals("2018-11-15", text(a, R.id.dateText));
        // Reads the HTML passed to loadDataWithBaseURL, where img tags carry width 100% and height
        // auto.
        String html = shadowOf((android.webkit.WebView) a.findViewById(R.id.contentText)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("提现将在3个工作日内到账。"));
        assertTrue(html, html.contains("<img src=\"http://media.example/images/notice2.jpg\" width=\"100%\" height=\"auto\">"));
    }

    @Test
    public void notifyNoticeLeftBeforeTheReplyDropsIt() {
        TestScheduler network = slowNetwork();
        // Leaving before the held reply is released must drop it, with no toast afterwards.
        leave(start(NotifyNoticeDetailActivity.class,
                new Intent(app(), NotifyNoticeDetailActivity.class).putExtra(NotifyNoticeDetailActivity.TAG, 1)));
        network.triggerActions();
        idle();
        assertNull(toast());
    }

    @Test
    public void notifyNoticeLoadsWithoutLoginAndRefusalsAreShown() {
        NotifyNoticeDetailActivity n = start(NotifyNoticeDetailActivity.class,
                new Intent(app(), NotifyNoticeDetailActivity.class).putExtra(NotifyNoticeDetailActivity.TAG, 1));
        assertEquals("平台服务规范更新", text(n, R.id.articleTitleText));
        assertEquals("2018-11-01", text(n, R.id.dateText));
        String html = shadowOf((android.webkit.WebView) n.findViewById(R.id.contentText)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("width=\"100%\" height=\"auto\""));

        // without a login the plain notice screen sends nothing
        NoticeDetailActivity a = start(NoticeDetailActivity.class,
                new Intent(app(), NoticeDetailActivity.class).putExtra(NoticeDetailActivity.TAG, 1));
        // Without a login the plain notice screen sends nothing, so its title stays empty.
        assertEquals("", text(a, R.id.articleTitleText));

        loggedIn();
        // Id 99 is not on the server, so the not-found toast shows.
        start(NoticeDetailActivity.class, new Intent(app(), NoticeDetailActivity.class).putExtra(NoticeDetailActivity.TAG, 99));
        assertEquals("通知不存在", toast());
    }
}
