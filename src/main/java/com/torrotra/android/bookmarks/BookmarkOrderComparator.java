/*
 * Orders bookmarked messages newest first by bookmark date. The presenter uses it when merging. A
 * null detail yields a null date, and nullsLast places that after every dated entry.
 */
package com.torrotra.android.bookmarks;

import androidx.annotation.Nullable;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.torrotra.android.core.api.coreObjects.MessageDetail;

import java.util.Comparator;

public class BookmarkOrderComparator implements Comparator<MessageDetail> {

    @Override
    public int compare(@Nullable MessageDetail o1, @Nullable MessageDetail o2) {
        return ComparisonChain.start()
            .compare(getBookmarkDate(o1), getBookmarkDate(o2), Ordering.natural().reverse().nullsLast())
            .result();
    }

    @Nullable
    private static Long getBookmarkDate(@Nullable MessageDetail messageDetail) {
        // The date is returned boxed so that a missing detail can be expressed as null.
        return (messageDetail != null) ? messageDetail.getMessage().bookmarkDate : null;
    }
}
