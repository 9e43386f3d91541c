/*
 * Renders contacts as selectable rows with a checkbox and reports check changes to the screen.
 * onBindViewHolder first binds the row, passing through a Bundle whether the contact's user id is
 * in the pre-selected list. It then dims and labels the row by asking the shared
 * BlockedParticipantHandler whether the contact is disabled. The same handler instance goes into
 * every view holder, so a cross-pod configuration set on it later applies to later binds and check
 * changes. Check changes reach the item click listener only when it implements
 * IOnContactSelectedListener.
 */
package com.torrotra.android.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.ui.core.view.UserItemView;

import java.util.List;

public class ContactSelectionAdapterDelegate extends RecyclerViewAdapterDelegate<Contact, ContactSelectionAdapterDelegate.ContactSelectionViewHolder> {

    /**
     * Bundle key carrying the pre-selected flag from onBindViewHolder to bindViewHolder.
     */
    private static final String EXTRA_IS_CONTACT_PRE_SELECTED = "EXTRA_IS_CONTACT_PRE_SELECTED";

    /**
     * Contacts to show as checked; null means none.
     */
    private List<Contact> mPreSelected;
    /**
     * Alpha for rows the handler disables, against 1.0 for enabled rows.
     */
    private static final float DISABLED_CELL_ALPHA = 0.4f;
    private static final float ENABLED_CELL_ALPHA = 1.0f;

    private final BlockedParticipantHandler mBlockedParticipantHandler;

    /**
     * @param blockedParticipantHandler Blocked Participant Handler to handle blocked participants
     */
    public ContactSelectionAdapterDelegate(final BlockedParticipantHandler blockedParticipantHandler) {
        super(Contact.class, ContactSelectionViewHolder.class);
        mBlockedParticipantHandler = blockedParticipantHandler;
    }

