/*
 * RecyclerView adapter that holds a list of message details, replaced through a DiffUtil diff in
 * setItems, and builds each row with ConversationRowFactory from the row's view type. On every
 * bind it computes a bundle of extras that depend on the neighbouring rows: the time divider,
 * grouping with the previous and next message, neighbour types and, in cross-pod mode, a
 * disclaimer. The static getMessageExtras does this by reading messages through a MessageProvider,
 * and the adapter supplies its own getMessage. Selection and the pinned message are tracked by
 * message id rather than by position. Changes to either become notifyItemChanged calls after a
 * linear scan finds the position.
 */
package com.torrotra.android.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.torrotra.android.conversation.rows.ConversationBubbleViewHolder;
import com.torrotra.android.conversation.rows.ConversationRowFactory;
import com.torrotra.android.conversation.status.MessageStatusActivity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

class ConversationAdapter extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder<MessageDetail>> {

    /**
     * Backing list, changed only in setItems and removeItem, each time followed by the matching
     * notify call.
     */
    @NonNull
    private final List<MessageDetail> messageDetails = new ArrayList<>();
    private boolean isScreenShareOnly = false;
    /**
     * Null means nothing is selected; a row matches when either its messageId or its cmid equals
     * this value.
     */
    @Nullable
    private String selectedMessageId;
    /**
     * The previously pinned id, kept so that its row can be redrawn when the pin moves or is
     * cleared.
     */
    @Nullable
    private String lastPinnedMessageId = null;
    private boolean isCrossPod;
    private boolean isVoiceDirect;
    private boolean hasFeatureBookmarksEnabled;

    public ConversationAdapter(@NonNull Context context, boolean hasFeatureBookmarksEnabled, boolean isVoiceDirect) {
        super(context);
        this.hasFeatureBookmarksEnabled = hasFeatureBookmarksEnabled;
        this.isVoiceDirect = isVoiceDirect;
    }

    @Override
    public int getItemCount() {
        return messageDetails.size();
    }

    @Nullable
    public MessageDetail getItem(int position) {
        // Out-of-range positions give null. This includes -1 and size(), which getMessageExtras
        // asks for at the list edges.
        if (position >= 0 && position < messageDetails.size()) {
            return messageDetails.get(position);
        }

        return null;
    }

    @Nullable
    public Message getMessage(int position) {
        MessageDetail messageDetail = getItem(position);

        return messageDetail != null ? messageDetail.getMessage() : null;
    }

