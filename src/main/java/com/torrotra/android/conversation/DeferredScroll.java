/*
 * Holds one pending scroll to a message: the target message id, whether to scroll smoothly, and
 * whether it is the initial deferral. It also carries a flag that callers set once no more
 * deferred scrolls should follow. Only that flag can change, and only from false to true.
 */
package com.torrotra.android.conversation;

import androidx.annotation.NonNull;

final class DeferredScroll {

    @NonNull
    private final String toMessageId;

    private final boolean isSmoothScroll;

    private final boolean isInitialDeferral;

    private boolean hasNoMoreDeferredScroll;

    public DeferredScroll(@NonNull String toMessageId, boolean isSmoothScroll, boolean isInitialDeferral) {
        this.toMessageId = toMessageId;
        this.isSmoothScroll = isSmoothScroll;
        this.isInitialDeferral = isInitialDeferral;
    }

    public boolean hasNoMoreDeferredScroll() {
        return hasNoMoreDeferredScroll;
    }

    public boolean isNotInitialDeferral() {
        return !isInitialDeferral;
    }

    public boolean isSmoothScroll() {
        return isSmoothScroll;
    }

    /**
     * No method resets this, so deferring again needs a new instance.
     */
    public void setNoMoreDeferredScroll() {
        hasNoMoreDeferredScroll = true;
    }

    @NonNull
    public String toMessageId() {
        return toMessageId;
    }
}
