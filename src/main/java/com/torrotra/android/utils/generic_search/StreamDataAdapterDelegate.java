/*
 * Renders StreamData rows in a RecyclerView, each as a full-width UserItemView. onCreateViewHolder
 * builds the view and its holder, and onBindViewHolder hands the item to the holder, which fills
 * the title, subtitle, external flag and avatar. For an IM thread with exactly two members, the
 * subtitle and avatar both come from the first listed contact who is not the current user; in
 * every other case they come from the thread itself.
 */
package com.torrotra.android.utils.generic_search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.ui.core.view.UserItemView;

/**
 * Delegating adapter that binds a List of {@link StreamData} to the underlying RecyclerView.ViewHolder
 */
public class StreamDataAdapterDelegate extends RecyclerViewAdapterDelegate<StreamData, StreamDataAdapterDelegate.StreamDataHolder> {

    public StreamDataAdapterDelegate() {
        super(StreamData.class, StreamDataHolder.class);
    }

    @Override
    @NonNull
    public StreamDataHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        UserItemView userItemView = new UserItemView(inflater.getContext());
        // MATCH_PARENT width makes each row span the list; WRAP_CONTENT height lets the view size
        // itself to its content.
        userItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StreamDataHolder(userItemView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull StreamData contactData, @NonNull StreamDataHolder holder) {
        // No payload bundle is passed, and bindViewHolder sets every field of the row each time
        // anyway.
        holder.bindViewHolder(context, contactData, null);
    }

    /**
     * Holds the information about a single stream data, binds it to the UI
     */
    public static class StreamDataHolder extends RecyclerViewBaseAdapter.ViewHolder<StreamData> {
        public StreamDataHolder(@NonNull View itemView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull StreamData item, @Nullable Bundle payloads) {
            UserItemView iv = ((UserItemView) itemView);
            String rawName = UiNameBridge.toDisplayNameWithActualName(item);
            // For an inactive stream, the display name is inserted into the str_search_deactivated
            // format; an active stream shows the name alone.
            if (!item.stream.active) {
                iv.setTitle(context.getString(R.string.str_search_deactivated, rawName));
            } else {
                iv.setTitle(rawName);
            }
            iv.setSubtitle(getSubtitle(item));
            iv.setIsExternal(item.stream.crossPod);
            loadThumbnailFromStreamData(iv, item);
        }

        private void loadThumbnailFromStreamData(UserItemView iv, StreamData streamData) {
            ConversationThread stream = streamData.stream;

            // Only one-to-one IM threads get a person's avatar: an IM thread with memberCount 3,
            // or any non-IM thread, goes straight to the thread avatar below.
            if (stream.type == ConversationThread.ThreadType.ConversationThreadIm && stream.memberCount == 2) {
                for (Contact contact : streamData.getContacts()) {
                    // The loop returns at the first contact who is not the current user, so any
                    // later contacts are never looked at.
                    if (!contact.isCurrentUser()) {
                        iv.setAvatarConfiguration(AvatarUtils.getAvatarConfigurationForContact(contact));
                        return;
                    }
                }
                // If no contact other than the current user is listed, the thread avatar is used.
                iv.setAvatarConfiguration(AvatarUtils.getAvatarConfigurationForThread(stream));
                return;
            }

            iv.setAvatarConfiguration(AvatarUtils.getAvatarConfigurationForThread(stream));
        }

        /**
         * Follows the same two-member IM rule as the avatar, so the subtitle and the avatar come
         * from the same contact.
         */
        private String getSubtitle(StreamData streamData) {
            ConversationThread stream = streamData.stream;

            if (stream.type == ConversationThread.ThreadType.ConversationThreadIm && stream.memberCount == 2){
                for (Contact contact : streamData.getContacts()) {
                    if (!contact.isCurrentUser()) {
                        return contact.getSubHeader();
                    }
                }

                // When no other contact is listed, the subtitle is left empty rather than showing
                // the member count.
                return "";
            }

            int members = stream.memberCount;
            // memberCount serves as both the plural selector and the format argument, so a count
            // of 5 picks the "other" plural form, filled with 5. The application context from
            // BaseApp is used here, not the bind context.
            return BaseApp.getContext().getResources().getQuantityString(R.plurals.members, members, members);
        }
    }
}
