/*
 * Renders a user's text-and-image consultation order in a list. For orders awaiting a reply, a tap
 * opens a private RongIM chat with that user. Each bind first resets the status text, the rating
 * and the click listener, then sets them from the order status and satisfaction degree. After that
 * it fills patient name, sex, age, fee, times, order number and avatar. The context taken from the
 * row is captured by the click listener and later used to start the conversation.
 */
package com.renbevo.doctor.app.binder.consult;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.bean.consult.UserGraphicConsult;
import com.renbevo.doctor.app.utils.AmountUtils;
import com.renbevo.doctor.app.utils.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import me.drakeet.multitype.ItemViewBinder;

public class UserGraphicConsultViewBinder extends ItemViewBinder<UserGraphicConsult, UserGraphicConsultViewBinder.ViewHolder> {

    private final String TAG = "UserGraphicConsultViewBinder";
    /**
     * Avatar corner radius, overwritten from the doctor_image_height dimension on every bind.
     */
    private int imgRoundRadius = 10;

    public UserGraphicConsultViewBinder(){
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_graphic_consult, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据
     * @param item
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, final @NonNull UserGraphicConsult item) {

        try {

            // Logs the whole item under the tag GraphicConsultPresenter each time a row is bound.
            Log.i("GraphicConsultPresenter", "UserGraphicConsult" + item.toString());
            final Context context = holder.itemView.getContext();
            imgRoundRadius = context.getResources().getDimensionPixelOffset(R.dimen.doctor_image_height);

            holder.userNameText.setText(item.getUserRealName());

            // Status, rating and click listener are reset first, so a recycled holder shows and
            // opens only this item. Statuses other than 2 and 10 show no status text.
            holder.usedStatusText.setText("");
            holder.satisfactionDegreeText.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);

            //已支付状态显示图文咨询
            if(item.getOrderStatus() == 2){
                // Only status 2 gets a click listener. Every other status keeps the null listener
                // set above, so tapping those rows does nothing.
                holder.usedStatusText.setText("待回复");

                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    // The chat target id is built once, when the listener is created, by prefixing
                    // the user id with U. For example, user id 42 becomes U42.
                    String userChatId = "U" + item.getUserId();

                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // The consult id travels to the conversation in the extras bundle under
                        // the key orderId.
                        bundle.putString("orderId", item.getConsultId());

                        //构建会话
                        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,
                                userChatId, item.getUserRealName(),bundle);
                    }
                });

            }else if(item.getOrderStatus() == 10){
                //已评价状态显示评价情况
                if(item.getSatisfactionDegree() == 3){
                    // Degrees 3, 2 and 1 map to 满意, 一般 and 不满意. Any other degree under status 10
                    // writes 待评价 into the status text instead.
                    holder.satisfactionDegreeText.setText("满意");
                    holder.satisfactionDegreeText.setVisibility(View.VISIBLE);
                }else if(item.getSatisfactionDegree() == 2){
                    holder.satisfactionDegreeText.setText("一般");
                    holder.satisfactionDegreeText.setVisibility(View.VISIBLE);
                }else if(item.getSatisfactionDegree() == 1){
                    holder.satisfactionDegreeText.setText("不满意");
                    holder.satisfactionDegreeText.setVisibility(View.VISIBLE);
                }else{
                    // In this case the rating view stays hidden, because it was set to GONE before
                    // the status branch.
                    holder.usedStatusText.setText("待评价");
                }
            }

            holder.createTimeText.setText("咨询时间：" + item.getCreateTime());

            // A sex of "1" shows 男. Any other value, null included, shows 女, because equals is
            // called on the literal.
            if("1".equals(item.getUserSex())){

                holder.sexText.setText("男");
            }else{

                holder.sexText.setText("女");
            }

            // A missing age is shown as 0岁. Otherwise an age of 35, for example, becomes 35岁.
            if(item.getUserAge() == null){

                holder.ageText.setText("0岁");
            }else{

                holder.ageText.setText(item.getUserAge() + "岁");
            }

            if(item.getGraphicConsultFee() == null){

                holder.qustionText.setText("");
            }else{

                // intValue() narrows the fee before AmountUtils.changeF2Y converts it, and the
                // result is wrapped as 费用：…元. A null fee clears the text, so a recycled row shows
                // no old fee.
                holder.qustionText.setText("费用：" + AmountUtils.changeF2Y(item.getGraphicConsultFee().intValue()) + "元");
            }

            // Finish time and order number are set directly, so null values leave these fields
            // empty.
            holder.finishTimeText.setText(item.getFinishTime());
            holder.orderNoText.setText(item.getConsultId());

            //设置用户头像
            ImageLoader.loadRoundCenterCropPix(context,"http://media.example/images/" + item.getUserIconPath(),holder.itemImage,
                    R.drawable.girl_default_head,imgRoundRadius);

        }catch (Exception e){
            // An exception is printed and stops binding at that step. Views after it keep whatever
            // the previous item left in them.
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView itemImage;
        private TextView
                            createTimeText
                            ,usedStatusText
                            ,satisfactionDegreeText
                            ,userNameText
                            ,sexText
                            ,ageText
                            ,qustionText
                            ,finishTimeText
                            ,orderNoText;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each view is looked up once here. Binding relies on all ten ids existing in
            // item_graphic_consult with matching widget types.
            itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
            createTimeText = (TextView) itemView.findViewById(R.id.createTimeText);
            usedStatusText = (TextView) itemView.findViewById(R.id.usedStatusText);
            satisfactionDegreeText = (TextView) itemView.findViewById(R.id.satisfactionDegreeText);
            userNameText = (TextView) itemView.findViewById(R.id.userNameText);
            sexText = (TextView) itemView.findViewById(R.id.sexText);
            ageText = (TextView) itemView.findViewById(R.id.ageText);
            qustionText = (TextView) itemView.findViewById(R.id.qustionText);
            finishTimeText = (TextView) itemView.findViewById(R.id.finishTimeText);
            orderNoText = (TextView) itemView.findViewById(R.id.orderNoText);
        }
    }
}
