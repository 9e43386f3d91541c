/*
 * Feeds a RecyclerView that shows one message followed by its recipients grouped by delivery
 * status. Rows are fixed by position: 0 is the message itself, 1 is the updated-message row, then
 * come the read, delivered, sent and imported recipients in that order, and the last row is the
 * identifier footer, so the count is the four list sizes plus three. updateModel stores the model,
 * records where each status section starts and flattens the four lists into one list that getItem
 * indexes from position 2. Section headers are not rows of their own: the first recipient row of
 * each section receives a header title in the extras bundle passed when binding.
 */
package com.torrotra.android.conversation.status;

import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.conversation.rows.ConversationRowFactory;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.canaryflags.CanaryFlag;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;
import com.torrotra.modules.time.DateTimeConverterKt;
import com.torrotra.modules.time.DateTimeExtensionKt;
import com.torrotra.modules.ui.core.view.UserItemView;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Adapter for the recipients view in the message status view
 */
class MessageStatusAdapter extends RecyclerViewBaseAdapter<RecyclerViewBaseAdapter.ViewHolder> {

    /**
     * Key under which getHeaderExtras stores the section title and MessageStateViewHolder reads it
     * back.
     */
    private static final String EXTRA_HEADER_TITLE = "EXTRA_HEADER_TITLE";

    private MessageStatusModel mData;
    /**
     * Recipients of all four sections in display order; the recipient at adapter position p is at
     * index p - 2.
     */
    private final List<MessageState> mMessageStates = new ArrayList<>();
    /**
     * First adapter position of each section; two equal values mean the earlier section is empty.
     */
    private int mStartingReadPosition;
    private int mStartingDeliveredPosition;
    private int mStartingSentPosition;
    private int mStartingImportedPosition;
    private boolean hasFeatureBookmarksEnabled;
    private final boolean isScreenShareOnly;

    /**
     * Passed to message rows and footer holders when they are created.
     */
    private boolean isVoiceDirect;

    public MessageStatusAdapter(@NonNull Context context, boolean hasFeatureBookmarksEnabled, boolean isScreenShareOnly) {
        super(context);
        this.hasFeatureBookmarksEnabled = hasFeatureBookmarksEnabled;
        this.isScreenShareOnly = isScreenShareOnly;
    }

    public void updateModel(@NonNull MessageStatusModel model, boolean clearData) {
        mData = model;
        // Remember the recipient section positions for section headers
        mStartingReadPosition = 2; // 1 for the message + 1 for the updated-message row
        // Example: 3 read, 2 delivered, 1 sent, 0 imported gives starts 2, 5, 7 and 8; positions
        // 2-4 are read, 5-6 delivered, 7 sent and 8 is the footer.
        mStartingDeliveredPosition = mStartingReadPosition + mData.getRead().size();
        mStartingSentPosition = mStartingDeliveredPosition + mData.getDelivered().size();
        mStartingImportedPosition = mStartingSentPosition + mData.getSent().size();

        // Section starts are computed before clearing, so they keep the earlier sizes; clearing
        // empties the lists returned by the model's getters, leaving only the message, updated row
        // and footer (count 3).
        if (clearData) {
            mData.getRead().clear();
            mData.getDelivered().clear();
            mData.getSent().clear();
            mData.getImported().clear();
        }

        // The flattening order must match the order in which the section starts were added up
        // above.
        mMessageStates.clear();
        mMessageStates.addAll(mData.getRead());
        mMessageStates.addAll(mData.getDelivered());
        mMessageStates.addAll(mData.getSent());
        mMessageStates.addAll(mData.getImported());
        // Every position may have shifted, so the whole list is refreshed.
        notifyDataSetChanged();

    }

    @Nullable
    public Object getItem(int position) {
        // Out-of-range positions give null, which onBindViewHolder treats as nothing to bind.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }

        if (position == 0) {
            // The first position is the message detail
            return mData.getMessageDetail();
        } else if (position == 1) {
            // The second position holds the identifiers for the updated-message row
            return mData.getIdentifiers();
        } else if (position == getItemCount() - 1) {
            // The last position holds the identifiers for the footer
            return mData.getIdentifiers();
        } else {
            // The rest are the message states
            return mMessageStates.get(position - 2);
        }
    }

    @Nullable
    private Bundle getExtras(int position) {
        // Position 0 gets the message layout flags; every other position gets a header bundle,
        // which is null unless a section starts there.
        return position == 0 ? getMessageExtras(((MessageDetail) getItem(0))) : getHeaderExtras(position);
    }

