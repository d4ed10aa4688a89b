/*
 * Shows each NotifyMessage as a list row: MultiTypeAdapter asks this binder for a holder once per
 * recycled view, then binds each message's title, content and time into it.
 */
package com.renbevo.doctor.app.binder.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.bean.sys.NotifyMessage;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 系统消息行：标题、内容、时间
 */
public class NotifyMessageViewBinder extends ItemViewBinder<NotifyMessage, NotifyMessageViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NotifyMessage item) {
        // All three texts are set on every bind so a recycled row never keeps the previous
        // message's text; a null field shows as empty text.
        holder.titleText.setText(item.title);
        holder.contentText.setText(item.content);
        holder.createTimeText.setText(item.createTime);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText, contentText, createTimeText;

        /**
         * Views are looked up once per holder here rather than on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.titleText);
            contentText = (TextView) itemView.findViewById(R.id.contentText);
            createTimeText = (TextView) itemView.findViewById(R.id.createTimeText);
        }
    }
}
