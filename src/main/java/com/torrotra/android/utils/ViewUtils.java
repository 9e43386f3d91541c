package com.torrotra.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.torrotra.android.BaseApp;
import com.torrotra.modules.logging.Log;

/**
 * Utilities to help work with Android {@link View}s.
 */
public class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Set {@link View} visibility depending on boolean value.
     */
    public static void setVisibility(@NonNull View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return A float value to represent px equivalent to dp depending on device density
     */
    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = BaseApp.getContext().getResources().getDisplayMetrics();
        // Android's baseline density is 160 dpi, where 1 dp equals 1 px. At 480 dpi the factor is
        // 3, so 10 dp becomes 30 px. The density comes from the application context, not from any
        // particular view.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Removes {@link View} from its parent.
     */
    public static void removeViewFromParent(View view) {
        // A view with no parent is left unchanged.
        ViewGroup parent = (ViewGroup)view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * Reads the platform's status_bar_height dimension by name. Returns 0 when the lookup finds no
     * such resource.
     */
    public static int getStatusBarHeight(Context context) {
        int returnHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            returnHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return returnHeight;
    }

    /**
     * Sets {@link EditText} content keeping selection.
     *
     * @param editText {@link EditText} to set new content
     * @param newContent the new content
     */
    @SuppressWarnings("ConstantConditions")
    public static void setTextKeepingSelection(@NonNull EditText editText, @Nullable CharSequence newContent) {
        // Null or empty content skips the selection handling and only sets the text.
        if(!TextUtils.isEmpty(newContent)) {
            int selectionStart = editText.getSelectionStart();
            // A cursor past the new length, or one that sat at the end of the old text, moves to
            // the end of the new text. For example, old "abc" with the cursor at 3 and new
            // "abcdef" puts the cursor at 6.
            if(selectionStart > newContent.length() || selectionStart == editText.length()) {
                selectionStart = newContent.length();
            }
            int selectionEnd = editText.getSelectionEnd();
            if(selectionEnd > newContent.length() || selectionEnd == editText.length()) {
                selectionEnd = newContent.length();
            }
            editText.setText(newContent);
            try {
                // Any index still out of range is logged instead of thrown. The text has already
                // been replaced by this point.
                editText.setSelection(selectionStart, selectionEnd);
            } catch(IndexOutOfBoundsException ex) {
                Log.e(ex, "Error while setting text keeping selection");
            }
        } else {
            editText.setText(newContent);
        }
    }

    public interface OnViewTappedListener {

        void onViewTapped();
    }

    /**
     * One-finger counter driven by click events. A click less than 500 ms after the previous one
     * extends the sequence, and a later click restarts it at 1. The first increment makes the
     * count at least 2, so a taps value below 2 never matches.
     */
    private static void addTapListener(View view, final OnViewTappedListener listener, final int taps) {
        view.setOnClickListener(new View.OnClickListener() {
            private static final int ARG_BUFFER = 500;
            private int mTaps = 1;
            private long mLastEventTimestamp = 0L;

            @Override
            public void onClick(View view) {
                long timestamp = ClockUtils.currentTimeMillis();
                if (isUserTapping(timestamp)) {
                    if (++mTaps == taps) {
                        listener.onViewTapped();
                        mTaps = 1;
                    }
                } else {
                    mTaps = 1;
                }
                // Updated on every click, so the 500 ms window is measured between consecutive
                // clicks, not from the first one.
                mLastEventTimestamp = timestamp;
            }

            private boolean isUserTapping(long timestamp) {
                // Before any click has been seen, the timestamp is 0, and the first click starts
                // a new sequence.
                return mLastEventTimestamp != 0L && (timestamp - mLastEventTimestamp) < ARG_BUFFER;
            }
        });
    }

    /**
     * Adds tap listener to the view with passed finger number and tap count
     * @param view a view to add listener to
     * @param listener a tap listener
     * @param expectedFingers an expected number of pointers when a {@link android.view.MotionEvent#ACTION_POINTER_UP} event occurs
     * @param expectedTaps an expected number of taps
     */
    public static void addTapListener(View view, final OnViewTappedListener listener, final int expectedFingers, final int expectedTaps) {
        // Either branch replaces the view's existing click or touch listener.
        if(expectedFingers == 1) {
            // optimized implementation for one finger
            addTapListener(view, listener, expectedTaps);
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            // Measured from the first down of a sequence: the system double-tap timeout plus 100
            // ms.
            private final int TIMEOUT = ViewConfiguration.getDoubleTapTimeout() + 100;
            private long mFirstDownTime = 0;
            private boolean mSeparateTouches = false;
            // The initial value is overwritten on the first down, because mFirstDownTime starts at
            // 0 and forces a reset.
            private byte mTapCount = 1;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A down within TIMEOUT of the sequence start keeps the running tap count,
                        // so later touches add to it.
                        if(isFirstTouchOrTimeExpired(event)) {
                            reset(event.getDownTime());
                        }
                        break;
                    // a non-primary pointer has gone up
                    case MotionEvent.ACTION_POINTER_UP:
                        // At a pointer-up the count still includes the lifting pointer, so a
                        // two-finger tap reports 2 here. A different finger count cancels the
                        // sequence, and the next down starts over.
                        if (event.getPointerCount() == expectedFingers) {
                            mTapCount++;
                        } else {
                            mFirstDownTime = 0;
                        }
                        break;
                    // the last pointer has gone up
                    case MotionEvent.ACTION_UP:
                        // The first full lift after a reset only marks the sequence. The listener
                        // can fire only on a later lift, so at least two separate touches are
                        // needed.
                        if(!mSeparateTouches) {
                            mSeparateTouches = true;
                        } else {
                            if (mTapCount == expectedTaps && (event.getEventTime() - mFirstDownTime) < TIMEOUT) {
                                listener.onViewTapped();
                                // Zeroing makes the next down begin a fresh sequence.
                                mFirstDownTime = 0;
                            }
                        }
                        break;
                }
                // Every event is consumed, so the view's own touch and click handling does not
                // run.
                return true;
            }

            private boolean isFirstTouchOrTimeExpired(MotionEvent event) {
                return mFirstDownTime == 0
                        || (event.getEventTime() - mFirstDownTime) > TIMEOUT;
            }

            private void reset(long downTime) {
                mFirstDownTime = downTime;
                mSeparateTouches = false;
                mTapCount = 0;
            }
        });
    }

    /**
     * Sets id for the {@link TextView} in {@link Toolbar} which is labeled with passed title.
     *
     * @param toolbar where the search should be performed.
     * @param title what to search.
     * @param id what id is set to the {@link TextView} when it is found.
     */
    public static void setIdForTextViewOf(@Nullable Toolbar toolbar, @Nullable String title, @IdRes int id) {
        // Only direct children are checked, and only the first matching TextView gets the id.
        if (toolbar == null || title == null) {
            return;
        }

        for (int index = 0; index < toolbar.getChildCount(); ++index) {
            View view = toolbar.getChildAt(index);
            if (view instanceof TextView && ((TextView) view).getText().equals(title)) {
                view.setId(id);
                break;
            }
        }
    }
}
