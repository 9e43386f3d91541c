/*
 * Adapter delegate that renders Contact items as rows in a RecyclerView list: it inflates the
 * contact_row_search layout into a ContactViewHolder and fills each holder from its Contact
 * through the holder's own binding.
 */
package com.torrotra.android.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class MentionsAdapterDelegate extends RecyclerViewAdapterDelegate<Contact, ContactViewHolder> {
  public MentionsAdapterDelegate() {
    // Passes the item type and holder type to the base delegate.
    super(Contact.class, ContactViewHolder.class);
  }

  @NonNull
  @Override
  public ContactViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, @Nullable RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
    // The parent is passed so the row's layout params resolve against it, but it is not attached
    // because RecyclerView adds rows itself.
    View row = layoutInflater.inflate(R.layout.contact_row_search, viewGroup, false);
    return new ContactViewHolder(row, clickListener);
  }

  @Override
  public void onBindViewHolder(@NonNull Context context, int i, @NonNull Contact contact,
                               @NonNull ContactViewHolder contactViewHolder) {
    // The position is unused and no extra arguments are passed, so every contact binds the same
    // way.
    contactViewHolder.bindViewHolder(context, contact, null);
  }
}
