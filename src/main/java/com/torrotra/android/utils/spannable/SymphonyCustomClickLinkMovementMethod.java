/*
 * Lets a TextView tell taps from long presses on its text. Each touch goes to a GestureDetector,
 * whose listener finds the span under the touch point and calls it. A long press goes to a
 * LinkFormatter.BaseClickableSpan if one is under the finger, and otherwise to the optional
 * listener; a confirmed single tap goes to any ClickableSpan there. onTouchEvent stores the widget
 * and buffer before forwarding the event, and the gesture callbacks read those fields, so they
 * refer to the most recently touched view.
 */
package com.torrotra.android.utils.spannable;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.formatting.LinkFormatter;

/**
 * A custom LinkMovementMethod for the sole purpose of detecing tap and detecting long press on
 * TextView. Inorder to setup correctly, {@link SymphonyCustomClickLinkMovementMethod} must be set
 * as {@link TextView}'s setMovementMethod
 *
 */

public class SymphonyCustomClickLinkMovementMethod extends LinkMovementMethod {

    private final OnTextViewClickMovementListener mListener;
    private final GestureDetector mGestureDetector;
    /**
     * Stored on each touch and read later by the gesture callbacks, which can fire after
     * onTouchEvent has returned because long presses and confirmed taps are detected after a
     * delay.
     */
    private TextView mWidget;
    private Spannable mBuffer;

    /**
     * @param context  context to build the GestureDetector
     * @param listener a callback to be invoked when the TextView is long pressed.
     */
    public SymphonyCustomClickLinkMovementMethod(Context context, OnTextViewClickMovementListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new SimpleOnGestureListener());
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        mWidget = widget;
        mBuffer = buffer;
        mGestureDetector.onTouchEvent(event);
        // Because this override never calls super, LinkMovementMethod's own click handling is
        // skipped and links are served only through the detector callbacks.
        return false;
    }

    public interface OnTextViewClickMovementListener {
        void viewOnLongPress();
    }

    public class SimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event lets the detector keep tracking the gesture, so that the
            // long-press and tap callbacks can fire.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            ClickableSpan clickableSpan = getClickableSpan(mWidget, mBuffer, e, LinkFormatter.BaseClickableSpan.class);
            if (clickableSpan != null) {
                ((LinkFormatter.BaseClickableSpan) clickableSpan).onLongClick(mWidget);
            } else if (mListener != null) {
                mListener.viewOnLongPress();
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ClickableSpan clickableSpan = getClickableSpan(mWidget, mBuffer, e, ClickableSpan.class);
            if (clickableSpan != null) {
                clickableSpan.onClick(mWidget);
            }
            return false;
        }

        @NonNull
        private Pair<Integer, Integer> getXYPair(@NonNull MotionEvent event, @NonNull TextView widget) {
            // Converts the touch point to layout coordinates: a touch at x=50 on a view with 10px
            // total left padding, scrolled 30px right, gives 50-10+30=70.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            return new Pair<>(x, y);
        }

        @Nullable
        private <T extends ClickableSpan> T getClickableSpan(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event, @NonNull Class<T> clazz) {
            int offset = getOffset(widget, event);
            T[] spans = buffer.getSpans(offset, offset, clazz);
            return spans.length != 0 ? spans[0] : null;
        }

        private int getOffset(@NonNull TextView widget, @NonNull MotionEvent event) {
            Pair<Integer, Integer> xy = getXYPair(event, widget);
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(xy.second);
            return layout.getOffsetForHorizontal(line, xy.first);
        }
    }
}
