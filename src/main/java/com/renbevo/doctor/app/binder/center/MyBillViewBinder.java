/*
 * Shows one paid consultation per row of a bill list and opens its detail screen on tap. The
 * multitype adapter calls onCreateViewHolder to inflate item_my_bill into a ViewHolder that caches
 * its views. It then calls onBindViewHolder for each DoctorConsult to fill those views. Binding
 * reads the avatar corner radius from resources, fills name, consult type, fee and pay time, loads
 * the avatar and sets a click listener that passes the same fields to MyBillDetailActivity.
 */
package com.renbevo.doctor.app.binder.center;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.activity.mybill.MyBillDetailActivity;
import com.renbevo.doctor.app.bean.doctor.DoctorConsult;
import com.renbevo.doctor.app.utils.AmountUtils;
import com.renbevo.doctor.app.utils.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class MyBillViewBinder extends ItemViewBinder<DoctorConsult, MyBillViewBinder.ViewHolder> {

    private final String TAG = "MyBillViewBinder";
    private LayoutInflater inflater;
    /**
     * Corner radius for the avatar. Every bind replaces the initial 10 with the
     * doctor_image_height dimension before the image load reads it.
     */
    private int imgRoundRadius = 10;

    public MyBillViewBinder(){
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the parent RecyclerView attaches the row rather than the
        // inflater.
        View view = inflater.inflate(R.layout.item_my_bill, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据
     * @param item
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, final @NonNull DoctorConsult item) {

        try {
            Context context = holder.itemView.getContext();
            // getDimensionPixelOffset truncates the dimension to whole pixels. The result is
            // stored in the field that the avatar load below reads, so this line must run before
            // that load.
            imgRoundRadius = context.getResources().getDimensionPixelOffset(R.dimen.doctor_image_height);

            holder.docNameText.setText(item.getUserRealName());
            holder.typeText.setText(item.getConsultTypeName());

            // intValue() narrows the fee to int before AmountUtils.changeF2Y. A null fee leaves the
            // amount blank.
            holder.amountText.setText(item.getConsultFee() == null ? ""
                    : "+" + AmountUtils.changeF2Y(item.getConsultFee().intValue()));
            holder.createTimeText.setText(item.getPayTime());

            //设置用户头像
            ImageLoader.loadRoundCenterCropPix(context,"http://media.example/images/" + item.getUserIconPath(),holder.itemImage,
                    R.drawable.default_pic,imgRoundRadius);


            // The listener captures the item object, and the getters run when the row is tapped,
            // not when it is bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MyBillDetailActivity.launch(item.getConsultId(),item.getUserRealName(),item.getConsultFee(),
                            item.getPayTime(),item.getConsultTypeName());
                }
            });
        }catch (Exception e){
            // An exception ends binding at the failing step and is only printed. Views set before
            // it keep their new values, and later views keep what they showed before.
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView itemImage;
        private TextView  docNameText
                          ,typeText
                          ,amountText
                          ,createTimeText;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each view is looked up once per holder, so a bind only sets text and images.
            itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
            createTimeText = (TextView) itemView.findViewById(R.id.createTimeText);
            docNameText = (TextView) itemView.findViewById(R.id.docNameText);
            amountText = (TextView) itemView.findViewById(R.id.amountText);
            typeText = (TextView) itemView.findViewById(R.id.typeText);
        }
    }
}
