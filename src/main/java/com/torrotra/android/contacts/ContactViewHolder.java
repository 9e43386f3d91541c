/*
 * Plain, non-selectable contact row that shows the contact's display name, subheader, avatar, and
 * external and owner badges in the row view.
 */
package com.torrotra.android.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.ui.core.view.UserItemView;

public class ContactViewHolder extends RecyclerViewBaseAdapter.ViewHolder<Contact> {

    public ContactViewHolder(@NonNull final View view, @Nullable final RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        super(view, onItemClickListener);
    }

    @Override
    public void bindViewHolder(@NonNull final Context context, @NonNull final Contact item, @Nullable final Bundle extras) {
        // The row view itself must be a UserItemView, as ContactsAdapterDelegate creates it; any
        // other view type makes this cast throw ClassCastException. extras is not read.
        final UserItemView profileItemView = (UserItemView) itemView;
        profileItemView.setTitle(UiNameBridge.toDisplayNameWithActualName(item));
        profileItemView.setSubtitle(item.getSubHeader());
        profileItemView.setAvatarConfiguration(AvatarUtils.getAvatarConfigurationForContact(item));
        // The external badge follows the contact's cross-pod flag.
        profileItemView.setIsExternal(item.getCrossPod());
        profileItemView.setIsOwner(item.isOwner());
    }
}
