/*
 * Renders the end-of-list footer: BaseNavPageListActivity appends a LoadingEndBean when a page
 * comes back empty, and MultiTypeAdapter routes that item here.
 */
package com.renbevo.doctor.app.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.bean.LoadingEndBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 列表底部：没有更多了
 */
public class LoadingEndViewBinder extends ItemViewBinder<LoadingEndBean, LoadingEndViewBinder.ViewHolder> {

    public LoadingEndViewBinder(){
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching because RecyclerView adds the row itself; attaching here
        // would give the view a parent too early.
        View view = inflater.inflate(R.layout.item_loading_end, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Nothing to bind, since the bean carries no data and the layout is static.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadingEndBean item) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
