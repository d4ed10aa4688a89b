/*
 * Lists hospital search results: each row shows a hospital name, and a tap passes the bound
 * Hospital to the OnHospitalClickListener given at construction.
 */
package com.renbevo.doctor.app.binder.searchhp;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.bean.doctor.Hospital;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 医院搜索结果行：显示医院名，点击交给listener
 */
public class HospitalViewBinder extends ItemViewBinder<Hospital, HospitalViewBinder.ViewHolder> {

    private OnHospitalClickListener listener;

    /**
     * listener is called without a null check, so it must be non-null whenever a row can be
     * clicked.
     */
    public HospitalViewBinder(OnHospitalClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_hospital_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Hospital item) {
        holder.hospitalNameText.setText(item.getHospitalName());
        // A new click listener is attached on each bind, capturing the current item, so a recycled
        // row reports the hospital it now shows rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHospitalClick(item);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView hospitalNameText;

        public ViewHolder(View itemView) {
            super(itemView);
            hospitalNameText = (TextView) itemView.findViewById(R.id.hospitalNameText);
        }
    }

    /**
     * Implemented by the screen that owns the list to receive the chosen hospital.
     */
    public interface OnHospitalClickListener {
        void onHospitalClick(Hospital hospital);
    }
}
