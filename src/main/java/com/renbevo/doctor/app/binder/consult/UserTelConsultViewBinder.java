/*
 * Renders a phone consultation order row and opens TelConsultDetailActivity for its consult id on
 * tap. Each bind fills patient name, sex and age, plus two status texts chosen by whether a doctor
 * summary exists and by the order status. It also fills reserve time, call length, pay time, order
 * number and avatar. The labels 预约时间: and 支付时间: are always written, with the value appended only
 * when present.
 */
package com.renbevo.doctor.app.binder.consult;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.activity.consult.TelConsultDetailActivity;
import com.renbevo.doctor.app.bean.consult.UserTelConsult;
import com.renbevo.doctor.app.utils.ImageLoader;
import com.renbevo.doctor.app.utils.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

public class UserTelConsultViewBinder extends ItemViewBinder<UserTelConsult, UserTelConsultViewBinder.ViewHolder> {

    private final String TAG = "UserTelConsultViewBinder";
    private int imgRoundRadius = 10;

    public UserTelConsultViewBinder(){
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_tel_consult, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据
     * @param item
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, final @NonNull UserTelConsult item) {

        try {

            Context context = holder.itemView.getContext();
            // The radius is reread from doctor_image_height on every bind, replacing the initial
            // 10, before the avatar load uses it.
            imgRoundRadius = context.getResources().getDimensionPixelOffset(R.dimen.doctor_image_height);

            holder.userNameText.setText(item.getUserRealName());

            // A sex of "1" shows 男. Every other value, null included, shows 女.
            if("1".equals(item.getUserSex())){

                holder.sexText.setText("男");
            }else{

                holder.sexText.setText("女");
            }

            // A null age reads 0岁, and an age of 28 reads 28岁.
            if(item.getUserAge() == null){

                holder.ageText.setText("0岁");
            }else{

                holder.ageText.setText(item.getUserAge() + "岁");
            }


            // Both status texts are set only when the doctor summary is blank. With a summary
            // present both are cleared. Status 2 reads 已支付 and 未通话, and every other status
            // reads 待总结 and 已通话.
            if(StringUtil.isBlank(item.getDoctorSummary())){

                if(item.getOrderStatus() == 2){

                    holder.orderStatusText.setText("已支付");
                    holder.statusText.setText("未通话");
                }else{

                    holder.orderStatusText.setText("待总结");
                    holder.statusText.setText("已通话");
                }
            }else{
                // Clearing both texts here keeps a recycled row from showing the status of an
                // earlier order.
                holder.orderStatusText.setText("");
                holder.statusText.setText("");
            }

            String reserveTime = item.getReserveTime();
            // A blank reserve time becomes empty text, so only the label is shown.
            if(StringUtil.isBlank(reserveTime)){
                reserveTime = "";
            }
            holder.reserveTimeText.setText("预约时间:" + reserveTime);

            // A null minute count clears the text. Otherwise 15, for example, becomes 15分钟.
            if(item.getConsultMinute() == null){

                holder.consultTimeText.setText("");
            }else{

                holder.consultTimeText.setText(item.getConsultMinute() + "分钟");
            }

            // A blank pay time leaves only the 支付时间: label.
            if(StringUtil.isBlank(item.getPayTime())){

                holder.payTimeText.setText("支付时间:");
            }else{

                holder.payTimeText.setText("支付时间:" + item.getPayTime());
            }

            holder.orderNoText.setText(item.getConsultId());


            //设置用户头像
            ImageLoader.loadRoundCenterCropPix(context,"http://media.example/images/" + item.getUserIconPath(),holder.itemImage,
                    R.drawable.girl_default_head,imgRoundRadius);

            // The listener captures the item and calls the static launch with nothing but the
            // consult id, which is read at tap time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    TelConsultDetailActivity.launch(item.getConsultId());
                }
            });

        }catch (Exception e){
            // Exceptions are printed and swallowed. Views after the failing step keep their old
            // contents.
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView itemImage;
        private TextView reserveTimeText,
                            orderStatusText,
                            userNameText,
                            sexText,
                            ageText,
                            consultTimeText,
                            payTimeText,
                            orderNoText,
                            statusText;


        public ViewHolder(View itemView) {
            super(itemView);

            // Each of the ten views is found once per holder. The casts need matching widget types
            // in item_tel_consult.
            itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
            reserveTimeText = (TextView) itemView.findViewById(R.id.reserveTimeText);
            orderStatusText = (TextView) itemView.findViewById(R.id.orderStatusText);
            userNameText = (TextView) itemView.findViewById(R.id.userNameText);
            sexText = (TextView) itemView.findViewById(R.id.sexText);
            ageText = (TextView) itemView.findViewById(R.id.ageText);
            consultTimeText = (TextView) itemView.findViewById(R.id.consultTimeText);
            payTimeText = (TextView) itemView.findViewById(R.id.payTimeText);
            orderNoText = (TextView) itemView.findViewById(R.id.orderNoText);
            statusText = (TextView) itemView.findViewById(R.id.statusText);
        }
    }
}
