/*
 * Loads more as the user nears the top of the list. Loading shows when position 0 is visible, and
 * a request fires once the first visible position is 10 or less, for example 7.
 */
package com.torrotra.android.views.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

public class OnInfiniteReverseScrollListener extends BaseOnInfiniteScrollListener {

    public OnInfiniteReverseScrollListener(
        @NonNull LinearLayoutManager linearLayoutManager,
        @NonNull OnLoadMoreListener onLoadMoreListener
    ) {
        super(linearLayoutManager, onLoadMoreListener);
    }

    @Override
    public boolean shouldShowLoading() {
        return findFirstVisibleItemPosition() == 0;
    }

    @Override
    public boolean shouldLoadNextItems() {
        // With nothing laid out the layout manager reports -1, which also passes this check.
        return findFirstVisibleItemPosition() <= VISIBLE_THRESHOLD;
    }
}
