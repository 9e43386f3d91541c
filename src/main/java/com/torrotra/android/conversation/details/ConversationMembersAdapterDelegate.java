/*
 * Adapter delegate that renders Contact items as conversation member rows using the
 * member_contact_row layout. Its nested holder reuses all of ContactViewHolder's binding and then
 * shows or hides an extra owner label from Contact.isOwner(), so owners stand out in the member
 * list.
 */
package com.torrotra.android.conversation.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.contacts.ContactViewHolder;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

public class ConversationMembersAdapterDelegate
    extends RecyclerViewAdapterDelegate<Contact, ConversationMembersAdapterDelegate.MemberContactViewHolder> {

  public ConversationMembersAdapterDelegate() {
    super(Contact.class, MemberContactViewHolder.class);
  }

  @NonNull
  @Override
  public MemberContactViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, @Nullable RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
    // Inflated against the parent for layout params but left unattached, as RecyclerView attaches
    // rows itself.
    View row = layoutInflater.inflate(R.layout.member_contact_row, viewGroup, false);
    return new MemberContactViewHolder(row, clickListener);
  }

  @Override
  public void onBindViewHolder(@NonNull Context context, int i, @NonNull Contact contact,
                               @NonNull MemberContactViewHolder contactViewHolder) {
    // The position is ignored and the extra-arguments bundle is null.
    contactViewHolder.bindViewHolder(context, contact, null);
  }

  /**
   * Contact holder that also keeps a reference to the row's owner label.
   */
  public static class MemberContactViewHolder extends ContactViewHolder {
    @NonNull
    private final TextView ownerTv;

    public MemberContactViewHolder(@NonNull View view,
                                   @Nullable RecyclerViewBaseAdapter.OnItemClickListener clickListener) {
      super(view, clickListener);
      // The owner label is looked up once here, so binding does not search the view tree for every
      // row.
      ownerTv = view.findViewById(R.id.owner);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull Contact contact, @Nullable Bundle arg) {
      // Base binding runs first, then the owner label's visibility is set from the contact. This
      // happens on every bind because holders are reused across rows of different contacts.
      super.bindViewHolder(context, contact, arg);
      ViewUtils.setVisibility(ownerTv, contact.isOwner());
    }
  }
}
