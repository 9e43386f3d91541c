/*
 * Bundles the editable message text with its optional entities, rich message data and an index
 * offset so that formatters can read them together. Formatters read the text through getEditable.
 */
package com.torrotra.android.formatting;

import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.RichMessageData;

import java.util.List;

/**
 * An object which contains message text with its entities and rich message data
 */
public class FormattableMessage {

    @NonNull
    private final Editable editable;
    /**
     * Both lists may be null, so callers must check before iterating.
     */
    @Nullable
    private final List<Entity> entities;
    @Nullable
    private final List<RichMessageData> richMessageData;
    /**
     * The two-argument-list constructor sets this to 0.
     */
    private final int indexOffset;

    public FormattableMessage(@NonNull Editable editable, @Nullable List<Entity> entities, @Nullable List<RichMessageData> richMessageData) {
        this(editable, entities, richMessageData, 0);
    }

    public FormattableMessage(@NonNull Editable editable,
                              @Nullable List<Entity> entities,
                              @Nullable List<RichMessageData> richMessageData,
                              int indexOffset) {
        // The Editable is kept by reference, so every holder of this object sees the same text
        // instance.
        this.editable = editable;
        this.entities = entities;
        this.richMessageData = richMessageData;
        this.indexOffset = indexOffset;
    }

    @NonNull
    public Editable getEditable() {
        return editable;
    }

    @Nullable
    public List<Entity> getEntities() {
        return entities;
    }

    public int getIndexOffset() {
        return indexOffset;
    }

    @Nullable
    public List<RichMessageData> getRichMessageData() {
        return richMessageData;
    }
}
