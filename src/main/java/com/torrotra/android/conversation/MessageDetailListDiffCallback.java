/*
 * Tells DiffUtil how two snapshots of the message list differ. Items are matched by the first
 * identifier that both messages carry. Contents count as equal only when the extras built by
 * ConversationAdapter.getMessageExtras agree and a fixed set of message fields match. Positions go
 * through bounds-checked getters, and a null message on either side makes both checks report a
 * difference.
 */
package com.torrotra.android.conversation;

import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.DiffUtil;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

class MessageDetailListDiffCallback extends DiffUtil.Callback {

    @NonNull
    private final List<MessageDetail> oldList;
    @NonNull
    private final List<MessageDetail> newList;

    /**
     * Passed to getMessageExtras for both lists, so both snapshots' extras are built under the
     * same cross-pod setting.
     */
    private final boolean isCrossPod;

    public MessageDetailListDiffCallback(@NonNull List<MessageDetail> oldList,
                                         @NonNull List<MessageDetail> newList,
                                         boolean isCrossPod) {
        this.oldList = oldList;
        this.newList = newList;
        this.isCrossPod = isCrossPod;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        final Message oldMessageAtPosition = getOldMessageAtPosition(oldPosition);
        final Message newMessageAtPosition = getNewMessageAtPosition(newPosition);
        if (oldMessageAtPosition == null || newMessageAtPosition == null) {
            return false;
        }

        // Identity is tried in the order cmid, updatedMessageId, messageId, and a level counts
        // only when both messages have a non-empty value. For example, an old cmid "a" against an
        // empty new cmid falls through to updatedMessageId.
        if (StringUtils.isNotEmpty(oldMessageAtPosition.cmid) && StringUtils.isNotEmpty(newMessageAtPosition.cmid)) {
            // Use cmid if present
            return oldMessageAtPosition.cmid.equals(newMessageAtPosition.cmid);
        } else if (StringUtils.isNotEmpty(oldMessageAtPosition.updatedMessageId) && StringUtils.isNotEmpty(newMessageAtPosition.updatedMessageId)) {
            return oldMessageAtPosition.updatedMessageId.equals(newMessageAtPosition.updatedMessageId);
        } else if (StringUtils.isNotEmpty(oldMessageAtPosition.messageId) && StringUtils.isNotEmpty(newMessageAtPosition.messageId)) {
            // Use messageId if cmid is not present
            return oldMessageAtPosition.messageId.equals(newMessageAtPosition.messageId);
        }

        // With no shared identifier the items count as different, so DiffUtil treats them as a
        // removal plus an insertion rather than an update.
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        final BaseBundle oldMessageExtras = ConversationAdapter.getMessageExtras(oldPosition, isCrossPod, this::getOldMessageAtPosition);
        final BaseBundle newMessageExtras = ConversationAdapter.getMessageExtras(newPosition, isCrossPod, this::getNewMessageAtPosition);

        // Builds the union of both key sets, so a key present on one side only is still compared;
        // since get yields null for a missing key, a missing key equals a stored null.
        Set<String> keySet = new ArraySet<>(newMessageExtras.keySet());
        keySet.addAll(oldMessageExtras.keySet());
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            final String key = iterator.next();
            if (!Objects.equals(oldMessageExtras.get(key), newMessageExtras.get(key))) {
                return false;
            }
        }

        final Message oldMessageAtPosition = getOldMessageAtPosition(oldPosition);
        final Message newMessageAtPosition = getNewMessageAtPosition(newPosition);
        if (oldMessageAtPosition == null || newMessageAtPosition == null) {
            return false;
        } else {
            // Both body and updatedMessageId treat null and empty as equal, so null against ""
            // counts as unchanged.
            return (oldMessageAtPosition.version == newMessageAtPosition.version) &&
                    (oldMessageAtPosition.state == newMessageAtPosition.state) &&
                    (oldMessageAtPosition.isBookmarked == newMessageAtPosition.isBookmarked) &&
                    (oldMessageAtPosition.suppressed == newMessageAtPosition.suppressed) &&
                    (StringUtils.defaultIfEmpty(oldMessageAtPosition.body, "")
                            .equals(StringUtils.defaultIfEmpty(newMessageAtPosition.body, ""))) &&
                    (StringUtils.defaultIfEmpty(oldMessageAtPosition.updatedMessageId, "")
                            .equals(StringUtils.defaultIfEmpty(newMessageAtPosition.updatedMessageId, "")));
        }
    }

    @Nullable
    private Message getOldMessageAtPosition(int position) {
        // Returns null instead of throwing for a position outside 0 to size minus 1.
        return position >= 0 && position < oldList.size() ? oldList.get(position).getMessage() : null;
    }

    @Nullable
    private Message getNewMessageAtPosition(int position) {
        return position >= 0 && position < newList.size() ? newList.get(position).getMessage() : null;
    }
}
