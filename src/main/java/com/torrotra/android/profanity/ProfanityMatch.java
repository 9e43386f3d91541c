/*
 * Holds one match as a value object: its text and its start and end offsets, all fixed at
 * construction. Two matches are equal only when all three fields are equal. hashCode is built from
 * the same three fields, so equal matches collapse to one entry in hash sets and maps.
 */
package com.torrotra.android.profanity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * One profanity found in a text: its text and its offsets, the end exclusive.
 */
public class ProfanityMatch {

    @NonNull private final String text;
    private final int start;
    /**
     * Because end is exclusive, end minus start is the length of the match. For example, offsets 4
     * and 8 cover four characters.
     */
    private final int end;

    public ProfanityMatch(@NonNull String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProfanityMatch match = (ProfanityMatch) o;
        // The int offsets are compared before the string, so unequal positions are rejected
        // without comparing text.
        return start == match.start && end == match.end && text.equals(match.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, start, end);
    }
}
