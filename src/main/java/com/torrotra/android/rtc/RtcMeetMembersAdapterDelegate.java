/*
 * Renders Contact items as meeting member rows. Each row is inflated from member_contact_row, and
 * the row's view holder reuses ContactViewHolder binding and then shows or hides an owner label
 * depending on contact.isOwner(). The class objects passed to the superclass constructor tie this
 * delegate to Contact items and to its holder type.
 */
package com.torrotra.android.rtc;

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

public class RtcMeetMembersAdapterDelegate extends RecyclerViewAdapterDelegate<Contact, RtcMeetMembersAdapterDelegate.MemberContactViewHolder> {

    public RtcMeetMembersAdapterDelegate() {
        super(Contact.class, RtcMeetMembersAdapterDelegate.MemberContactViewHolder.class);
    }

    @NonNull
    @Override
    public RtcMeetMembersAdapterDelegate.MemberContactViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener itemClickListener) {
        View view = inflater.inflate(R.layout.member_contact_row, parent, false);
        return new RtcMeetMembersAdapterDelegate.MemberContactViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int position, @NonNull Contact contact,
                                 @NonNull RtcMeetMembersAdapterDelegate.MemberContactViewHolder viewHolder) {
        // No payload is passed, so every bind is a full bind through the base holder.
        viewHolder.bindViewHolder(context, contact, null);
    }

    public static class MemberContactViewHolder extends ContactViewHolder {

        @NonNull
        private final TextView ownerTv;

        public MemberContactViewHolder(@NonNull View convertView, @Nullable RecyclerViewBaseAdapter.OnItemClickListener itemClickListener) {
            super(convertView, itemClickListener);

            // Looked up once per row view and reused across later binds.
            ownerTv = convertView.findViewById(R.id.owner);
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull Contact contact, @Nullable Bundle payload) {
            super.bindViewHolder(context, contact, payload);

            // Visibility is set on every bind, so a recycled row does not keep the previous
            // contact's owner label.
            ViewUtils.setVisibility(ownerTv, contact.isOwner());
        }
    }

}
