/*
 * Shows one image attached to a phone consultation. The holder wraps a single ImageView from
 * item_tel_consult_image. Each bind logs the image path, then loads the path, joined to the fixed
 * image host prefix, into that view with rounded corners.
 */
package com.renbevo.doctor.app.binder.consult;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.bean.consult.UserTelConsultImage;
import com.renbevo.doctor.app.utils.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class UserTelConsultImageViewBinder extends ItemViewBinder<UserTelConsultImage, UserTelConsultImageViewBinder.ViewHolder> {

    private final String TAG = "UserTelConsultImageViewBinder";
    /**
     * Never reassigned in this class, so every bind passes 10 as the corner radius to
     * loadRoundCenterCropPix.
     */
    private int imgRoundRadius = 10;

    public UserTelConsultImageViewBinder(){
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_tel_consult_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据
     * @param item
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, final @NonNull UserTelConsultImage item) {

        try {

            Context context = holder.itemView.getContext();

            // String.valueOf lets a null path be logged as the text null instead of throwing.
            Log.i("TelConsultDetail",String.valueOf(item.getImagePath()));
            //加载咨询图片
            ImageLoader.loadRoundCenterCropPix(context,"http://media.example/images/" + item.getImagePath(),holder.itemImage,
                    R.drawable.default_pic,imgRoundRadius);

        }catch (Exception e){
            // An exception from the context lookup or the load is printed and not rethrown, so one
            // bad image does not stop the list.
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView itemImage;

        public ViewHolder(View itemView) {
            super(itemView);

            itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
        }
    }
}
