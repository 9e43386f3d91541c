package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.ServerRequestedConnectionConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * A connection between the current user and another user, as requested by one of the two.
 */
public class RequestedConnection {

    /**
     * The state of a connection. The local database stores its ordinal.
     */
    public enum Type {
        PendingIncoming,
        PendingOutgoing,
        Accepted,
        Declined,
        Invalid
    }

    private final String userId;

    @NonNull
    private Type connectionType;

    private Long ingestionDate;

    @Nullable
    private Contact contact;

    public RequestedConnection(String userId, @NonNull Type connectionType, Long ingestionDate,
                               @Nullable Contact contact) {
        this.userId = userId;
        this.connectionType = connectionType;
        this.ingestionDate = ingestionDate;
        this.contact = contact;
    }

    public String getUserId() {
        return userId;
    }

    @NonNull
    public Type getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(@NonNull Type connectionType) {
        this.connectionType = connectionType;
    }

    public Long getIngestionDate() {
        return ingestionDate;
    }

    public void setIngestionDate(Long ingestionDate) {
        this.ingestionDate = ingestionDate;
    }

    @Nullable
    public Contact getContact() {
        return contact;
    }

    public void setContact(@Nullable Contact contact) {
        this.contact = contact;
    }

    /**
     * The connection as the server takes it: the other user's id and the status string.
     */
    @NonNull
    public Map<String, Object> toParametersMap() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("userId", userId);
        parameters.put("status", ServerRequestedConnectionConverter.connectionTypeString(connectionType));
        return parameters;
    }
}
