/*
 * Shows HospitalDepa names in a RecyclerView and reports the tapped position through
 * ItemClickListener. mDatas is protected so the first-level subclass can read the same items for
 * its highlighting. The list may be null, and then no rows are shown.
 */
package com.renbevo.doctor.app.adapter.hpdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.bean.doctor.HospitalDepa;

import java.util.List;

/**
 * 二级科室列表
 */
public class DepaSecondSelectAdapter extends RecyclerView.Adapter<DepaSecondSelectAdapter.ViewHolder> {

    private Context mContext;
    protected List<HospitalDepa> mDatas;
    private ItemClickListener listener;

    public DepaSecondSelectAdapter(Context context, List<HospitalDepa> datas, ItemClickListener listener) {
        this.mContext = context;
        this.mDatas = datas;
        this.listener = listener;
    }

    /**
     * Only swaps the reference; the rows on screen change only after the caller notifies the
     * adapter.
     */
    public void setmDatas(List<HospitalDepa> datas) {
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_depa_second, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.depaNameText.setText(mDatas.get(position).getDepaName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the row is tapped, so it follows inserts and
                    // removals. It may be NO_POSITION (-1) during a pending layout.
                    listener.itemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no row is bound while the list is null.
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView depaNameText;

        ViewHolder(View itemView) {
            super(itemView);
            depaNameText = (TextView) itemView.findViewById(R.id.depaNameText);
        }
    }
}
