/*
 * Mutable, serializable span inside message text, marked by start and end indexes and described by
 * public string fields such as id, text, type and names. The copy constructor backs CLONING_BOOTH,
 * equals and hashCode both use all ten fields, and getRange turns the absolute span into a Range
 * relative to a given offset.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.formatting.Range;
import com.torrotra.android.utils.CloningBooth;

import java.io.Serializable;
import java.util.Objects;

public class Entity implements Serializable {

    /**
     * Cloning goes through the copy constructor, which copies every field; the fields are ints and
     * immutable strings, so the copy shares nothing that can change.
     */
    public static final CloningBooth<Entity> CLONING_BOOTH = Entity::new;

    public int indexStart;
    public int indexEnd;
    public String entityId;
    public String text;
    public String typeString;
    public String screenName;
    public String prettyName;
    public String userType;
    public String expandedUrl;
    public String messageId;

    public Entity() {
        // Empty
    }

    public Entity(@NonNull final Entity source) {
        indexStart = source.indexStart;
        indexEnd = source.indexEnd;
        entityId = source.entityId;
        text = source.text;
        typeString = source.typeString;
        screenName = source.screenName;
        prettyName = source.prettyName;
        userType = source.userType;
        expandedUrl = source.expandedUrl;
        messageId = source.messageId;
    }

    /**
     * The type is derived from typeString on every call, so assigning typeString changes what this
     * returns.
     */
    @NonNull
    public EntityType getType() {
        return EntityType.fromString(typeString);
    }

    /**
     * Builds the Range from the start shifted by offset and from indexEnd minus indexStart. For
     * indexStart 10, indexEnd 15 and offset 4, that is new Range(6, 5). An entity that starts
     * before offset yields null.
     */
    @Nullable
    public Range getRange(final int offset) {
        if (indexStart >= offset) {
            return new Range(indexStart - offset, indexEnd - indexStart);
        }
        return null;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals a plain Entity, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Entity entity = (Entity) o;
        return indexStart == entity.indexStart
                && indexEnd == entity.indexEnd
                && Objects.equals(entityId, entity.entityId)
                && Objects.equals(text, entity.text)
                && Objects.equals(typeString, entity.typeString)
                && Objects.equals(screenName, entity.screenName)
                && Objects.equals(prettyName, entity.prettyName)
                && Objects.equals(userType, entity.userType)
                && Objects.equals(expandedUrl, entity.expandedUrl)
                && Objects.equals(messageId, entity.messageId);
    }

    /**
     * Hashes the same fields that equals compares, so equal entities hash alike; the fields are
     * public and mutable, so changing one after adding the entity to a hash set or map breaks
     * lookup.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                indexStart, indexEnd, entityId, text, typeString, screenName, prettyName, userType, expandedUrl, messageId);
    }

}
