/*
 * Holds one immutable edit to a message: a range, optional replacement text and an optional span.
 * In DelimitedStyleFormatter, a null replacement with a span only styles the range, while "" with
 * no span deletes it.
 */
package com.torrotra.android.formatting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class Change {

    @NonNull
    private final Range range;
    @Nullable
    private final CharSequence replacement;
    @Nullable
    private final Object span;

    public Change(@NonNull Range range, @Nullable CharSequence replacement, @Nullable Object span) {
        this.range = range;
        this.replacement = replacement;
        this.span = span;
    }

    /**
     * Two changes are equal only when range, replacement and span all match.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Change change = (Change) o;
        return range.equals(change.range) && Objects.equals(replacement, change.replacement) &&
                Objects.equals(span, change.span);
    }

    @Override
    public int hashCode() {
        return Objects.hash(range, replacement, span);
    }

    @NonNull
    public Range getRange() {
        return range;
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
