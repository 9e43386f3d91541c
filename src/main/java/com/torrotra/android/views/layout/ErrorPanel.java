/*
 * Slides the wrapper out of view by translating it up by its own measured height, and back to zero
 * to show it. The height is taken once on the first layout pass and reused by hide(). The
 * isVisible flag records the last requested state, so the close button can toggle between show and
 * hide.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrotra.android.R;

/**
 * Custom component brings panel interface for the error messages.
 * Providing animation to hide and show the message.
 */
public class ErrorPanel extends LinearLayout {

    /**
     * In milliseconds, used by both show and hide.
     */
    private static final int ARG_ANIM_DURATION = 200;

    /**
     * Set on the first layout pass and 0 until then, so a hide() called earlier animates to 0 and
     * leaves the wrapper in place.
     */
    private int mHeight;
    private boolean isVisible;
    private LinearLayout mWrapper;
    private TextView mText;

    public ErrorPanel(Context context) {
        super(context);
        init();
    }

    public ErrorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ErrorPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ErrorPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.rsc_util_error_panel, this);
        mText = view.findViewById(R.id.text);
        mWrapper = view.findViewById(R.id.wrapper);

        ImageButton close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> {
            if (isVisible) {
                hide();
            } else {
                show();
            }
        });

        performInitialHide();
    }

    private void performInitialHide() {
        mWrapper.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override public void onGlobalLayout() {
                        // Removed at once, so the height is captured and the panel hidden only
                        // after the first layout.
                        mWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mHeight = mWrapper.getMeasuredHeight();
                        // A zero duration hides the panel at once, with no visible slide.
                        mWrapper.animate().translationY(-mHeight).setDuration(0).start();
                        isVisible = false;
                    }
                });
    }

    public void setMessage(String message) {
        mText.setText(message);
    }

    public void show() {
        mWrapper.animate().translationY(0).setDuration(ARG_ANIM_DURATION).start();
        isVisible = true;
    }

    public void hide() {
        mWrapper.animate().translationY(-mHeight).setDuration(ARG_ANIM_DURATION).start();
        isVisible = false;
    }
}
