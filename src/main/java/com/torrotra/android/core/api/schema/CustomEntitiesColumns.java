package com.torrotra.android.core.api.schema;

/**
 * Marks the table that holds a message's custom entities as JSON.
 */
public interface CustomEntitiesColumns {
}
