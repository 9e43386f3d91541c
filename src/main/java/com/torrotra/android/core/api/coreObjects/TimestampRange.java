package com.torrotra.android.core.api.coreObjects;

/**
 * A span of time in UTC milliseconds, from and to included as the requests use them.
 */
public class TimestampRange {

    private final long from;

    private final long to;

    public TimestampRange(long from, long to) {
        this.from = from;
        this.to = to;
    }

    public long getFrom() {
        return from;
    }

    public long getTo() {
        return to;
    }
}