    @Nullable
    private Bundle getMessageExtras(@Nullable MessageDetail message) {
        if (message == null) {
            return null;
        }

        Bundle extras = new Bundle();
        extras.putBoolean("SHOULD_SHOW_TIME_DIVIDER", false); // Don't show a time separator above the message
        // Marks the message as a single ungrouped row that is both first and last.
        extras.putBoolean("is_grouped", false);
        extras.putBoolean("is_last", true);
        extras.putBoolean("is_first", true);
        return extras;
    }

    @Nullable
    private Bundle getHeaderExtras(int position) {
        String headerText = null;
        // Later sections are checked first because an empty section shares its start with the next
        // one: with 0 read and 2 delivered both starts are 2, and position 2 gets "Delivered - 2",
        // the section that really has rows there.
        if (position == mStartingImportedPosition) {
            headerText = getContext().getString(R.string.str_message_status_imported) + " - " + mData.getImported().size();
        } else if (position == mStartingSentPosition) {
            headerText = getContext().getString(R.string.str_message_sent) + " - " + mData.getSent().size();
        } else if (position == mStartingDeliveredPosition) {
            headerText = getContext().getString(R.string.str_message_status_delivered) + " - " + mData.getDelivered().size();
        } else if (position == mStartingReadPosition) {
            headerText = getContext().getString(R.string.str_message_status_read) + " - " + mData.getRead().size();
        }
        // Stays null when no section starts at this position, and the state holder then hides its
        // header.
        Bundle bundle = null;
        if (headerText != null) {
            bundle = new Bundle(1);
            bundle.putString(EXTRA_HEADER_TITLE, headerText);
        }
        return bundle;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            // The first position is the message detail
            MessageDetail message = (MessageDetail) getItem(position);
            // The message row's type is the ordinal of its conversation row type; if the message
            // is null the recipient layout id is used instead.
            return message != null
                    ? ConversationRowFactory.typeForMessage(getContext(), message.getMessage()).ordinal()
                    : R.layout.contact_row_message_state;
        } else if (position == 1) {
            // The second position is the updated-message row
            return R.layout.updated_message_row;
        } else if (position == getItemCount() - 1) {
            // The last position is the message ID & conversation ID
            return R.layout.message_state_footer;
        } else {
            // The rest are the message states
            return R.layout.contact_row_message_state;
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // The three extra rows are the message, the updated-message row and the footer; the
        // example above gives 3 + 2 + 1 + 0 + 3 = 9.
        return mData.getRead().size() + mData.getDelivered().size() + mData.getSent().size()
                + mData.getImported().size() + 3;
    }

    @Override
    @NonNull
    public RecyclerViewBaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Ordinals and layout ids share one int space; this test relies on layout resource ids,
        // which Android assigns as large values, never being below the number of row types.
        if (viewType < ConversationRowFactory.Type.values().length) {
            // Create the Message View
            return ConversationRowFactory.create(ConversationRowFactory.Type.values()[viewType], getLayoutInflater(), parent, getOnItemClickListener(), hasFeatureBookmarksEnabled, isScreenShareOnly, isVoiceDirect, true);
        } else if (viewType == R.layout.updated_message_row) {
            // Create the timestamps view
            View mutedView = getLayoutInflater().inflate(viewType, parent, false);
            return new MessageUpdatedViewHolder(mutedView, null);
        } else if (viewType == R.layout.contact_row_message_state) {
            // Create the Roster view
            View view = getLayoutInflater().inflate(viewType, parent, false);
            return new MessageStateViewHolder(view, null);
        } else if (viewType == R.layout.message_state_footer) {
            // Create the conversation id view
            View footerView = getLayoutInflater().inflate(viewType, parent, false);
            return new MessageStateFooterViewHolder(footerView, null, isVoiceDirect);
        }

