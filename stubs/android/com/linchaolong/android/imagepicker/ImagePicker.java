// Stand-in for com.linchaolong.android:imagepicker ImagePicker: picks through the system image chooser
// and crops the picked image centred to the builder's aspect ratio and size into the cache folder.
package com.linchaolong.android.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.linchaolong.android.imagepicker.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {

    private static final int REQUEST_PICK = 200;
    private String title;
    private boolean cropImage;
    private Callback callback;

    public interface Callback {
        void onPickImage(Uri imageUri);

        void onCropImage(Uri imageUri);

        void cropConfig(CropImage.ActivityBuilder builder);

        void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    /**
     * Only the system image chooser opens here, whereas the library's chooser also offers taking a
     * photo with the camera.
     */
    public void startChooser(Activity activity, Callback callback) {
        this.callback = callback;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(pick, title), REQUEST_PICK);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || callback == null) return;
        Uri picked = data.getData();
        callback.onPickImage(picked);
        if (!cropImage) return;
        CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder();
        callback.cropConfig(builder);
        // The crop happens at once and onCropImage is called within this same onActivityResult,
        // whereas the library opens its crop screen and reports the crop only when that screen
        // returns.
        Uri cropped = crop(activity, picked, builder);
        if (cropped != null) callback.onCropImage(cropped);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if ((Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]))
                    && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) callback.onPermissionDenied(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    private static Uri crop(Context context, Uri source, CropImage.ActivityBuilder b) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            decode(context, source, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) return null;
            int[] area = centre(opts.outWidth, opts.outHeight, b);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 1;
            // Decode at a reduced size while the crop area stays at least the requested size.
            while (b.requestedWidth > 0 && b.requestedHeight > 0
                    && area[0] / (opts.inSampleSize * 2) >= b.requestedWidth
                    && area[1] / (opts.inSampleSize * 2) >= b.requestedHeight) opts.inSampleSize *= 2;
            Bitmap bitmap = decode(context, source, opts);
            if (bitmap == null) return null;
            area = centre(bitmap.getWidth(), bitmap.getHeight(), b);
            Bitmap out = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - area[0]) / 2,
                    (bitmap.getHeight() - area[1]) / 2, area[0], area[1]);
            if (b.requestedWidth > 0 && b.requestedHeight > 0)
                out = Bitmap.createScaledBitmap(out, b.requestedWidth, b.requestedHeight, true);
            File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            return Uri.fromFile(file);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Width and height of the largest centred area of w x h with the builder's aspect ratio. */
    private static int[] centre(int w, int h, CropImage.ActivityBuilder b) {
        if (b.aspectX <= 0 || b.aspectY <= 0) return new int[]{w, h};
        if ((long) w * b.aspectY > (long) h * b.aspectX)
            return new int[]{Math.max(1, (int) ((long) h * b.aspectX / b.aspectY)), h};
        return new int[]{w, Math.max(1, (int) ((long) w * b.aspectY / b.aspectX))};
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options opts) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }
}