    @Override
    @NonNull
    public ViewHolder<MessageDetail> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so mapping it back depends on the
        // enum order being the same for both calls.
        ConversationRowFactory.Type type = ConversationRowFactory.Type.values()[viewType];
        // The bookmark and screen-share flags are read only here, so changing them through the
        // setters affects only holders created afterwards.
        return ConversationRowFactory.create(
                type,
                getLayoutInflater(),
                parent,
                getOnItemClickListener(),
                hasFeatureBookmarksEnabled,
                isScreenShareOnly,
                isVoiceDirect,
                false);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<MessageDetail> holder, int position) {
        MessageDetail item = getItem(position);

        if (item == null) {
            return;
        }

        Message message = item.getMessage();
        // Extras depend on the neighbouring rows, which is why neighbours that change also need
        // rebinding for grouping to stay correct.
        Bundle extras = getMessageExtras(position, this.isCrossPod, this::getMessage);
        holder.bindViewHolder(getContext(), item, extras);
        holder.itemView.setSelected(isMessageSelected(message));
        holder.itemView.setContentDescription(message.messageId);
        holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // The transition name is derived from the message id through MessageStatusActivity, so
        // each row gets a name tied to its message.
        String transitionName = MessageStatusActivity.getTransitionName(getContext(), message.messageId);

        ViewCompat.setTransitionName(holder.itemView, transitionName);
    }


    /**
     * Example: if the previous message groups with this one but the next does not, is_grouped is
     * true, is_first is false and is_last is true. A missing neighbour is null, which gives type 0
     * and no grouping with it.
     */
    @NonNull
    public static Bundle getMessageExtras(int messagePosition,
                                          boolean isCrossPod,
                                          @NonNull MessageProvider messageProvider) {
        Message previous = messageProvider.getMessageAtPosition(messagePosition - 1);
        Message current = messageProvider.getMessageAtPosition(messagePosition);
        Message next = messageProvider.getMessageAtPosition(messagePosition + 1);
        Bundle bundle = new Bundle();

        // An empty bundle leaves every flag to the reader's own defaults.
        if (current == null) {
            return bundle;
        }

        boolean shouldShowTimeDivider = MessageUtil.shouldShowTimeDivider(current, previous);
        bundle.putBoolean("SHOULD_SHOW_TIME_DIVIDER", shouldShowTimeDivider);

        bundle.putInt("PREVIOUS_MESSAGE_TYPE", getMessageTypeExtraValue(previous));
        bundle.putInt("NEXT_MESSAGE_TYPE", getMessageTypeExtraValue(next));

        boolean shouldGroupWithPrevious = MessageUtil.shouldMessageBeGrouped(previous, current);
        boolean shouldGroupWithNext = MessageUtil.shouldMessageBeGrouped(current, next);

        bundle.putBoolean("is_grouped", shouldGroupWithPrevious || shouldGroupWithNext);
        bundle.putBoolean("is_first", !shouldGroupWithPrevious);
        bundle.putBoolean("is_last", !shouldGroupWithNext);

        // In cross-pod mode the disclaimer goes only on the last row of a group, taken from
        // whichever member of the group carries one.
        if (isCrossPod && !shouldGroupWithNext) {
            String disclaimer = getLastDisclaimerFromGroup(messagePosition, messageProvider);
            bundle.putString("EXTRA_MESSAGE_DISCLAIMER", disclaimer);
        }

        return bundle;
    }

    @Nullable
    private static String getLastDisclaimerFromGroup(int messagePosition, @NonNull MessageProvider messageProvider) {
        Message current = messageProvider.getMessageAtPosition(messagePosition);
        Message previous;

        while (current != null) {
            if (!StringUtils.isEmpty(current.disclaimerText)) {
                return current.disclaimerText;
            }
            messagePosition--;
            previous = messageProvider.getMessageAtPosition(messagePosition);

            if (!MessageUtil.shouldMessageBeGrouped(previous, current)) {
                return null;
            }

            current = previous;
        }

        return null;
    }

    // 0: no message, 1: event, 2: ordinary message
    private static int getMessageTypeExtraValue(@Nullable Message message) {
        // A null eventType is treated the same as a missing message.
        if (message == null || message.eventType == null) {
            return 0;
        }

        if (message.eventType != Message.EventType.Message) {
            return 1;
        }

        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = getMessage(position);
        // getMessage is null only for an out-of-range position, and that null is passed on to
        // typeForMessage.
        return ConversationRowFactory.typeForMessage(getContext(), message).ordinal();
    }

    public void setPinnedMessageId(@Nullable String messageId) {
        // The pinned id is stored statically on ConversationBubbleViewHolder and shared by all
        // holders, so both the old and the new pinned rows are redrawn. The old id is read before
        // it is overwritten.
        ConversationBubbleViewHolder.setPinnedMessageId(messageId);

        if (this.lastPinnedMessageId != null) {
            notifyIdentifyItemChanged(this.lastPinnedMessageId);
        }

        if (messageId != null) {
            notifyIdentifyItemChanged(messageId);
        }

        this.lastPinnedMessageId = messageId;
    }

    public void setItems(@Nullable List<MessageDetail> messageDetails) {
        // Null leaves the list unchanged, while an empty list removes every row.
        if (messageDetails == null) {
            return;
        }

        // The diff is computed synchronously while this.messageDetails still holds the old rows;
        // clearing first would make the callback compare against the new contents.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new MessageDetailListDiffCallback(this.messageDetails, messageDetails, isCrossPod));
        this.messageDetails.clear();
        this.messageDetails.addAll(messageDetails);
        diff.dispatchUpdatesTo(this);
    }

    public void removeItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        // Selection is cleared while the position still points at the row, so the redraw hits the
        // right row before removal shifts later positions.
        if (isMessageSelected(getMessage(position))) {
            clearSelection();
        }
        this.messageDetails.remove(position);
        notifyItemRemoved(position);
    }

    @Nullable
    public Message getSelectedItem() {
        return getMessage(getSelectedPosition());
    }

    private int getSelectedPosition() {
        // Returns -1 when nothing is selected, and getSelectedItem then gets null from
        // getMessage(-1).
        for (int index = 0; index < getItemCount(); index++) {
            if (isMessageSelected(getMessage(index))) {
                return index;
            }
        }

        return -1;
    }

    public int getItemPosition(String messageId) {
        // The first row whose messageId matches wins, and -1 means no row has that id.
        for (int index = 0; index < getItemCount(); index++) {
            Message message = getMessage(index);
            if (message != null && message.messageId.equals(messageId)) {
                return index;
            }
        }

        return -1;
    }

    public void notifyIdentifyItemChanged(String messageId) {
        int position = getItemPosition(messageId);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    public void selectItemAtPosition(int position) {
        // Runs before the range check, so an out-of-range position still clears and redraws the
        // old selection and leaves nothing selected.
        clearSelection();

        if (position < 0 || position >= getItemCount()) {
            return;
        }

        Message messageToSelect = getMessage(position);
        if (messageToSelect != null) {
            selectedMessageId = messageToSelect.messageId;
            notifyItemChanged(position);
        }
    }

    public void clearSelection() {
        // The position must be found before the id is cleared, since the search relies on
        // selectedMessageId.
        final int selectedPosition = getSelectedPosition();
        selectedMessageId = null;
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
    }

    private boolean isMessageSelected(@Nullable Message message) {
        return selectedMessageId != null && message != null && (
                StringUtils.equals(message.messageId, selectedMessageId)
                        || StringUtils.equals(message.cmid, selectedMessageId)
        );
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Read at bind and diff time; setting it does not redraw existing rows.
     */
    public void setCrossPod(boolean isCrossPod) {
        this.isCrossPod = isCrossPod;
    }

    public void setFeatureBookmarksEnabled(boolean featureEnabled) {
        this.hasFeatureBookmarksEnabled = featureEnabled;
    }

    public void setIsScreenShareOnly(boolean isScreenShareOnly) {
        this.isScreenShareOnly = isScreenShareOnly;
    }
}
