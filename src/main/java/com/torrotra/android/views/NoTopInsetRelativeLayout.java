package com.torrotra.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

/**
 * Custom implementation of the RelativeLayout overriding the onApplyWindowInsets.
 * The top system window inset is replaced with 0, so the RelativeLayout starts at the
 * top of the window and renders beneath the status bar.
 */
public class NoTopInsetRelativeLayout extends RelativeLayout {
    /**
     * @see RelativeLayout#RelativeLayout(Context)
     */
    public NoTopInsetRelativeLayout(Context context) {
        super(context);
    }

    /**
     * @see RelativeLayout#RelativeLayout(Context, AttributeSet)
     */
    public NoTopInsetRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see RelativeLayout#RelativeLayout(Context, AttributeSet, int)
     */
    public NoTopInsetRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Given the current window insets, calculate the modified {@code WindowInsets}
     * of this view and pass this to the default implementation.
     *
     * @param windowInsets The set of window insets to adjust and apply.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // Only the top inset is zeroed. Left, right and bottom pass through unchanged, so content
        // still avoids side and bottom system bars. WindowInsets is immutable, so the replaced
        // copy is what the default handling receives.
        windowInsets = windowInsets.replaceSystemWindowInsets(
                windowInsets.getSystemWindowInsetLeft(),
                0,
                windowInsets.getSystemWindowInsetRight(),
                windowInsets.getSystemWindowInsetBottom());

        return super.onApplyWindowInsets(windowInsets);
    }
}
