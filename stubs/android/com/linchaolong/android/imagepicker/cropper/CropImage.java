// Stand-in for the image picker's CropImage.ActivityBuilder: holds the crop settings the stand-in
// ImagePicker applies (aspect ratio, requested size); there is no crop screen.
package com.linchaolong.android.imagepicker.cropper;

public class CropImage {

    public static class ActivityBuilder {
        /** Read by ImagePicker; 0 = not set. */
        public int aspectX, aspectY, requestedWidth, requestedHeight;

        /**
         * Ignored here, as are setGuidelines and setCropShape; in the library these three shape
         * its crop screen.
         */
        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            requestedWidth = width;
            requestedHeight = height;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }
    }
}
