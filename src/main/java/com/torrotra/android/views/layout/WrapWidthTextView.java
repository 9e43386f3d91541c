/*
 * A text view that narrows its width to its widest line of text when the normal measurement leaves
 * it wider.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class WrapWidthTextView extends AppCompatTextView {

    public WrapWidthTextView(@NonNull Context context) {
        super(context);
    }

    public WrapWidthTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapWidthTextView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();
        // Example: lines of 120.3 and 95 px with 8 px of compound padding on each side give
        // ceil(120.3) + 16 = 137.
        int wrappedWidth = (int) Math.ceil(getMaxLineWidth(layout)) + (getCompoundPaddingLeft() + getCompoundPaddingRight());

        // With a measured width of 200, the second pass uses AT_MOST 137 so the view hugs its
        // text. A result of 0 keeps the first measurement.
        if (wrappedWidth > 0 && wrappedWidth < getMeasuredWidth()) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(wrappedWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
        }
    }

    /**
     * The widest line in pixels, or 0 when the layout has no lines.
     */
    private static float getMaxLineWidth(@NonNull Layout layout) {
        float maxWidth = 0.0f;
        int count = layout.getLineCount();
        for (int i = 0; i < count; i++) {
            if (layout.getLineWidth(i) > maxWidth) {
                maxWidth = layout.getLineWidth(i);
            }
        }
        return maxWidth;
    }

}
