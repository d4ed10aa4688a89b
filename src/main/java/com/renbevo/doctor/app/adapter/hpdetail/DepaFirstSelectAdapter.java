/*
 * Reuses the second-level adapter's rows and click handling but colours each row by the
 * HospitalDepa isSelected flag. A selected row gets a white background and blue text; any other
 * row gets a light grey background and dark text.
 */
package com.renbevo.doctor.app.adapter.hpdetail;

import android.content.Context;
import android.graphics.Color;

import com.renbevo.doctor.app.bean.doctor.HospitalDepa;

import java.util.List;

/**
 * 一级科室列表，选中项（isSelected）高亮
 */
public class DepaFirstSelectAdapter extends DepaSecondSelectAdapter {

    public DepaFirstSelectAdapter(Context context, List<HospitalDepa> datas, ItemClickListener listener) {
        super(context, datas, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        HospitalDepa depa = mDatas.get(position);
        // Both colours are set on every bind, so a recycled row never keeps the previous item's
        // highlight.
        holder.itemView.setBackgroundColor(depa.isSelected ? Color.WHITE : Color.parseColor("#F8F8F8"));
        holder.depaNameText.setTextColor(depa.isSelected ? Color.parseColor("#3F8FF7") : Color.parseColor("#333333"));
    }
}
