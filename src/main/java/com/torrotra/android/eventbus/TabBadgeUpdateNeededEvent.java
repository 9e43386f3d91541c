/*
 * Signals that a tab badge needs refreshing; the constructor fixes one TabType value, which
 * subscribers read to decide which badge or count to update.
 */
package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

public class TabBadgeUpdateNeededEvent {

    public enum TabType {
        CHAT,
        NOTIFICATION,
        SIGNAL,
        CLEAR_MENTION_COUNT
    }

    @NonNull
    private final TabType updateTabType;

    public TabBadgeUpdateNeededEvent(@NonNull TabType tabType) {
        this.updateTabType = tabType;
    }

    @NonNull
    public TabType getUpdateTabType() {
        return updateTabType;
    }
}
