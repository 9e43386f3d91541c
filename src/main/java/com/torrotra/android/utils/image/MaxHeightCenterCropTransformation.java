/*
 * Trims bitmaps taller than a fixed limit to a vertically centered band of that height, keeping
 * the full width.
 */
package com.torrotra.android.utils.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class MaxHeightCenterCropTransformation implements Transformation {
    private final int mMaxHeight;

    public MaxHeightCenterCropTransformation(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        if (height > mMaxHeight) {
            // With height 500 and a limit of 300, y is 100, which keeps rows 100 to 399.
            int y = (height - mMaxHeight) / 2;
            Bitmap result = Bitmap.createBitmap(source, 0, y, width, mMaxHeight);
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        return source;
    }

    @Override
    public String key() {
        // The key includes the limit, so results made with different limits are cached separately.
        return "MaxHeightCenterCropTransformation(maxHeight = " + mMaxHeight + ")";
    }
}
