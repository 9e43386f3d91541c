/*
 * Wraps a ContactsSelectionFragment child with dismiss and done buttons for room creation.
 * getInstance packs the preselected contacts, cross-pod configuration and blocked-participant mode
 * into arguments, and onViewCreated unpacks them to build the child once. Both buttons look up the
 * child by tag and report to the hosting context. onAttach checks that the host implements
 * ICreateRoomContactsListener.
 */
package com.torrotra.android.rooms.create;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.contacts_selection.ContactsSelectionFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Displays the contact selection used when creating a room
 */
public class CreateRoomContactsFragment extends BaseFragment {

    private static final String CONTACTS_KEY = "contacts_key";
    private static final String CROSS_POD_CONFIGURATION = "pod_configuration";
    private static final String BLOCKED_PARTICIPANT_MODE = "blocked_participant_mode";
    private static final String CONTACTS_SELECTION_FRAGMENT_TAG =
        "contacts_selection_fragment_tag";

    /**
     * Set in onAttach from the host context; both button handlers call it.
     */
    private ICreateRoomContactsListener mListener;

    public static CreateRoomContactsFragment getInstance(@NonNull List<Contact> selectedContacts,
                                                         BlockedParticipantHandler
                                                             .ConversationCrossPodConfiguration
                                                             crossPodConfiguration,
                                                         BlockedParticipantHandler.Mode mode) {
        CreateRoomContactsFragment fragment = new CreateRoomContactsFragment();
        Bundle arguments = new Bundle();
        // Contacts are stored as a Parcelable array because that is how a Bundle holds them;
        // onViewCreated converts the array back to Contact[].
        Parcelable[] selectedContactsArray = new Parcelable[selectedContacts.size()];
        selectedContacts.toArray(selectedContactsArray);
        arguments.putParcelableArray(CONTACTS_KEY, selectedContactsArray);
        arguments.putSerializable(CROSS_POD_CONFIGURATION, crossPodConfiguration);
        arguments.putSerializable(BLOCKED_PARTICIPANT_MODE, mode);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the bare cast failure with a message naming the host and the interface it must
        // implement.
        try {
            mListener = (ICreateRoomContactsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                context.toString() + " must implement ICreateRoomContactsListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_selection, container, false);

        // Dismiss notifies the host, which removes this fragment, then hides the keyboard through
        // the child.
        view.findViewById(R.id.remove_button).setOnClickListener((View v) -> {
            ContactsSelectionFragment contactsFragment =
                (ContactsSelectionFragment) getChildFragmentManager()
                    .findFragmentByTag(CONTACTS_SELECTION_FRAGMENT_TAG);
            mListener.onDismiss();
            // dismiss soft keyboard if needed
            contactsFragment.dismissSoftKeyboard();
        });

        view.findViewById(R.id.done_btn).setOnClickListener((View v) -> {
            ContactsSelectionFragment contactsFragment =
                (ContactsSelectionFragment) getChildFragmentManager()
                    .findFragmentByTag(CONTACTS_SELECTION_FRAGMENT_TAG);
            // Done passes the child's current selection to the host; in CreateRoomActivity this
            // fills the create form and removes this fragment.
            mListener.onContactsSelected(contactsFragment.getSelectedContacts());
            // dismiss soft keyboard if needed
            contactsFragment.dismissSoftKeyboard();
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child FragmentManager restores the selection fragment, so it is
        // built only when not found, which avoids a duplicate child.
        if (getChildFragmentManager().findFragmentByTag(CONTACTS_SELECTION_FRAGMENT_TAG) != null) {
            return;
        }
        BlockedParticipantHandler.Mode mode = (BlockedParticipantHandler.Mode) getArguments()
            .getSerializable(BLOCKED_PARTICIPANT_MODE);
        BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration =
            (BlockedParticipantHandler.ConversationCrossPodConfiguration) getArguments()
                .get(CROSS_POD_CONFIGURATION);
        Parcelable[] selectedContactsIds = getArguments().getParcelableArray(CONTACTS_KEY);
        // Arrays.copyOf with Contact[].class turns the Bundle's Parcelable[] into a Contact[] of
        // the same length, which getInstance needs; an element that is not a Contact would throw
        // ArrayStoreException.
        ContactsSelectionFragment contactsFragment = ContactsSelectionFragment
            .getInstance(Arrays.copyOf(selectedContactsIds,
                selectedContactsIds.length, Contact[].class), crossPodConfiguration, mode);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.contacts_selection_frame, contactsFragment, CONTACTS_SELECTION_FRAGMENT_TAG);
        ft.commit();
    }

    /**
     * Implemented by the hosting activity; each button handler above calls one of these, and
     * CreateRoomActivity removes this fragment in both cases.
     */
    public interface ICreateRoomContactsListener {
        void onContactsSelected(List<Contact> selectedContacts);

        void onDismiss();
    }
}
