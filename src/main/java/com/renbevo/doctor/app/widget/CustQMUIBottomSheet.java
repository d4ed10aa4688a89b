/*
 * A dialog that slides up from the bottom, built by BottomListSheetBuilder. Strings are collected
 * in order, and build() inflates one row per string into a vertical white LinearLayout. A row
 * click reports the dialog, the row view, its index and its text to the listener. Items added
 * after build() are not shown. The listener, however, is read at click time, so one set after
 * build() still gets clicks. The dialog has no title, closes on an outside touch, and is stretched
 * full width at the bottom of the screen.
 */
package com.renbevo.doctor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevo.doctor.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表
 */
public class CustQMUIBottomSheet extends Dialog {

    public CustQMUIBottomSheet(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, so it sits in the constructor
        // ahead of build()'s setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public static class BottomListSheetBuilder {

        private Context mContext;
        /**
         * The order of addition fixes the row order and the position reported on click. Duplicates
         * give separate rows carrying the same tag.
         */
        private List<String> items = new ArrayList<>();
        private OnSheetItemClickListener listener;

        public BottomListSheetBuilder(Context context) {
            this.mContext = context;
        }

        /**
         * 添加一项，文字同时作为tag
         */
        public BottomListSheetBuilder addItem(String textAndTag) {
            items.add(textAndTag);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CustQMUIBottomSheet build() {
            final CustQMUIBottomSheet dialog = new CustQMUIBottomSheet(mContext);
            LinearLayout container = new LinearLayout(mContext);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setBackgroundColor(Color.WHITE);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < items.size(); i++) {
                // Fresh final copies for each pass let every row's click handler keep its own
                // index and text.
                final int position = i;
                final String tag = items.get(i);
                // Passing the container with attach set to false gives the row LinearLayout params
                // from its XML, but it is not added yet. addView below adds it once.
                View itemView = inflater.inflate(R.layout.item_bottom_sheet, container, false);
                ((TextView) itemView.findViewById(R.id.itemText)).setText(tag);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener, a click does nothing and the dialog stays open.
                        // Nothing here dismisses it, so the listener must call dismiss itself.
                        if (listener != null) {
                            listener.onClick(dialog, v, position, tag);
                        }
                    }
                });
                container.addView(itemView);
            }
            dialog.setContentView(container);
            // These window settings follow setContentView. The transparent background removes the
            // default dialog frame, and MATCH_PARENT by WRAP_CONTENT makes the sheet full width
            // and as tall as its rows.
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            return dialog;
        }

        public interface OnSheetItemClickListener {
            void onClick(CustQMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
