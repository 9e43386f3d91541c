/*
 * Loads more as the user nears the bottom of the list. Loading shows when the last item is
 * visible, and a request fires when the last visible position is within 10 of the item count.
 */
package com.torrotra.android.views.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

public class OnInfiniteScrollListener extends BaseOnInfiniteScrollListener {

    public OnInfiniteScrollListener(
        @NonNull LinearLayoutManager linearLayoutManager,
        @NonNull OnLoadMoreListener onLoadMoreListener
    ) {
        super(linearLayoutManager, onLoadMoreListener);
    }

    @Override
    public boolean shouldShowLoading() {
        return findLastVisibleItemPosition() == (getItemCount() - 1);
    }

    @Override
    public boolean shouldLoadNextItems() {
        // Example: with 50 items and last visible position 40, 50 <= 50, so it loads. At position
        // 39, 50 <= 49 is false, so it does not.
        return getItemCount() <= (findLastVisibleItemPosition() + VISIBLE_THRESHOLD);
    }

}
