/*
 * Lists the contacts of a meeting stream, split by whether each one is connected to the call.
 * newInstance stores the stream id and a joined flag as arguments, and onCreateView copies them
 * into fields. createPresenterFactory passes the presenter whatever stream id the field holds when
 * it is called. The presenter's load ends in onRoomDetailsLoaded. That callback filters the
 * contacts against the RTC manager's set of connected ids, sorts them and hands them to the
 * adapter. Tapping a member's action dialog item resolves it through getActions, whose order must
 * match getActionTitles.
 */
package com.torrotra.android.rtc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.ContactListFragment;
import com.torrotra.android.contacts.ContactsAdapterDelegate;
import com.torrotra.android.conversation.details.IConversationMembersView;
import com.torrotra.android.conversation.details.RoomMemberActions;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class RtcMeetMembersFragment extends ContactListFragment<RtcMeetMembersPresenter> implements AlertDialogFragment.OnClickListener, IConversationMembersView {

    public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";

    private static final String EXTRA_SHOW_JOINED = "EXTRA_SHOW_JOINED";

    private String mStreamId;
    private boolean mShowJoined;

    /**
     * Keeps the stream id so the presenter can be created later with it.
     */
    public static class PresenterFactory implements IPresenterFactory<RtcMeetMembersPresenter> {

        @NonNull
        private final String mStreamId;

        public PresenterFactory(@NonNull String streamId) {
            mStreamId = streamId;
        }

        @Override
        public RtcMeetMembersPresenter createPresenter() {
            return new RtcMeetMembersPresenter(mStreamId);
        }
    }

    @NonNull
    public static RtcMeetMembersFragment newInstance(String streamId, boolean showJoined) {
        RtcMeetMembersFragment roomMembersFragment = new RtcMeetMembersFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_STREAM_ID, streamId);
        args.putBoolean(EXTRA_SHOW_JOINED, showJoined);
        roomMembersFragment.setArguments(args);

        return roomMembersFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public IPresenterFactory<RtcMeetMembersPresenter> createPresenterFactory() {
        return new PresenterFactory(mStreamId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 1 triggers a reload. Other codes are ignored.
            case 1:
                loadMemberList();
                break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This relies on arguments set by newInstance. getArguments would be null if the fragment
        // were built any other way.
        mStreamId = getArguments().getString(EXTRA_STREAM_ID);
        mShowJoined = getArguments().getBoolean(EXTRA_SHOW_JOINED);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public ContactsAdapterDelegate getAdapterDelegate() {
        return new ContactsAdapterDelegate();
    }

    private void loadMemberList() {
        getPresenter().load();
    }

    /**
     * Each call takes a fresh snapshot of the connected ids. For example, with contacts A, B and C
     * and connected set {A, C}, the joined tab shows A and C and the other tab shows B.
     */
    private void loadMemberList(@NonNull List<Contact> contacts) {

        final List<Contact> joinedContacts = new ArrayList<>();

        Set<String> joined = BaseApp.getCoreComponentFactory().getRTCManager().getUniqueIdsForConnectedParticipantsInMeeting(mStreamId);

        if (mShowJoined) {
            for (Contact contact : contacts) {
                final String userId = contact.getUserId();
                if (joined.contains(userId)) {
                    joinedContacts.add(contact);
                }
            }
        } else {
            for (Contact contact : contacts) {
                final String userId = contact.getUserId();
                if (!joined.contains(userId)) {
                    joinedContacts.add(contact);
                }
            }
        }

        // Sorting happens after filtering, so each tab is ordered on its own.
        Collections.sort(joinedContacts, new Contact.SortByPrettyNameAndOwnershipComparator());

        // The adapter's items are replaced as a whole. The toolbar and options menu are refreshed
        // after, so they reflect the new list.
        mContactsAdapter.setItems(joinedContacts);
        refreshToolBar();
        invalidateOptionsMenu();
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] items) {
        // The first item carries the contact. which indexes the list from getActions, so it holds
        // only while that list's order matches the dialog titles.
        Contact contact = (Contact) items[0].getValue();
        RoomMemberActions action = getActions().get(which);
        switch (action) {
            case VIEW_PROFILE: {
                showProfile(contact);
                break;
            }
        }
    }

    @Override
    public void onRoomDetailsLoaded(StreamData stream) {
        loadMemberList(stream.getContacts());
    }

    @Override
    public void onRoomDetailsLoadFailed() {
        // The failure toast shows only while the view is visible.
        if (isViewVisible()) {
            ToastUtils.showDefaultToast(getContext(), R.string.str_members_member_fetch_failed);
        }
    }

    @Override
    public void onUserRemoveFailed() {
        ToastUtils.showDefaultToast(getContext(), R.string.str_members_remove_member_failed);
    }

    @Override
    public void onUserRemoved(boolean self) {
        if (self) {
            // Removing yourself closes the host activity. Removing anyone else reloads the list
            // instead.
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

    /**
     * Titles are built in the same order as the actions, so dialog index i maps back to
     * actions.get(i) in onClick.
     */
    private CharSequence[] getActionTitles(List<RoomMemberActions> actions, Contact contact) {

        CharSequence[] charSequences = new CharSequence[actions.size()];
        for (int i = 0; i < actions.size(); ++i) {

            final RoomMemberActions action = actions.get(i);
            switch (action) {
                case VIEW_PROFILE:
                    charSequences[i] = getString(R.string.str_act_profile_view_profile);
                    break;
            }
        }
        return charSequences;
    }

    /**
     * A new list is built on each call. It holds only VIEW_PROFILE, so index 0 is the only valid
     * choice.
     */
    private List<RoomMemberActions> getActions() {
        List<RoomMemberActions> actions = new ArrayList<>();
        actions.add(RoomMemberActions.VIEW_PROFILE);
        return actions;
    }
}
