/*
 * Scroll listener that pages more items into a RecyclerView laid out by a LinearLayoutManager. On
 * every scroll it toggles the loading indicator, then asks the subclass whether the visible range
 * is near enough to the edge. If it is and no load is in flight, it marks loading and requests
 * more with the current item count. The isLoading flag blocks further requests until the caller
 * calls onLoadingFinished.
 */
package com.torrotra.android.views.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseOnInfiniteScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Distance in items from the list's edge at which subclasses ask for more.
     */
    static final int VISIBLE_THRESHOLD = 10;

    @NonNull
    private final LinearLayoutManager linearLayoutManager;
    @NonNull
    private final OnLoadMoreListener onLoadMoreListener;

    private boolean isLoading;

    public BaseOnInfiniteScrollListener(
        @NonNull LinearLayoutManager linearLayoutManager,
        @NonNull OnLoadMoreListener onLoadMoreListener
    ) {
        this.linearLayoutManager = linearLayoutManager;
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The indicator state is updated on every scroll event, even while a load is already
        // running.
        if (shouldShowLoading()) {
            onLoadMoreListener.showLoading();
        } else {
            onLoadMoreListener.hideLoading();
        }

        if (isLoading() || !shouldLoadNextItems()) {
            return;
        }

        // The flag is set before the request so later scroll events return early. If
        // onLoadingFinished is never called, no more loads happen.
        onLoadingStarted();
        onLoadMoreListener.onLoadMore(getItemCount());
    }

    public abstract boolean shouldLoadNextItems();

    public abstract boolean shouldShowLoading();

    public int findFirstVisibleItemPosition() {
        return linearLayoutManager.findFirstVisibleItemPosition();
    }

    public int findLastVisibleItemPosition() {
        return linearLayoutManager.findLastVisibleItemPosition();
    }

    public int getItemCount() {
        return linearLayoutManager.getItemCount();
    }

    public final boolean isLoading() {
        return isLoading;
    }

    public final void onLoadingStarted() {
        this.isLoading = true;
    }

    public final void onLoadingFinished() {
        this.isLoading = false;
    }

}
