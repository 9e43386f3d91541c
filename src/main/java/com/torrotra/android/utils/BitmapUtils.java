package com.torrotra.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.exifinterface.media.ExifInterface;

import com.torrotra.modules.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decoding, scaling, rotating and compressing of bitmaps.
 */
public class BitmapUtils {

    private static final int COMPRESS_QUALITY = 90;

    /**
     * The bounds of a MINI_KIND thumbnail; MICRO_KIND ones are 96 pixels square.
     */
    private static final int MINI_KIND_MAX_SIZE = 512;
    private static final int MICRO_KIND_MAX_SIZE = 96;

    private BitmapUtils() {
    }

    /**
     * The image turned upright according to its EXIF orientation, recompressed as JPEG; the bytes
     * unchanged when they need no turn or hold no readable EXIF data.
     */
    @Nullable
    public static byte[] correctExifRotation(@Nullable byte[] imageBytes) {
        if (imageBytes == null) {
            return null;
        }
        int rotation;
        try {
            rotation = new ExifInterface(new ByteArrayInputStream(imageBytes)).getRotationDegrees();
        } catch (IOException e) {
            Log.w(e, "Could not read the EXIF data of the image");
            return imageBytes;
        }
        if (rotation == 0) {
            return imageBytes;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (bitmap == null) {
            return imageBytes;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmapToCompressedByteArray(rotated, "image/jpeg");
    }

    /**
     * Decodes the image scaled down, keeping its proportions, to fit within the given size.
     */
    @Nullable
    public static Bitmap decodeByteArray(@NonNull byte[] imageBytes, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeSampledBitmapFromStream(imageBytes, maxWidth, maxHeight);
        if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Decodes the image with the largest power-of-two sample size that keeps both sides at least
     * the requested ones, so the result is close to the requested size without decoding it whole.
     */
    @Nullable
    public static Bitmap decodeSampledBitmapFromStream(@NonNull byte[] imageBytes, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
    }

    /**
     * Compresses as PNG or WEBP when the mime type says so, else as JPEG.
     */
    @NonNull
    public static byte[] bitmapToCompressedByteArray(@NonNull Bitmap bitmap, @Nullable String mimeType) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if ("image/png".equalsIgnoreCase(mimeType)) {
            format = Bitmap.CompressFormat.PNG;
        } else if ("image/webp".equalsIgnoreCase(mimeType)) {
            format = Bitmap.CompressFormat.WEBP;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(format, COMPRESS_QUALITY, outputStream);
        return outputStream.toByteArray();
    }

    @Nullable
    public static Bitmap createVideoThumbnail(@NonNull Context context, @NonNull Uri uri) {
        return createVideoThumbnail(context, uri, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * The first frame of the video, scaled down to the size of the thumbnail kind; null when the
     * video can't be read.
     */
    @Nullable
    public static Bitmap createVideoThumbnail(@NonNull Context context, @NonNull Uri uri, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(context, uri);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Log.w(e, "Could not read a frame of the video");
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                Log.w(e, "Could not release the video retriever");
            }
        }
        if (frame == null) {
            return null;
        }
        int maxSize = kind == MediaStore.Images.Thumbnails.MICRO_KIND ? MICRO_KIND_MAX_SIZE : MINI_KIND_MAX_SIZE;
        float scale = Math.min(1f, (float) maxSize / Math.max(frame.getWidth(), frame.getHeight()));
        if (scale >= 1f) {
            return frame;
        }
        return Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                Math.max(1, Math.round(frame.getHeight() * scale)), true);
    }

    /**
     * Draws the drawable, tinted with the color, on a bitmap of its intrinsic size.
     */
    @Nullable
    public static Bitmap getBitmapFromVectorDrawable(@NonNull Context context, @DrawableRes int drawableId,
                                                     @ColorRes int tintColorId) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tintColorId));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
