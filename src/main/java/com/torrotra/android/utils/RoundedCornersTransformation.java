/*
 * Picasso calls transform with the decoded bitmap. It paints a rounded rectangle the size of the
 * source onto a new ARGB_8888 bitmap, filling it through a clamped shader over the source, so
 * pixels outside the rounded corners stay transparent. key includes the radius and corner type, so
 * Picasso caches each variant separately.
 */
package com.torrotra.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.squareup.picasso.Transformation;

/**
 * A Picasso transformation that rounds the corners of a picture: all four, or the top or bottom
 * two.
 */
public class RoundedCornersTransformation implements Transformation {

    public enum CornerType {
        ALL,
        TOP,
        BOTTOM
    }

    private final int radius;

    @NonNull
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, @NonNull CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // TOP rounds only the upper corners, BOTTOM only the lower ones, and ALL rounds both; for
        // example TOP with radius 12 gives 12 for the first four radii and 0 for the last four.
        boolean roundTop = cornerType != CornerType.BOTTOM;
        boolean roundBottom = cornerType != CornerType.TOP;
        float top = roundTop ? radius : 0;
        float bottom = roundBottom ? radius : 0;
        // Radii of the top-left, top-right, bottom-right and bottom-left corners, x and y each.
        float[] radii = {top, top, top, top, bottom, bottom, bottom, bottom};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);

        // The source is recycled only after the draw, because the shader reads its pixels; the
        // caller must not use it afterwards.
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "RoundedCornersTransformation(radius=" + radius + ", cornerType=" + cornerType + ")";
    }
}
