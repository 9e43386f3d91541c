/*
 * Holds an optional parent message id and an optional list of recipient ids in final fields.
 * Clones are made through CLONING_BOOTH, which uses the copy constructor.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.CloningBooth;

import java.util.List;

public class SymphonyElementsProperties {
    public static final CloningBooth<SymphonyElementsProperties> CLONING_BOOTH = SymphonyElementsProperties::new;

    @Nullable
    private final String parentMessageId;

    @Nullable
    private final List<Long> directedTo;

    public SymphonyElementsProperties(@Nullable String parentMessageId, @Nullable List<Long> directedTo) {
        this.parentMessageId = parentMessageId;
        this.directedTo = directedTo;
    }

    /**
     * The copy holds the same directedTo list instance as the original, so changes to that list
     * show up in both.
     */
    public SymphonyElementsProperties(@NonNull SymphonyElementsProperties original) {
        this(original.parentMessageId, original.directedTo);
    }

    @Nullable
    public List<Long> getDirectedTo() {
        return directedTo;
    }

    @Nullable
    public String getParentMessageId() {
        return parentMessageId;
    }
}
