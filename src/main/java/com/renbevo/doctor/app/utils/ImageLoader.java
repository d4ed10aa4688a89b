/*
 * Loads either a URL string or a Uri into an ImageView through Glide. Both methods use the same
 * options: one resource serves as placeholder and error image, then the image is center-cropped
 * and its corners are rounded by radiusPx pixels. Glide.with(context) ties the request to that
 * context's lifecycle.
 */
package com.renbevo.doctor.app.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）：居中裁剪+圆角，radiusPx为像素
 */
public class ImageLoader {

    public static void loadRoundCenterCropPix(Context context, String url, ImageView imageView, int placeholder, int radiusPx) {
        Glide.with(context).load(url).apply(options(placeholder, radiusPx)).into(imageView);
    }

    public static void loadUriRoundCenterCropPix(Context context, Uri uri, ImageView imageView, int placeholder, int radiusPx) {
        Glide.with(context).load(uri).apply(options(placeholder, radiusPx)).into(imageView);
    }

    /**
     * The transforms run in the order given, so the corners are rounded on the already cropped
     * bitmap. A radius of 0 or less is raised to 1, so 0 gives a 1-pixel radius.
     */
    private static RequestOptions options(int placeholder, int radiusPx) {
        // RoundedCorners requires a radius > 0
        return new RequestOptions().placeholder(placeholder).error(placeholder)
                .transforms(new CenterCrop(), new RoundedCorners(Math.max(radiusPx, 1)));
    }
}
