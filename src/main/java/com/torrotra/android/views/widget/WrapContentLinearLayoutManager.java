package com.torrotra.android.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.modules.logging.Log;

/**
 * {@link LinearLayoutManager} which logs {@link IndexOutOfBoundsException} and
 * {@link ClassCastException} thrown while laying out children instead of crashing. Additionally,
 * it adds the possibility to scroll the {@link RecyclerView} with minimum displacement.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only these two exception types are caught and logged; any other exception from the
        // layout pass still propagates. A caught failure leaves that layout pass unfinished rather
        // than crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(e, "Error while layout children");
        } catch (ClassCastException e) {
            Log.e(e, "Error while layout children");
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        // A new scroller is built for every call, so each smooth scroll uses the
        // minimum-displacement rule below instead of the default LinearSmoothScroller snapping.
        RecyclerView.SmoothScroller smoothScroller = new MinimumDisplacementSmoothScroller(
                recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Implement a smooth scroller with minimum displacement.
     */
    public static class MinimumDisplacementSmoothScroller extends LinearSmoothScroller {
        private MinimumDisplacementSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                int snapPreference) {
            // Other snap preferences keep the default LinearSmoothScroller result.
            if (snapPreference == SNAP_TO_ANY) {
                // view and box overlap -> align the end of the view with the end of the box
                if ((boxStart <= viewStart && boxEnd > viewStart)
                        || (boxStart < viewEnd && boxEnd >= viewEnd)
                        || (boxStart >= viewStart && boxEnd <= viewEnd)) {
                    // Example: view 80..120 and box 0..100 overlap, so this returns 100 - 120 =
                    // -20. A view with no overlap falls through to the default calculation.
                    return boxEnd - viewEnd;
                }
            }
            return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
        }
    }
}
