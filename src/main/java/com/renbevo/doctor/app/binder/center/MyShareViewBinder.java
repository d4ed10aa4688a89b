/*
 * Shows a doctor in a shared-items list and gives the rows no click handling. item_my_share is
 * inflated once per holder. Each bind fills the doctor name, a fixed share-date text and the
 * doctor's good field after the prefix 分享内容：, then loads the doctor's icon with rounded corners.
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
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class MyShareViewBinder extends ItemViewBinder<Doctor, MyShareViewBinder.ViewHolder> {

    private final String TAG = "MyShareViewBinder";
    private LayoutInflater inflater;
    private List<Doctor> itemList = new ArrayList<>();
    private int imgRoundRadius = 10;

    public MyShareViewBinder(){
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_my_share, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据
     * @param doctor
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, final @NonNull Doctor doctor) {

        try {
            Context context = holder.itemView.getContext();
            // The radius is reread from doctor_image_height on every bind, replacing the initial
            // 10. The image load below depends on it being set first.
            imgRoundRadius = context.getResources().getDimensionPixelOffset(R.dimen.doctor_image_height);

            holder.docNameText.setText(doctor.getDoctorName());
            holder.shareDateText.setText("2018-4-9");
            // The prefix is always shown. A null good field would be joined by string
            // concatenation as the text null.
            holder.contentText.setText("分享内容：" + doctor.getGoodField());

            //设置医生头像
            ImageLoader.loadRoundCenterCropPix(context,"http://media.example/images/" + doctor.getIconPath(),holder.itemImage,
                    R.drawable.default_pic,imgRoundRadius);


        }catch (Exception e){
            // Exceptions are printed and swallowed, so a failed bind leaves the row partly filled
            // and the list keeps running.
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView itemImage;
        private TextView docNameText
                                ,shareDateText
                                ,contentText;

        public ViewHolder(View itemView) {
            super(itemView);

            // The casts assume item_my_share defines these ids with matching widget types.
            itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
            docNameText = (TextView) itemView.findViewById(R.id.docNameText);
            shareDateText = (TextView) itemView.findViewById(R.id.shareDateText);
            contentText = (TextView) itemView.findViewById(R.id.contentText);
        }
    }

}
