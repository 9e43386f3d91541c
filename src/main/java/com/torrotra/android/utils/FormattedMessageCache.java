package com.torrotra.android.utils;

import android.text.SpannableStringBuilder;
import android.util.LruCache;

/**
 * Represents a cache for message body spannables (rendered via a message formatting chain). This
 * cache should be used when rendering a message, and checked before doing a render.
 */
public enum FormattedMessageCache {
    INSTANCE;
    /**
     * Holds at most 100 entries and evicts the least recently used. LruCache throws on null keys
     * or values, and the cached builders are shared, not copied.
     */
    private static final int SIZE = 100;
    private LruCache<String, SpannableStringBuilder> mCache = new LruCache<>(SIZE);

    public void put(String messageMid, SpannableStringBuilder formattedString) {
        mCache.put(messageMid, formattedString);
    }

    public SpannableStringBuilder get(String messageMid) {
        return mCache.get(messageMid);
    }
}
