/*
 * Value object for part of a text, given as a start and a length. Equality and hash use both
 * fields, so equal ranges match as map keys or set members.
 */
package com.torrotra.android.formatting;

import java.util.Objects;

/**
 * A part of a text given by its start and its length; the end is start + length.
 */
public class Range {

    private final int start;
    private final int length;

    public Range(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    public int getEnd() {
        // Example: start 3 and length 4 give an end of 7; this is plain int addition, so very
        // large values wrap.
        return start + length;
    }

    public boolean isEmpty() {
        // Only the length decides: a zero length at any start is empty.
        return length == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Range range = (Range) o;
        return start == range.start && length == range.length;
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, length);
    }
}