    @NonNull
    @Override
    public ContactSelectionViewHolder onCreateViewHolder(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup parent, @Nullable final RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        final View rootView = layoutInflater.inflate(R.layout.select_contact_row, parent, false);
        return new ContactSelectionAdapterDelegate.ContactSelectionViewHolder(rootView, mBlockedParticipantHandler,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final Context context, final int position, @NonNull final Contact item, @NonNull final ContactSelectionAdapterDelegate.ContactSelectionViewHolder holder) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_CONTACT_PRE_SELECTED, isContactPreSelected(item));
        holder.bindViewHolder(context, item, bundle);
        setToggleRowEnabledVisibility(context, holder, item);
    }

    /**
     * Dims disabled rows and sets the accessibility description of the row depending on its state.
     *
     * @param holder will hold the views to disable/enable based on configuration.
     */
    private void setToggleRowEnabledVisibility(@NonNull final Context context, @NonNull final RecyclerViewBaseAdapter.ViewHolder holder, final Contact item) {
        // The content descriptions are set only for ContactSelectionViewHolder rows, but the alpha
        // below applies to any holder. Enabled rows are reset to full alpha, so a recycled row
        // that was dimmed before does not stay faded.
        final boolean isDisabled = mBlockedParticipantHandler.shouldDisableContactForConversation(item);
        if (isDisabled && holder instanceof ContactSelectionViewHolder) {
            ((ContactSelectionViewHolder) holder).mContainer.setContentDescription(context.getString(R.string.str_commons_token_disabled));
        } else if (holder instanceof ContactSelectionViewHolder) {
            ((ContactSelectionViewHolder) holder).mContainer.setContentDescription(context.getString(R.string.str_commons_token_enabled));
        }
        holder.itemView.setAlpha(isDisabled ? DISABLED_CELL_ALPHA : ENABLED_CELL_ALPHA);
    }

    /**
     * Linear scan that matches by user id, not by object identity, so a different Contact instance
     * for the same user counts as pre-selected; a null list yields false.
     */
    private boolean isContactPreSelected(final Contact contact) {
        if (mPreSelected != null) {
            for (Contact preSelected : mPreSelected) {
                if (contact.getUserId().equals(preSelected.getUserId())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Stores the list reference; only rows bound after this call show the new checks.
     */
    public void setChecked(List<Contact> selectedContacts) {
        mPreSelected = selectedContacts;
    }

    /**
     * Row holder whose checkbox state is set both by binding and by taps; the contact is kept as
     * the checkbox tag so the change callback knows which contact changed.
     */
    public static class ContactSelectionViewHolder extends RecyclerViewBaseAdapter.ViewHolder<Contact> implements CompoundButton.OnCheckedChangeListener {

        private UserItemView contactItem;
        private CheckBox contactSelectCheckBox;
        private BlockedParticipantHandler mBlockedParticipantHandler;
        private LinearLayout mContainer;

        public ContactSelectionViewHolder(final View view, final BlockedParticipantHandler blockedParticipantHandler, final RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
            contactItem = view.findViewById(R.id.contact_item);
            contactSelectCheckBox = view.findViewById(R.id.contact_select);
            mBlockedParticipantHandler = blockedParticipantHandler;
            mContainer = view.findViewById(R.id.container);
        }

        @Override
        public void bindViewHolder(@NonNull final Context context, @NonNull final Contact item, @Nullable final Bundle extras) {
            contactItem.setTitle(UiNameBridge.toDisplayNameWithActualName(item));
            contactItem.setSubtitle(item.getSubHeader());
            contactItem.setAvatarConfiguration(AvatarUtils.getAvatarConfigurationForContact(item));
            contactItem.setIsExternal(item.getCrossPod());
            contactItem.setIsOwner(item.isOwner());
            // extras is read without a null check, so this relies on onBindViewHolder always
            // passing a bundle.
            final boolean isPreSelected = extras.getBoolean(EXTRA_IS_CONTACT_PRE_SELECTED, false);
            // The listener is removed while the bound state is set and then reattached, so a
            // recycled row does not report a check change for a contact the user never touched.
            contactSelectCheckBox.setOnCheckedChangeListener(null);
            contactSelectCheckBox.setChecked(isPreSelected);
            contactSelectCheckBox.setOnCheckedChangeListener(this);
            contactSelectCheckBox.setTag(item);
        }

        @Nullable
        public IOnContactSelectedListener getActionListener() {
            // mOnItemClickListener is the listener handed to the base holder in the constructor.
            final RecyclerViewBaseAdapter.OnItemClickListener actionListener = mOnItemClickListener;
            if (actionListener instanceof IOnContactSelectedListener) {
                return (IOnContactSelectedListener) actionListener;
            }
            return null;
        }

        /**
         * Override ViewHolder's onClick click for checkBox.
         */
        @Override
        public void onClick() {
            super.onClick();
            // Toggling the checkbox fires onCheckedChanged, so a tap anywhere on the row acts like
            // a tap on the checkbox.
            contactSelectCheckBox.setChecked(!contactSelectCheckBox.isChecked());
        }

        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean selected) {
            Contact contact = (Contact) checkBox.getTag();
            final boolean isDisabled = mBlockedParticipantHandler.shouldDisableContactForConversation(contact);
            final IOnContactSelectedListener actionListener = getActionListener();
            // Without a listener nothing is reported and the change is not reverted.
            if (actionListener != null) {
                // A disabled contact has its toggle reverted and is reported with the handler's
                // current cross-pod configuration, instead of being selected or deselected.
                if(isDisabled) {
                    checkBox.setChecked(!selected);
                    actionListener.onDisabledContactSelected(contact, mBlockedParticipantHandler.getCrossPodConfiguration());
                } else if (selected) {
                    actionListener.onContactSelected(contact);
                } else {
                    actionListener.onContactDeselected(contact);
                }
            }
        }
    }

    /**
     * Implemented by the screen's item click listener to receive selection callbacks; a plain
     * OnItemClickListener gets none of them.
     */
    public interface IOnContactSelectedListener extends RecyclerViewBaseAdapter.OnItemClickListener {
        void onContactSelected(Contact contact);

        void onContactDeselected(Contact contact);

        void onDisabledContactSelected(final Contact contact,
                                       final BlockedParticipantHandler.ConversationCrossPodConfiguration conversationCrossPodConfiguration);
    }
}
