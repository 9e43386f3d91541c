/*
 * Sorts messages that MessageUtil reports as ingested ahead of the others, then by ascending
 * ingestion date with a missing date first.
 */
package com.torrotra.android.conversation;

import androidx.annotation.Nullable;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.MessageUtil;

import java.util.Comparator;

final class MessageOrderComparator implements Comparator<Message> {
    public MessageOrderComparator() {}

    @Override
    public int compare(@Nullable Message lhs, @Nullable Message rhs) {
        // The date decides only when both sides agree on ingestion. For example, two ingested
        // messages with dates 5 and 3 sort 3 first, but an ingested message precedes a
        // non-ingested one whatever their dates.
        return ComparisonChain.start()
                .compareTrueFirst(MessageUtil.isMessageIngested(lhs), MessageUtil.isMessageIngested(rhs))
                .compare(getIngestionDate(lhs), getIngestionDate(rhs), Ordering.natural().nullsFirst())
                .result();
    }

    @Nullable
    private static Long getIngestionDate(@Nullable Message message) {
        return message != null ? message.ingestionDate : null;
    }
}
