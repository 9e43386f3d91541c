package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Formats a message by producing a list of changes to its text
 */
public interface MessageFormatter {

    /**
     * Returns the text changes for the message; never null, may be empty.
     */
    @NonNull
    List<Change> apply(@NonNull FormattableMessage formattableMessage);

    @NonNull
    List<Class<?>> getSpanObjectClasses();

    @NonNull
    Priority getPriority();

    enum Priority {
        BLOCKING_FORMATTER, SYMPHONY_FORMATTER, MARKDOWN_FORMATTER
    }
}
