package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

/**
 * Listen for spans that map links, for example email and https
 */
public interface OnUrlClickListener {
    /**
     * Called when the span is clicked. Applies to URLSpan instances
     * that don't contain user entity data.
     */
    default void onUrlClick(@NonNull String url) {}

    /**
     * Called when the span is long-clicked. Applies to URLSpan instances
     * that don't contain user entity data.
     */
    default void onUrlLongClick(@NonNull String url) {}
}
