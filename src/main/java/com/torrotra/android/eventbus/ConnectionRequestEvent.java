/*
 * Carries one connection request to event subscribers as an in-app notification event, fixing the
 * non-null request at construction so every reader gets the same value.
 */
package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.RequestedConnection;

public class ConnectionRequestEvent extends InAppNotificationEvent {

    @NonNull
    private final RequestedConnection requestedConnection;

    public ConnectionRequestEvent(@NonNull final RequestedConnection requestedConnection) {
        this.requestedConnection = requestedConnection;
    }

    @NonNull
    public RequestedConnection getRequestedConnection() {
        return requestedConnection;
    }
}
