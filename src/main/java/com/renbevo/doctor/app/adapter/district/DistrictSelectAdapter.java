/*
 * Shows a list of names in a RecyclerView and reports taps by position through ItemClickListener.
 * The list given to the constructor or to setItems is used directly, with null replaced by an
 * empty list, so getItemCount and onBindViewHolder never see null.
 */
package com.renbevo.doctor.app.adapter.district;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevo.doctor.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 区县选择列表
 */
public class DistrictSelectAdapter extends RecyclerView.Adapter<DistrictSelectAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mDatas;
    private ItemClickListener listener;

    public DistrictSelectAdapter(Context context, List<String> datas, ItemClickListener listener) {
        this.mContext = context;
        this.mDatas = datas == null ? new ArrayList<String>() : datas;
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws every row. The list is stored without copying, so later
     * edits by the caller appear on the next redraw.
     */
    public void setItems(List<String> datas) {
        this.mDatas = datas == null ? new ArrayList<String>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_district, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameText.setText(mDatas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays correct after items move. It can be RecyclerView.NO_POSITION (-1) if
                    // the tap arrives during a pending layout update.
                    listener.itemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.nameText);
        }
    }
}
