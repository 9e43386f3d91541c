/*
 * Tells when two bookmarked messages are the same, for list operations that compare by equality
 * and hash.
 */
package com.torrotra.android.bookmarks;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.ListUtils;

import java.util.Objects;

/**
 * Two bookmarks are the same when they hold the same message id.
 */
public class BookmarkEqualityHashComparator implements ListUtils.EqualityHashComparator<MessageDetail> {

    @Override
    public boolean equals(@Nullable MessageDetail a, @Nullable MessageDetail b) {
        // Two nulls are equal; exactly one null is not.
        if (a == null || b == null) {
            return a == b;
        }
        // Only the message id counts; other details may differ.
        return Objects.equals(a.getMessage().messageId, b.getMessage().messageId);
    }

    @Override
    public int hashCode(MessageDetail messageDetail) {
        // A null id hashes to zero, matching Objects.equals.
        return Objects.hashCode(messageDetail.getMessage().messageId);
    }
}
