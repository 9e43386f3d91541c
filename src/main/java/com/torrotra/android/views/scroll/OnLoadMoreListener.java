package com.torrotra.android.views.scroll;

/**
 * Told by the infinite scroll listeners when the next items should be loaded, and when the
 * loading indicator at the end of the list should show.
 */
public interface OnLoadMoreListener {

    void onLoadMore(int totalItemsCount);

    default void showLoading() {
    }

    default void hideLoading() {
    }
}
