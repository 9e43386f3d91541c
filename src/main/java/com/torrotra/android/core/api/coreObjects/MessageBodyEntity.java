/*
 * Immutable, serializable record of three body strings (body, original body and result body), two
 * start indexes and an optional list of raw custom-entity maps. The single-argument constructor
 * uses one string for all three bodies, sets both indexes to 0 and leaves the custom entities
 * null.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MessageBodyEntity implements Serializable {

    @NonNull
    private final String body;
    private final int indexStart;
    @NonNull
    private final String originalBody;
    private final int originalIndexStart;
    @NonNull
    private final String resultBody;
    /**
     * Null means none were supplied, which differs from an empty list; the list is stored as
     * given, so later changes by its owner show through the getter.
     */
    @Nullable
    private final List<Map<String, Object>> unencryptedCustomEntities;

    public MessageBodyEntity(@NonNull final String body) {
        // For body "hi", all three body fields become "hi", both indexes are 0 and the custom
        // entities are null.
        this(body, 0, body, 0, body, null);
    }

    /**
     * Nothing ties the indexes to the string lengths, so callers must keep them consistent.
     */
    public MessageBodyEntity(@NonNull final String body,
                             final int indexStart,
                             @NonNull final String originalBody,
                             final int originalIndexStart,
                             @NonNull final String resultBody,
                             @Nullable final List<Map<String, Object>> unencryptedCustomEntities) {
        this.body = body;
        this.indexStart = indexStart;
        this.originalBody = originalBody;
        this.originalIndexStart = originalIndexStart;
        this.resultBody = resultBody;
        this.unencryptedCustomEntities = unencryptedCustomEntities;
    }

    @NonNull
    public String getBody() {
        return body;
    }

    public int getIndexStart() {
        return indexStart;
    }

    @NonNull
    public String getOriginalBody() {
        return originalBody;
    }

    public int getOriginalIndexStart() {
        return originalIndexStart;
    }

    @NonNull
    public String getResultBody() {
        return resultBody;
    }

    @Nullable
    public List<Map<String, Object>> getUnencryptedCustomEntities() {
        return unencryptedCustomEntities;
    }

}
