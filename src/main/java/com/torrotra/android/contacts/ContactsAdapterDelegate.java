/*
 * Supplies plain contact rows to delegating adapters: each row is a UserItemView built in code and
 * filled in by ContactViewHolder, with the contact's pretty name as its description.
 */
package com.torrotra.android.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.ui.core.view.UserItemView;

/**
 * Contact's adapter- Base class for adapting contacts
 */
public class ContactsAdapterDelegate extends RecyclerViewAdapterDelegate<Contact, ContactViewHolder> {

    public ContactsAdapterDelegate() {
        super(Contact.class, ContactViewHolder.class);
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup parent, @Nullable final RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        // No layout is inflated; the view is built directly so that ContactViewHolder can treat
        // itemView as the UserItemView.
        final View rootView = new UserItemView(layoutInflater.getContext());
        // Full width and content height, so each row spans the list.
        rootView.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return new ContactViewHolder(rootView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final Context context, final int position, @NonNull final Contact item, @NonNull final ContactViewHolder holder) {
        // Passes no extras, since ContactViewHolder does not read them.
        holder.bindViewHolder(context, item, null);
        // Runs after binding, so these accessibility settings are applied on top of whatever
        // bindViewHolder set on the row.
        holder.itemView.setContentDescription(item.getPrettyName());
        holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
