/*
 * An image view that, when one measured dimension is given exactly, derives the other from a set
 * aspect ratio (width divided by height) or else from its drawable's intrinsic size. Keeping the
 * ratio can be switched off. Without a drawable or an exact dimension, it falls back to the normal
 * image view measurement. The derived size is then raised to the suggested minimum and capped by
 * any positive max width or height. Any exception along the way also falls back to normal
 * measurement.
 */
package com.torrotra.android.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.torrotra.modules.logging.Log;

public class KeepRatioImageView extends AppCompatImageView {

    /**
     * Zero or any negative value, including this one, makes measurement use the drawable's own
     * ratio.
     */
    public static final double NO_DESIRED_RATIO = -1;

    private double desiredAspectRatio = NO_DESIRED_RATIO;
    private boolean shouldKeepRatio = true;

    public KeepRatioImageView(@NonNull Context context) {
        super(context);
    }

    public KeepRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeepRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!shouldKeepRatio) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        try {
            Drawable drawable = getDrawable();

            if (drawable == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int computedWidth;
            int computedHeight;

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            // Width wins when both dimensions are exact. An exact width of zero falls through to
            // the height branch.
            if (widthSize != 0 && widthMode == MeasureSpec.EXACTLY) {
                //We know the exact measurement of width.
                if (desiredAspectRatio > 0) {
                    //desired ratio is set.
                    //We use the desired ratio to calculate the image's height
                    computedHeight = (int) Math.ceil((widthSize / desiredAspectRatio));
                } else {
                    //We use the image's own ratio to calculate image's height
                    computedHeight = widthSize * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                }

                // Example: an exact width of 300 with ratio 1.5 gives height ceil(300 / 1.5) =
                // 200. With no ratio and a 400x300 drawable, the height is 300 * 300 / 400 = 225,
                // truncated by integer division.
                computedWidth = widthSize;
            } else if (heightSize != 0 && heightMode == MeasureSpec.EXACTLY) {
                //We know the exact measurement of height.
                if (desiredAspectRatio > 0) {
                    //desired ratio is set.
                    //We use the desired ratio to calculate the image's width
                    computedWidth = (int) Math.ceil((heightSize * desiredAspectRatio));
                } else {
                    //We use the image's own ratio to calculate the image's width
                    computedWidth = heightSize * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                }

                // Example: an exact height of 200 with ratio 1.5 gives width ceil(200 * 1.5) =
                // 300. A 400x300 drawable with no ratio gives 200 * 400 / 300 = 266.
                computedHeight = heightSize;
            } else {
                //Neither width nor height has exact measurement
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // Minimums are applied before maximums, so a positive max wins when the two conflict,
            // even if that breaks the ratio.
            computedWidth = Math.max(computedWidth, getSuggestedMinimumWidth());
            computedHeight = Math.max(computedHeight, getSuggestedMinimumHeight());

            if (getMaxWidth() > 0) {
                computedWidth = Math.min(computedWidth, getMaxWidth());
            }

            if (getMaxHeight() > 0) {
                computedHeight = Math.min(computedHeight, getMaxHeight());
            }

            setMeasuredDimension(computedWidth, computedHeight);

        } catch (Exception e) {
            // Any failure, such as an intrinsic size of zero in the integer division, is logged.
            // Measurement then falls back to the default so layout still completes.
            Log.e(e);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The ratio is width over height. It takes effect on the next measure pass, since no relayout
     * is requested here.
     */
    public void setDesiredAspectRatio(double desiredAspectRatio) {
        this.desiredAspectRatio = desiredAspectRatio;
    }

    /**
     * When false, onMeasure defers entirely to the default image view measurement.
     */
    public void setShouldKeepAspectRatio(boolean keepAspectRatio) {
        this.shouldKeepRatio = keepAspectRatio;
    }


}
