/*
 * Base for list screens with a shared navigation bar. It sets up a RecyclerView inside a
 * SwipeRefreshLayout and a StateFrameLayout that swaps in loading, error and empty views, and it
 * implements the list-view callbacks a presenter calls. Subclasses supply the adapter and
 * presenter and call initNavViews themselves. initView must run before any callback, because the
 * callbacks use the refresh layout, the state layout and the adapter. fetchData subscribes to an
 * RxBus channel keyed by TAG, and onDestroy unregisters that same subscription.
 */
package com.renbevo.doctor.app.module.base;

import am.widget.stateframelayout.StateFrameLayout;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RxBus;
import com.renbevo.doctor.app.bean.LoadingEndBean;
import com.renbevo.doctor.app.utils.SettingUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 带导航栏的列表页基类
 */
public abstract class BaseNavListFragment<T extends IBasePresenter> extends LazyLoadFragment<T> implements
        IBaseListView<T>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Every subclass registers under this same key, since fetchData and onDestroy read this
     * class's constant.
     */
    public static final String TAG = "BaseListFragment";
    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    protected StateFrameLayout stateFrameLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rows already loaded. onShowNoMore either copies this list and leaves it unchanged, or, when
     * it is empty, appends the end marker to it directly.
     */
    protected Items oldItems = new Items();
    //控制上拉加载
    protected boolean canLoadMore = false;
    /**
     * Subscription from fetchData, passed back to RxBus in onDestroy. It stays null if fetchData
     * never ran.
     */
    protected Observable<Integer> observable;

    /**导航标题通用布局*/
    protected View navCommView;
    protected LinearLayout backLayout;
    protected ImageView backImage;//返回或菜单按钮
    protected TextView titleText;//标题
    protected RelativeLayout searchLayout;//搜索
    protected ImageView searchImage;
    protected TextView rightText;//右边可以是文字或按钮，
    protected QMUIRoundButton rightBtn;

    private LayoutInflater inflater;
    /**
     * Inflated once per initView and handed to stateFrameLayout. The error view's reload button
     * calls errorReload.
     */
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private QMUIRoundButton reloadBtn;

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_nav_list;
    }

    /**
     * Inflating the state layouts with a null parent leaves them detached until StateFrameLayout
     * takes them. setHasFixedSize tells RecyclerView that item changes do not resize the list view
     * itself.
     */
    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Spinner colour comes from SettingUtil and is applied again in onResume.
        swipeRefreshLayout.setColorSchemeColors(SettingUtil.getInstance().getColor());
        swipeRefreshLayout.setOnRefreshListener(this);

        inflater = LayoutInflater.from(getActivity());
        mLoadingView = inflater.inflate(R.layout.state_loading_view, null);
        mErrorView = inflater.inflate(R.layout.state_error_view, null);
        mEmptyView = inflater.inflate(R.layout.state_empty_view, null);
        reloadBtn = (QMUIRoundButton)mErrorView.findViewById(R.id.reloadBtn);
        reloadBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                errorReload();
            }
        });
        stateFrameLayout = (StateFrameLayout) view.findViewById(R.id.stateFrameLayout);
        stateFrameLayout.setLoadingView(mLoadingView);
        stateFrameLayout.setErrorView(mErrorView);
        stateFrameLayout.setEmptyView(mEmptyView);
    }

    /**
     * view must contain navCommView. setNavBackground runs right after navCommView is found
     * because it dereferences that field. Only backLayout and searchLayout get listeners,
     * forwarding to onBack and onRightItemClick; rightText and rightBtn are only looked up.
     */
    protected void initNavViews(View view){
        navCommView = view.findViewById(R.id.navCommView);
        setNavBackground();
        backLayout = (LinearLayout)navCommView.findViewById(R.id.backLayout);
        backImage = (ImageView)navCommView.findViewById(R.id.backImage);
        titleText = (TextView)navCommView.findViewById(R.id.titleText);
        searchLayout = (RelativeLayout)navCommView.findViewById(R.id.searchLayout);
        searchImage = (ImageView)navCommView.findViewById(R.id.searchImage);
        rightText = (TextView)navCommView.findViewById(R.id.rightText);
        rightBtn = (QMUIRoundButton)navCommView.findViewById(R.id.rightBtn);
        backLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onRightItemClick();
            }
        });
    }

    /**
     * Hook with an empty default; subclasses override it to react to the back tap.
     */
    protected void onBack(){}

    protected void onRightItemClick(){}

    /**
     * Overridable; the default paints the bar with the yellow shape drawable.
     */
    protected void setNavBackground(){
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_yellow));
    }

    protected void setNavTitle(String title){
        titleText.setText(title);
    }

    @Override
    public void onShowLoading() {
        // Posted to the refresh layout's queue, so the spinner change runs on the UI thread after
        // work already queued.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onHideLoading() {
        // Returns the state layout to normal content before stopping the spinner, so any loading,
        // error or empty view is hidden.
        stateFrameLayout.normal();
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void fetchData() {
        // Each Integer posted under TAG only triggers a full adapter redraw; the value is ignored.
        // adapter must already be set when the first event arrives.
        observable = RxBus.getInstance().register(TAG);
        observable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called by the error view's reload button; does nothing unless overridden.
     */
    protected void errorReload(){}

    @Override
    public void onShowNetError() {
        // The toast is shown on the calling thread. The list reset runs on the UI thread: items
        // cleared, load-more turned off, error view shown.
        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setItems(new Items());
                adapter.notifyDataSetChanged();
                canLoadMore = false;
                stateFrameLayout.error();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again so a colour changed in settings while the screen was away shows on return.
        swipeRefreshLayout.setColorSchemeColors(SettingUtil.getInstance().getColor());
    }

    /**
     * Replaces the last row with an end marker. Example: oldItems [a, b, footer] gives the adapter
     * a new list [a, b, LoadingEndBean], while oldItems stays [a, b, footer].
     */
    @Override
    public void onShowNoMore() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (oldItems.size() > 0) {
                    Items items = new Items(oldItems);
                    items.remove(items.size() - 1);
                    items.add(new LoadingEndBean());
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                } else if (oldItems.size() == 0) {
                    // With no rows, the marker goes into oldItems itself and that list is given to
                    // the adapter, so oldItems then holds one entry.
                    oldItems.add(new LoadingEndBean());
                    adapter.setItems(oldItems);
                    adapter.notifyDataSetChanged();
                }
                canLoadMore = false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // The position is 0 only when the first row is on screen, and then the presenter reloads.
        // Otherwise the list jumps to row 5 and smooth-scrolls to 0, which keeps the animation
        // short however far down it was, and no reload is requested. An empty list reports -1 and
        // also takes the scroll branch.
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (position == 0) {
            presenter.doRefresh();
        } else {
            recyclerView.scrollToPosition(5);
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters with the same key and subscription that fetchData used, before the base
        // teardown.
        RxBus.getInstance().unregister(TAG, observable);
        super.onDestroy();
    }

}
