/*
 * Wraps a drop-down PopupWindow that lists district names in a RecyclerView under an anchor view.
 * The anonymous CommonPopupWindow builds the list and the adapter in initView and registers a
 * dismiss listener in initWindow. showPopWindow swaps in the new names, shows the list below the
 * anchor and sets the dim-behind flag on the host Activity's window. Tapping a row closes the
 * popup, and the dismiss callback clears that flag, before the caller hears which position was
 * chosen.
 */
package com.renbevo.doctor.app.widget.popwindow.districtselect;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.adapter.district.DistrictSelectAdapter;
import com.renbevo.doctor.app.widget.popwindow.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class DistrictSelectPopWindow {
    private Activity mContext;
    private CommonPopupWindow window;
    private LayoutInflater inflater;
    private View view;
    private RecyclerView recyclerView;
    private List<String> mDistrictList = new ArrayList<>();
    /**
     * Assigned only inside initView, so it stays null until the popup's view has been set up.
     */
    DistrictSelectAdapter adapter;
    private DistrictSelectedListener listener;

    public DistrictSelectPopWindow(Activity context, View view, DistrictSelectedListener listener) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.view = view;
        this.listener = listener;
        window = new CommonPopupWindow(mContext, R.layout.district_select_popwindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initView() {
                View view = getContentView();
                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // Starts on the empty mDistrictList; real names arrive later through setItems in
                // showPopWindow.
                adapter = new DistrictSelectAdapter(context, mDistrictList, new DistrictSelectAdapter.ItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // Dismissing first fires the OnDismissListener below, so the Activity
                        // window is restored before the caller handles the choice.
                        window.getPopupWindow().dismiss();
                        if (listener != null) {
                            // Passes only the row index; the caller maps it back to the list it
                            // gave to showPopWindow.
                            listener.onChange(position);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            }

            @Override
            protected void initEvent() {

            }

            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow pop = getPopupWindow();
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // Resets alpha to fully opaque and drops the dim flag, undoing what
                        // showPopWindow set on the shared Activity window.
                        WindowManager.LayoutParams lp = mContext.getWindow()
                                .getAttributes();
                        lp.alpha = 1.0f;
                        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        mContext.getWindow().setAttributes(lp);
                    }
                });
            }
        };
        window.getPopupWindow().setAnimationStyle(R.style.DistrictSelectPop);
    }

    public void showPopWindow(List<String> districtList) {
        // Guards against showing before initView has created the adapter; in that case the
        // previous items stay in place.
        if (adapter != null) {
            adapter.setItems(districtList);
        }
        window.showAsDropDown(view,0,0);
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        // Adds only the dim flag; lp is written back unchanged, so the window's alpha is left as
        // it was.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    public interface DistrictSelectedListener {
        void onChange(int position);
    }
}
