/*
 * Lists the members of one stream, sorted by name and ownership, and lets a stream owner
 * long-press a member to view their profile, remove them or toggle their ownership. The stream id
 * comes in through the arguments bundle, is read in onCreateView and is handed to the presenter
 * factory. The presenter answers through the IConversationMembersView callbacks, which re-sort the
 * list, attach or detach the long-click handler and refresh the menu. A member action travels from
 * the long click, through a dialog that carries the contact as a persistent parcel, to onClick,
 * which maps the chosen index back onto the same action list; a successful removal or ownership
 * change reloads the members.
 */
package com.torrotra.android.conversation.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.ContactListFragment;
import com.torrotra.android.contacts.ContactsAdapterDelegate;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.RecyclerViewItemClickSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment for showing owner to members relationship for a Stream
 */
public class ConversationMembersFragment
        extends ContactListFragment<ConversationMembersPresenter>
        implements AlertDialogFragment.OnClickListener,
        RecyclerViewItemClickSupport.OnItemLongClickListener,
        IConversationMembersView {

    /**
     * Tag given to the member actions dialog opened on long click.
     */
    private static final String DIALOG_MEMBER_ACTIONS = "DIALOG_MEMBER_ACTIONS";
    /**
     * Argument key written by newInstance and read in onCreateView.
     */
    public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";

    /**
     * Stays null until onCreateView reads it from the arguments.
     */
    private String mStreamId;

    @NonNull
    public static ConversationMembersFragment newInstance(String streamId) {
        ConversationMembersFragment fragment = new ConversationMembersFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_STREAM_ID, streamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public IPresenterFactory<ConversationMembersPresenter> createPresenterFactory() {
        // Passes mStreamId, which only holds a value once onCreateView has run, while
        // PresenterFactory marks its id @NonNull.
        return new PresenterFactory(mStreamId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result for request code 1 reloads the members, whatever the result code; other
        // request codes are ignored and the superclass is not called.
        if (requestCode == 1) {
            loadMemberList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reads the id before the base view is created.
        mStreamId = getArguments().getString(EXTRA_STREAM_ID);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public ContactsAdapterDelegate getAdapterDelegate() {
        return new ContactsAdapterDelegate();
    }

    /**
     * Load the stream details again.
     */
    private void loadMemberList() {
        getPresenter().load();
    }

    /**
     * Load contacts using the provided contact list.
     * @param contactList The contact list to be loaded.
     */
    private void loadMemberList(List<Contact> contactList) {
        // Sorts the given list in place, so the caller's list is reordered too.
        Collections.sort(contactList, new Contact.SortByPrettyNameAndOwnershipComparator());
        mContactsAdapter.setItems(contactList);
        // Only owners get the long-click listener; the null branch clears a listener left from an
        // earlier load, for example after this user loses ownership.
        if (getPresenter().isOwnerOfStream()) {
            RecyclerViewItemClickSupport.addTo(mContactsRecyclerView)
                    .setOnItemLongClickListener(this);
        } else {
            RecyclerViewItemClickSupport.addTo(mContactsRecyclerView).setOnItemLongClickListener(
                    null);
        }
        // The toolbar and options menu are refreshed on every load so the add member item follows
        // the reloaded data.
        refreshToolBar();
        invalidateOptionsMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem menuItem = menu.findItem(R.id.add_member);
        // The add member item may be missing from the menu, so visibility is set only when it is
        // found.
        if (menuItem != null) {
            menuItem.setVisible(getPresenter().canAddMembers());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_conversation_members, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_member) {
            // Opening the add participants screen does not consume the selection; it still goes on
            // to the superclass.
            Router.startAddParticipantsActivity(getContext(), mStreamId);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * OnClick callback of action dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, String tag, int which,
                        @Nullable ParcelUtils.Persistent[] persistentContainers) {
        // Get contact
        Contact contact = (Contact) persistentContainers[0].getValue();

        // Perform action
        RoomMemberActions action = getActions().get(which);
        // The which index is a position in getActions, the same list used to build the titles; for
        // example which 2 is CHANGE_OWNERSHIP, which sends the opposite of the contact's owner
        // flag, so an owner is demoted and anyone else is promoted.
        switch (action) {
            case VIEW_PROFILE:
                showProfile(contact);
                break;
            case REMOVE_MEMBER:
                getPresenter().removeUser(contact.getUserId());
                break;
            case CHANGE_OWNERSHIP:
                getPresenter().changeOwnership(contact.getUserId(), !contact.isOwner());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRoomDetailsLoaded(StreamData streamData) {
        // Hands the stream's contacts to the sorting and adapter setup.
        loadMemberList(streamData.getContacts());
    }

    @Override
    public void onRoomDetailsLoadFailed() {
        // The failure toast shows only while the view is visible, so a failed load in the
        // background stays silent.
        if (isViewVisible()) {
            ToastUtils.showDefaultToast(getContext(), R.string.str_members_member_fetch_failed);
        }
    }

    @Override
    public void onUserRemoveFailed() {
        ToastUtils.showDefaultToast(getContext(), R.string.str_members_remove_member_failed);
    }

    @Override
    public void onUserRemoved(boolean leftRoom) {
        // When leftRoom is set the screen is closed with a room-left toast instead of reloading
        // the list.
        if (leftRoom) {
            finishActivity();
            ToastUtils.showDefaultToast(getContext(), R.string.str_room_left);
        } else {
            loadMemberList();
            ToastUtils.showDefaultToast(getContext(), R.string.str_members_remove_member_success);
        }
    }

    @Override
    public void onOwnershipChanged() {
        loadMemberList();
        ToastUtils.showDefaultToast(getContext(), R.string.str_members_ownership_changed);
    }

    @Override
    public void onOwnershipChangeFailed() {
        ToastUtils.showDefaultToast(getContext(), R.string.str_members_ownership_change_failed);
    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View view) {
        // The position indexes the adapter's current, already sorted items.
        Contact contact = mContactsAdapter.getItem(position);

        // The contact travels as the first Persistent container so onClick can read it back; the
        // cast needs the Contact to be Parcelable.
        DialogUtil.showAlertDialogWithItems(this, DIALOG_MEMBER_ACTIONS,
                getActionTitles(getActions(), contact),
                new ParcelUtils.Persistent((Parcelable) contact));

        // Returning true consumes the long press.
        return true;
    }

    /**
     * @param actions List of action types.
     * @return The array of string which contains the title of each action in the list.
     */
    private CharSequence[] getActionTitles(List<RoomMemberActions> actions, Contact contact) {
        // Titles line up with the actions index for index, which is what lets onClick turn the
        // dialog's index back into an action.
        CharSequence[] titles = new CharSequence[actions.size()];
        for (int i = 0; i < actions.size(); i++) {
            RoomMemberActions action = actions.get(i);
            switch (action) {
                case VIEW_PROFILE:
                    titles[i] = getString(R.string.str_act_profile_view_profile);
                    break;
                case REMOVE_MEMBER:
                    titles[i] = getString(R.string.str_room_remove);
                    break;
                case CHANGE_OWNERSHIP:
                    // The ownership entry reads as demote for an owner and as make owner for
                    // anyone else, matching the toggle sent in onClick.
                    if (contact.isOwner()) {
                        titles[i] = getString(R.string.str_generic_token_demote);
                    } else {
                        titles[i] = getString(R.string.str_members_make_owner);
                    }
                    break;
                default:
                    break;
            }
        }
        return titles;
    }

    /**
     * @return The list of actions a user can perform on the member list.
     */
    private List<RoomMemberActions> getActions() {
        // Builds a new list in a fixed order on each call; getActionTitles and onClick both depend
        // on this order staying the same.
        List<RoomMemberActions> actions = new ArrayList<>();
        actions.add(RoomMemberActions.VIEW_PROFILE);
        actions.add(RoomMemberActions.REMOVE_MEMBER);
        actions.add(RoomMemberActions.CHANGE_OWNERSHIP);
        return actions;
    }

    /**
     * Creates instances of ConversationMembersPresenter.
     */
    public static class PresenterFactory
            implements IPresenterFactory<ConversationMembersPresenter> {
        /**
         * Keeps the stream id so each presenter created by this factory is bound to the same
         * stream.
         */
        @NonNull
        private final String mStreamId;

        public PresenterFactory(@NonNull String streamId) {
            mStreamId = streamId;
        }

        @Override
        public ConversationMembersPresenter createPresenter() {
            return new ConversationMembersPresenter(mStreamId);
        }
    }
}
