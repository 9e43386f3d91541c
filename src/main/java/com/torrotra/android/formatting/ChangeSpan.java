/*
 * Holds a Change's replacement and span without its range. Two edits made at different positions
 * compare equal when their text and span agree.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ChangeSpan {

    @Nullable
    private final CharSequence replacement;
    @Nullable
    private final Object span;

    /**
     * Copies both values at construction, so later use needs no Change.
     */
    public ChangeSpan(@NonNull Change change) {
        this.replacement = change.getReplacement();
        this.span = change.getSpan();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChangeSpan change = (ChangeSpan) o;
        return Objects.equals(replacement, change.replacement) && Objects.equals(span, change.span);
    }

    @Override
    public int hashCode() {
        return Objects.hash(replacement, span);
    }

    @Nullable
    public CharSequence getReplacement() {
        return replacement;
    }

    @Nullable
    public Object getSpan() {
        return span;
    }
}
