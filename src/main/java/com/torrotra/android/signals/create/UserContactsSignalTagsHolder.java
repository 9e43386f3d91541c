/*
 * Fills one contact row in a recycler list, for example the contact matches offered as signal
 * tags. It casts the row view to UserItemView and sets the pretty name as title, the email as
 * subtitle, the cross-pod flag as external marker and an avatar setup from AvatarUtils.
 */
package com.torrotra.android.signals.create;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.ui.core.view.UserItemView;

/**
 * View holder for a user contact
 */
public class UserContactsSignalTagsHolder extends RecyclerViewBaseAdapter.ViewHolder<Contact> {

    public UserContactsSignalTagsHolder(View itemView, RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
        super(itemView, clickListener);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull Contact item, @Nullable Bundle arguments) {
        // The cast needs the adapter to inflate a UserItemView for this holder; any other view
        // type fails with a ClassCastException.
        UserItemView userItem = (UserItemView) itemView;
        userItem.setTitle(item.getPrettyName());
        userItem.setSubtitle(item.getEmail());
        userItem.setIsExternal(item.getCrossPod());
        userItem.setAvatarConfiguration(AvatarUtils.getAvatarConfigurationForContact(item));
    }
}
