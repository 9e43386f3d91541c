// Stand-in for the image cropper library (not served): starts CropImageActivity and reads its result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String OPTION_ASPECT_RATIO_X = "aspectRatioX";
    static final String OPTION_ASPECT_RATIO_Y = "aspectRatioY";

    private CropImage() {
    }

    @NonNull
    public static ActivityBuilder activity(@Nullable Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result that CropImageActivity put in its result intent, or null.
     */
    @Nullable
    public static ActivityResult getActivityResult(@Nullable Intent data) {
        // The result extra holds the cropped image's Uri here, whereas the library stores a
        // parcelable ActivityResult there, so a failed crop gives null instead of a result with an
        // error.
        Uri uri = data != null ? data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
        return uri != null ? new ActivityResult(uri) : null;
    }

    public static final class ActivityBuilder {
        @Nullable
        private final Uri source;
        private final Bundle options = new Bundle();

        private ActivityBuilder(@Nullable Uri source) {
            this.source = source;
        }

        @NonNull
        public ActivityBuilder setCropShape(@NonNull CropImageView.CropShape cropShape) {
            // Crop shape, rotation and guidelines are only stored; the activity here reads nothing
            // but the aspect ratio.
            options.putString("cropShape", cropShape.name());
            return this;
        }

        @NonNull
        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            options.putBoolean("allowRotation", allowRotation);
            return this;
        }

        @NonNull
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            options.putInt(OPTION_ASPECT_RATIO_X, aspectRatioX);
            options.putInt(OPTION_ASPECT_RATIO_Y, aspectRatioY);
            return this;
        }

        @NonNull
        public ActivityBuilder setGuidelines(@NonNull CropImageView.Guidelines guidelines) {
            options.putString("guidelines", guidelines.name());
            return this;
        }

        /**
         * Starts the given cropping activity; its result comes to the fragment's onActivityResult.
         */
        public void start(@NonNull Context context, @NonNull Fragment fragment, @NonNull Class<?> cls) {
            Intent intent = new Intent(context, cls);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, options);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        @NonNull
        private final Uri uri;

        ActivityResult(@NonNull Uri uri) {
            this.uri = uri;
        }

        /**
         * The file of the cropped image.
         */
        @NonNull
        public Uri getUri() {
            return uri;
        }
    }
}
