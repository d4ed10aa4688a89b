/*
 * Checks the main screen's three tabs: the graphic and phone lists of ongoing consults with their
 * paging footer and pull-to-refresh, tab switching by visibility, and the network error view with
 * its reload button. Also holds static helpers that ConsultTest reuses: startMain, row, loadMore
 * and refresh. Refresh calls the SwipeRefreshLayout's listener taken by reflection, and each
 * helper idles the looper so replies reach the list before assertions.
 */
package com.renbevo.doctor.app;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.renbevo.doctor.app.module.center.PeCenterFragment;
import com.renbevo.doctor.app.module.graphic.GraphicConsultFragment;
import com.renbevo.doctor.app.module.telconsult.TelConsultFragment;
import com.renbevo.doctor.server.BackendServer;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsListOngoingConsultsLoadMoreAndRefresh() throws Exception {
        MainActivity main = startMain(this);
        // The fragments are taken from their getInstance accessors, which must be the instances
        // attached to the main screen.
        Fragment graphic = GraphicConsultFragment.getInstance(), tel = TelConsultFragment.getInstance();
        assertTrue(graphic.isVisible());
        RecyclerView list = graphic.getView().findViewById(R.id.recyclerView);
        // Two consult rows plus the footer make 3.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("陈静", row(list, 0, R.id.userNameText));
        assertEquals("待回复", row(list, 0, R.id.usedStatusText));
        assertEquals("G2018110011", row(list, 1, R.id.orderNoText));
        assertEquals("没有更多了", loadMore(this, list));
        refresh(graphic);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("陈静", row(list, 0, R.id.userNameText));
        // With orderStatus 10 on every consult none is listed as ongoing, so after refresh only
        // the footer remains and the count is 1.
        for (JsonElement consult : server.table("graphicConsults")) consult.getAsJsonObject().addProperty("orderStatus", 10);
        refresh(graphic);
        assertEquals(1, list.getAdapter().getItemCount());

        click(main, R.id.telTab);
        assertTrue(tel.isVisible());
        assertFalse(graphic.isVisible());
        list = tel.getView().findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("T2018110012", row(list, 0, R.id.orderNoText));
        assertEquals("未通话", row(list, 1, R.id.statusText));
        assertEquals("没有更多了", loadMore(this, list));
        refresh(tel);
        assertEquals(3, list.getAdapter().getItemCount());

        click(main, R.id.meTab);
        assertTrue(PeCenterFragment.getInstance().isVisible());
        assertFalse(tel.isVisible());
    }

    @Test
    public void networkErrorShowsErrorViewAndReloadShowsList() throws Exception {
        startMain(this);
        Fragment graphic = GraphicConsultFragment.getInstance();
        RecyclerView list = graphic.getView().findViewById(R.id.recyclerView);
        View reload = graphic.getView().findViewById(R.id.reloadBtn);
        // Stopping on a known port makes the refresh fail at connection level; restarting in
        // finally keeps a live server for the reload.
        int port = server.port();
        server.stop();
        try {
            refresh(graphic);
        } finally {
            server = BackendServer.start(port);
        }
        assertEquals(app().getString(R.string.network_error), toast());
        assertTrue(reload.isShown());
        // On error the list is emptied, footer included, and the reload button shown.
        assertEquals(0, list.getAdapter().getItemCount());
        // The server is running again, so reload fetches the list and hides the error view.
        click(reload);
        assertFalse(reload.isShown());
        assertTrue(list.isShown());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    static MainActivity startMain(AppTestBase t) {
        t.loggedIn();
        return t.start(MainActivity.class);
    }

    static String row(RecyclerView list, int pos, int id) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so the row
        // must be on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /** Scrolls to the list's end as a user does; answers the footer's text. */
    static String loadMore(AppTestBase t, RecyclerView list) {
        // The first scroll reaches the end and asks for the next page; idle lets the reply arrive,
        // and the second scroll brings the new footer into view so its holder exists.
        list.scrollBy(0, 5000);
        t.idle();
        list.scrollBy(0, 5000);
        // The footer is the last position, and its itemView is itself the TextView.
        int last = list.getAdapter().getItemCount() - 1;
        return ((TextView) list.findViewHolderForAdapterPosition(last).itemView).getText().toString();
    }

    /** Pulls the list down: calls the listener the swipe gesture calls. */
    void refresh(Fragment f) throws Exception {
        refresh(this, f.getView().findViewById(R.id.refreshLayout));
    }

    static void refresh(AppTestBase t, View layout) throws Exception {
        // mListener is a private field of the support SwipeRefreshLayout, read by reflection; a
        // library that renames it breaks this helper.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        t.idle();
    }
}
