package com.torrotra.android.core.api.schema;

/**
 * Marks the tables that hold message entities with the layout of {@link BaseEntitiesTable}.
 */
public interface EntitiesColumns {
}