        // Any view type not produced by getItemViewType ends here.
        throw new IllegalArgumentException("Invalid view type: " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewBaseAdapter.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (item == null) {
            return;
        }

        if (position == 0) {
            holder.bindViewHolder(getContext(), ((MessageDetail) item), getExtras(position));
            // Built from the identifiers' message id with the activity's helper, so it matches the
            // name the activity expects for the shared element.
            String transitionName = MessageStatusActivity.getTransitionName(getContext(), mData.getIdentifiers().getMessageId());
            ViewCompat.setTransitionName(holder.itemView, transitionName);
        } else {
            holder.bindViewHolder(getContext(), item, getExtras(position));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so a row's id changes whenever rows above it are added
        // or removed.
        return position;
    }

    /**
     * Read only in onCreateViewHolder, so holders that already exist keep the earlier value until
     * they are recreated.
     */
    public void setFeatureBookmarksEnabled(boolean hasFeatureBookmarksEnabled) {
        this.hasFeatureBookmarksEnabled = hasFeatureBookmarksEnabled;
    }

    /**
     * Like the bookmarks flag, this reaches only message and footer holders created after the
     * call.
     */
    public void setIsVoiceDirect(boolean isVoiceDirect) {
        this.isVoiceDirect = isVoiceDirect;
    }

    /**
     * Shows when the message was updated, both as a date-time and as the time elapsed since then.
     */
    public static final class MessageUpdatedViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageStatusModel.IdentifierData> {

        @NonNull
        private final TextView sectionHeader;

        @NonNull
        private final TextView timestamp;

        @NonNull
        private final TextView elapsedTime;


        private MessageUpdatedViewHolder(@NonNull View itemView, @Nullable OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);

            sectionHeader = itemView.findViewById(R.id.updated_section_header);
            timestamp = itemView.findViewById(R.id.updated_timestamp);
            elapsedTime = itemView.findViewById(R.id.updated_elapsed_time);
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull MessageStatusModel.IdentifierData data, @Nullable Bundle extras) {
            boolean shouldShowUpdate = false;
            // Content is shown only when the UPDATE_MESSAGE canary flag is on and an updated
            // message id exists; otherwise all three views are hidden, which also clears what a
            // recycled holder showed before.
            if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
                shouldShowUpdate = data.getUpdatedMessageId() != null;

                if (shouldShowUpdate) {
                    sectionHeader.setText(R.string.str_updated);
                    long updatedTimestamp = data.getUpdatedIngestionDate();
                    timestamp.setText(TimeHelper.formattedDateTime(updatedTimestamp));
                    // The elapsed text is computed against the current time at bind time and does
                    // not change until the row is bound again.
                    elapsedTime.setText(DateTimeExtensionKt.formatRelativeDateTimeWithNow(DateTimeConverterKt.toOffsetDateTime(updatedTimestamp), context));
                }
            }
            ViewUtils.setVisibility(sectionHeader, shouldShowUpdate);
            ViewUtils.setVisibility(timestamp, shouldShowUpdate);
            ViewUtils.setVisibility(elapsedTime, shouldShowUpdate);
        }

    }

    /**
     * View holder for the individual message recipient view
     */
    public static final class MessageStateViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageState> {

        @NonNull
        private final TextView sectionHeaderTv;
        @NonNull
        private final UserItemView contactView;


        private MessageStateViewHolder(@NonNull View itemView, @Nullable OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);

            sectionHeaderTv = itemView.findViewById(R.id.state_section_header);
            contactView = itemView.findViewById(R.id.contact_view);
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull MessageState recipient, @Nullable Bundle extras) {
            // Header first, because only the first recipient of each section gets a non-null
            // bundle.
            setHeader(extras);
            contactView.setTitle(recipient.getPrettyName());
            // External only when a contact exists and is cross-pod; a missing contact counts as
            // internal.
            contactView.setIsExternal(recipient.getContact() != null && recipient.getContact().getCrossPod());
            setMessageTimestamp(context, recipient);
            setMessageThumbnail(recipient);
        }

        private void setHeader(@Nullable Bundle extras) {
            if (extras != null) {
                sectionHeaderTv.setVisibility(View.VISIBLE);
                String sectionHeaderText = extras.getString(EXTRA_HEADER_TITLE);
                sectionHeaderTv.setText(sectionHeaderText);
            } else {
                sectionHeaderTv.setVisibility(View.GONE);
            }

        }

        private void setMessageThumbnail(@NonNull MessageState recipient) {
            contactView.setAvatarConfiguration(AvatarUtils.getAvatarConfigurationForContact(recipient.getContact()));
        }


        private void setMessageTimestamp(@NonNull Context context,
                                         @NonNull MessageState recipient) {
            OffsetDateTime offsetDateTime = DateTimeConverterKt.toOffsetDateTime(recipient.getTimestamp());
            // Relative to the current time at bind time, like the updated row.
            contactView.setSubtitle(DateTimeExtensionKt.formatRelativeDateTimeWithNow(offsetDateTime, context));
        }

    }

    /**
     * View holder for the footer with the conversation, message, updated message and meeting IDs
     */
    public static class MessageStateFooterViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageStatusModel.IdentifierData> {


        /**
         * Chooses call labels over meeting labels for both the footer text and the copy toast.
         */
        private final boolean isVoiceDirect;

        @NonNull
        private final TextView conversationIdTv;

        @NonNull
        private final TextView messageIdTv;

        @NonNull
        private final TextView updatedMessageIdTv;

        @NonNull
        private final TextView meetingIdTv;

        private MessageStateFooterViewHolder(@NonNull View itemView, @Nullable OnItemClickListener onItemClickListener, boolean isVoiceDirect) {
            super(itemView, onItemClickListener);
            this.isVoiceDirect = isVoiceDirect;

            conversationIdTv = itemView.findViewById(R.id.conversation_id);
            messageIdTv = itemView.findViewById(R.id.message_id);
            updatedMessageIdTv = itemView.findViewById(R.id.updated_message_id);
            meetingIdTv = itemView.findViewById(R.id.meeting_id);

            // Listeners are attached once at creation and read each TextView's text when clicked,
            // so they copy whatever was bound last.
            addOnIDClickListener(itemView);
        }

        /**
         * Copies each ID to the clipboard on long click.
         */
        private void addOnIDClickListener(@NonNull View parentView) {
            conversationIdTv.setOnLongClickListener(view -> {
                handleLongClick(parentView, conversationIdTv.getText().toString(), R.string.str_message_conversation_id_copied_to_clipboard);
                return true;
            });

            messageIdTv.setOnLongClickListener(view -> {
                handleLongClick(parentView, messageIdTv.getText().toString(), R.string.str_message_id_copied_to_clipboard);
                return true;
            });

            updatedMessageIdTv.setOnLongClickListener(view -> {
                handleLongClick(parentView, updatedMessageIdTv.getText().toString(), R.string.str_message_updated_id_copied_to_clipboard);
                return true;
            });

            meetingIdTv.setOnLongClickListener(view -> {
                handleLongClick(parentView, meetingIdTv.getText().toString(), isVoiceDirect ? R.string.str_message_call_id_copied_to_clipboard
                        : R.string.str_message_meeting_id_copied_to_clipboard);
                return true;
            });
        }

        private void handleLongClick(@NonNull View parentView, @NonNull String text, @StringRes int toastResId) {
            // The copied text is what the TextView shows, including the label from the format
            // string, not just the raw id; the clip label is empty.
            ClipData clip = BaseApp.getCoreComponentFactory().getClipDataFactory().createClipDataFromPlainText("", text);
            BaseApp.getCoreComponentFactory().getClipboardManager().setPrimaryClip(clip);
            ToastUtils.showDefaultToast(parentView.getContext(), toastResId);
        }


        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull MessageStatusModel.IdentifierData data, @Nullable Bundle extras) {
            String conversationId = context.getString(R.string.str_message_footer_conversation_id);
            // The footer strings are format patterns that take the id as their argument.
            conversationIdTv.setText(String.format(conversationId, data.getConversationId()));

            String messageId = context.getString(R.string.str_message_footer_message_id);
            // A null or empty message id is formatted as "" so the label still appears.
            messageId = String.format(messageId, StringUtils.isNotEmpty(data.getMessageId()) ? data.getMessageId() : "");
            messageIdTv.setText(messageId);

            boolean shouldShowUpdatedMessageId = false;

            // The updated-message id row is shown only when the flag is on and an updated id
            // exists.
            if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
                shouldShowUpdatedMessageId = data.getUpdatedMessageId() != null;

                if (shouldShowUpdatedMessageId) {
                    String updatedMessageId = context.getString(R.string.str_message_footer_updated_message_id);
                    updatedMessageIdTv.setText(String.format(updatedMessageId, data.getUpdatedMessageId()));
                }
                ViewUtils.setVisibility(updatedMessageIdTv, shouldShowUpdatedMessageId);
            }

            // The meeting row is hidden when the id is null or empty; otherwise the label is
            // chosen by isVoiceDirect and filled with the id through getString's format arguments.
            boolean hasMeetingId = StringUtils.isNotEmpty(data.getMeetingId());
            if (hasMeetingId) {
                int meetingIdToLabelId = isVoiceDirect ? R.string.str_message_footer_call_id
                        : R.string.str_message_footer_meeting_id;
                String meetingId = context.getString(meetingIdToLabelId, data.getMeetingId());
                meetingIdTv.setText(meetingId);
            }
            ViewUtils.setVisibility(meetingIdTv, hasMeetingId);
        }
    }
}
