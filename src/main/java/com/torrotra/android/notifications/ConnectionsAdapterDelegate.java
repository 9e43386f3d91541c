/*
 * Renders connection requests as RecyclerView rows. It inflates the connection_request_row layout
 * and binds the contact name, company, status text, relative ingestion time and avatar. The accept
 * and ignore buttons appear only for pending incoming requests. Taps on them are forwarded, with
 * the row's adapter position, to the adapter's click listener if it also implements
 * ConnectionActionListener.
 */
package com.torrotra.android.notifications;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

import org.apache.commons.lang.StringUtils;

public class ConnectionsAdapterDelegate extends RecyclerViewAdapterDelegate<RequestedConnection,
        ConnectionsAdapterDelegate.ConnectionRequestViewHolder> {

    public ConnectionsAdapterDelegate() {
        // Hands the item and holder classes to the base delegate.
        super(RequestedConnection.class, ConnectionRequestViewHolder.class);
    }

    public static class ConnectionRequestViewHolder extends RecyclerViewBaseAdapter.ViewHolder<RequestedConnection> {

        AvatarView avatarIv;
        NameView contactNameTv;
        TextView companyNameTv;
        TextView connectionStatusTv;
        TextView connectionTimestampTv;
        ViewGroup connectionButtonsContainer;
        Button mConnectionAccept;
        Button mConnectionIgnore;

        public ConnectionRequestViewHolder(View view,
                                           RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);

            // Views are looked up once per holder. Each id must exist in the inflated row layout.
            avatarIv = view.findViewById(R.id.contact_avatar);
            contactNameTv = view.findViewById(R.id.contact_name);
            companyNameTv = view.findViewById(R.id.company_name);
            connectionStatusTv = view.findViewById(R.id.connection_status);
            connectionTimestampTv = view.findViewById(R.id.connection_timestamp);
            connectionButtonsContainer = view.findViewById(R.id.connection_buttons_container);

            mConnectionAccept = view.findViewById(R.id.connection_accept);
            // Click handlers are attached once when the holder is created, not on each bind.
            // Because rows are recycled, they read the position only when tapped.
            mConnectionAccept.setOnClickListener(this::onAcceptConnection);

            mConnectionIgnore = view.findViewById(R.id.connection_ignore);
            mConnectionIgnore.setOnClickListener(this::onIgnoreConnection);
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull RequestedConnection contact,
                                   @Nullable Bundle payload) {

            // A row with no contact gets a null name, and its external flag is set to false.
            contactNameTv.setName(contact.getContact() != null
                    ? UiNameBridge.toDisplayName(contact.getContact()) : null);
            contactNameTv.setIsExternal(contact.getContact() != null
                    && contact.getContact().getCrossPod());
            final Contact contactDetail = contact.getContact();
            // The company line is hidden when the name is null or empty.
            final String companyName = contactDetail != null ? contactDetail.getCompanyName() : null;
            companyNameTv.setText(companyName);
            ViewUtils.setVisibility(companyNameTv,
                    StringUtils.isNotEmpty(companyName));

            // Any connection type other than the three cases leaves the status text null, which
            // clears text left over from a recycled row.
            String connectionTypeName = null;
            switch (contact.getConnectionType()) {
                case Accepted:
                    connectionTypeName = context.getString(R.string.str_notification_connection_status_accepted);
                    break;

                case PendingIncoming:
                    connectionTypeName = context.getString(R.string.str_notification_connection_status_pending_incoming);
                    break;

                case PendingOutgoing:
                    connectionTypeName = context.getString(R.string.str_notification_connection_status_pending_outgoing);
                    break;
            }
            connectionStatusTv.setText(connectionTypeName);
            // The ingestion date must be non-null, because it is unboxed here.
            String timestamp = TimeHelper.formattedRelativeDate(contact.getIngestionDate().longValue());
            connectionTimestampTv.setText(timestamp);

            // Both branches set visibility so that a recycled row never keeps buttons from an
            // earlier pending incoming item.
            if (contact.getConnectionType() == RequestedConnection.Type.PendingIncoming) {
                connectionButtonsContainer.setVisibility(View.VISIBLE);
            } else {
                connectionButtonsContainer.setVisibility(View.GONE);
            }
            avatarIv.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(contact.getContact()));
        }

        public void onAcceptConnection(View view) {
            ConnectionActionListener connectionActionListener = getActionListener();
            if (connectionActionListener != null) {
                // The listener receives the current adapter position. RecyclerView reports this as
                // NO_POSITION while the row is detached from the adapter.
                connectionActionListener.onConnectionAccepted(view, getAdapterPosition());
            }
        }

        public void onIgnoreConnection(View view) {
            ConnectionActionListener connectionActionListener = getActionListener();
            if (connectionActionListener != null) {
                connectionActionListener.onConnectionIgnored(view, getAdapterPosition());
            }
        }

        @Nullable
        public ConnectionActionListener getActionListener() {
            // Button taps do nothing unless the adapter's click listener also implements
            // ConnectionActionListener.
            if (mOnItemClickListener != null && mOnItemClickListener instanceof ConnectionActionListener) {
                return (ConnectionActionListener) mOnItemClickListener;
            } else {
                return null;
            }
        }
    }

    @NonNull
    @Override
    public ConnectionRequestViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        // Passing the parent with attachToRoot set to false gives the row the parent's layout
        // params but leaves attaching it to the RecyclerView.
        View rootView = inflater.inflate(R.layout.connection_request_row, parent, false);
        return new ConnectionRequestViewHolder(rootView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Context context, int offset,
                                 @NonNull RequestedConnection item, @NonNull ConnectionRequestViewHolder holder) {
        // The position is not used, and a null payload means every bind redraws the whole row.
        holder.bindViewHolder(context, item, null);
    }
}
