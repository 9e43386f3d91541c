/*
 * Draws one row per signal channel in the signals list. The delegate inflates signal_list_item and
 * forwards binding to SignalViewHolder, which looks up the row's views once in its constructor. It
 * then fills them from a ChannelWithMessages: the channel name always, and the summary, sender
 * avatar, sender name and relative time from the first message of the list when there is one. With
 * no messages those fields are reset, so a recycled row keeps nothing from the previous channel.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration;
import com.torrotra.modules.ui.core.view.NameView;

public class SignalsAdapterDelegate extends RecyclerViewAdapterDelegate<SignalsPresenter.ChannelWithMessages, SignalsAdapterDelegate.SignalViewHolder> {

    public SignalsAdapterDelegate() {
        super(SignalsPresenter.ChannelWithMessages.class, SignalViewHolder.class);
    }

    @NonNull
    @Override
    public SignalViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        View rootView = inflater.inflate(R.layout.signal_list_item, parent, false);
        return new SignalViewHolder(rootView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull SignalsPresenter.ChannelWithMessages item, @NonNull SignalViewHolder holder) {
        holder.bindViewHolder(context, item, null);
    }

    /**
     * RecyclerView recycles holders, so the views are found once here and every later bind only
     * updates their contents.
     */
    public static class SignalViewHolder extends RecyclerViewBaseAdapter.ViewHolder<SignalsPresenter.ChannelWithMessages> {

        private TextView signalNameTv;
        private AvatarView avatarIv;
        private NameView prettyNameTv;
        private TextView dateTv;
        private TextView latestMessageSummaryTv;

        public SignalViewHolder(View itemView, RecyclerViewBaseAdapter.OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            signalNameTv = itemView.findViewById(R.id.signal_name);
            avatarIv = itemView.findViewById(R.id.avatar);
            prettyNameTv = itemView.findViewById(R.id.pretty_name);
            dateTv = itemView.findViewById(R.id.date);
            latestMessageSummaryTv = itemView.findViewById(R.id.latest_message_summary);
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull SignalsPresenter.ChannelWithMessages item,
                                   @Nullable Bundle payload) {
            signalNameTv.setText(item.getChannel().getName());

            // A null list and an empty list are handled alike; the presenter leaves the list null
            // while messages are pending and sets an empty list when they fail to load.
            if (item.getMessages() != null && !item.getMessages().isEmpty()) {
                // Index 0 is shown as the latest message; the presenter also sorts channels by
                // this same element's ingestionDate.
                Message latestMessage = item.getMessages().get(0);

                latestMessageSummaryTv.setText(MessageFormatterChain.nonInteractableChain().format(latestMessage));
                avatarIv.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(latestMessage.from, AvatarConfiguration.AvatarSize.SMALL));
                prettyNameTv.setName(latestMessage.from.getPrettyName());
                // The name is marked external when the sender's crossPod flag is set.
                prettyNameTv.setIsExternal(latestMessage.from.getCrossPod());

                final CharSequence dateStr = getFormattedTime(latestMessage);
                dateTv.setText(dateStr);
            } else {
                // No message available: show placeholders
                latestMessageSummaryTv.setText("");
                // Each field is cleared, including the external flag and the avatar, because a
                // recycled holder may still show another channel's sender.
                prettyNameTv.setName("");
                prettyNameTv.setIsExternal(false);
                dateTv.setText("");
                avatarIv.setImageResource(R.drawable.ic_avatar_silhouette);
            }
        }

        private CharSequence getFormattedTime(Message item) {
            // Uses ingestionDate, the same field the presenter sorts by, so the times shown follow
            // the row order.
            return TimeHelper.formattedRelativeDateTime(item.ingestionDate);
        }
    }

}
