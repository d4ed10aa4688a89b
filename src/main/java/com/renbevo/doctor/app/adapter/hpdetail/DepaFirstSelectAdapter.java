package com.renbevo.doctor.app.adapter.hpdetail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.bean.doctor.HospitalDepa;

import java.util.List;

/**
 * 一级科室列表，选中项（isSelected）高亮
 */
public class DepaFirstSelectAdapter extends RecyclerView.Adapter<DepaFirstSelectAdapter.ViewHolder> {

    private Context mContext;
    private List<HospitalDepa> mDatas;
    private ItemClickListener listener;

    public DepaFirstSelectAdapter(Context context, List<HospitalDepa> datas, ItemClickListener listener) {
        this.mContext = context;
        this.mDatas = datas;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_depa_first, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HospitalDepa depa = mDatas.get(position);
        holder.depaNameText.setText(depa.getDepaName());
        holder.itemView.setBackgroundColor(depa.isSelected ? Color.WHITE : Color.parseColor("#F8F8F8"));
        holder.depaNameText.setTextColor(depa.isSelected ? Color.parseColor("#3F8FF7") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
