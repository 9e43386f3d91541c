/*
 * Lets the user pick contacts for a new chat and start it from the toolbar's start item. A child
 * ContactsSelectionFragment holds the selection, and its add and remove callbacks go to
 * CreateConversationPresenter. The presenter pushes a recomputed cross-pod configuration back into
 * the child and asks for the start item to be re-evaluated through invalidateOptionsMenu and
 * onPrepareOptionsMenu. Tapping start hands the selection to the presenter, whose view callbacks
 * show progress, connection dialogs, toasts or errors here, and dialog button results come back
 * through onClick. A created stream is passed to the hosting context, which must implement
 * ICreateConversationFragmentListener.
 */
package com.torrotra.android.conversation.create;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.collect.Collections2;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.contacts_selection.ContactsSelectionFragment;

import java.util.Collection;
import java.util.List;

/**
 * Fragment which displays the list of selected users which will be added to the new MIM
 * and by clicking the Done button, starts a new MIM with those users.
 */
public class CreateConversationFragment extends BaseFragment<CreateConversationPresenter> implements
        AlertDialogFragment.OnClickListener,
        ContactsSelectionFragment.IOnContactsChangedListener, ICreateConversationView {

    public static final String TAG = "CreateConversationFragment";

    /**
     * Tags used both to show and dismiss dialogs and to tell, in onClick, which dialog a button
     * press came from.
     */
    private static final String PROGRESS_CREATE_MIM = "PROGRESS_CREATE_MIM";
    private static final String DIALOG_REQUEST_CONNECTIONS = "DIALOG_REQUEST_CONNECTIONS";
    private static final String DIALOG_PENDING_INCOMING_CONNECTION_REQUEST =
            "DIALOG_PENDING_INCOMING_CONNECTION_REQUEST";
    private static final String DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST =
            "DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST";
    /**
     * getContactsFragment finds the child selection fragment only by this tag, so it must match
     * the one used in onViewCreated.
     */
    private static final String CONTACTS_SELECTION_FRAGMENT_TAG = "contacts_selection_fragment_tag";

    /**
     * Set in onAttach and cleared in onDetach; onStreamCreated dereferences it, so it relies on
     * the fragment still being attached.
     */
    private ICreateConversationFragmentListener mListener;

    /**
     * Implemented by the host to receive the created stream, together with the fragment that
     * produced it.
     */
    public interface ICreateConversationFragmentListener {
        void onStreamCreated(Fragment fragment, StreamData streamData);
    }

    // region LIFECYCLE METHODS
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a message naming the required interface, rather than later
        // when the first stream is created.
        try {
            this.mListener = (ICreateConversationFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                + " must implement " + ICreateConversationFragmentListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the start item never appears.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_start_chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The start item triggers chat creation; returning true marks the event as handled so it
        // goes no further.
        if (id == R.id.menu_start_chat) {
            onStartClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        return inflater.inflate(R.layout.fragment_create_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts with no preselected contacts and with the pod configuration derived from the
        // current user's own contact, so restrictions apply before anyone is picked.
        ContactsSelectionFragment contactsSelectionFragment = ContactsSelectionFragment
                .getInstance(new Contact[]{},
                        CreateConversationPresenter.podConfigurationBasedOnCurrentUserContact(),
                        BlockedParticipantHandler.Mode.CHAT);
        // Selection changes reach the presenter only through this registration.
        contactsSelectionFragment.addOnContactsChangedListener(this);

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Each time the view is created, a new selection fragment replaces whatever is in the
        // frame, under the tag that getContactsFragment looks up.
        transaction.replace(R.id.contacts_selection_frame, contactsSelectionFragment,
                CONTACTS_SELECTION_FRAGMENT_TAG);
        transaction.commit();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The item is null if the menu was not inflated. Otherwise it is enabled only when the
        // presenter sees a non-empty selection: zero contacts disables it, and one or more enables
        // it.
        MenuItem startChat = menu.findItem(R.id.menu_start_chat);
        if (startChat != null) {
            boolean enabled = getPresenter().shouldShowStartButton(
                    getContactsFragment().getSelectedContacts());
            startChat.setEnabled(enabled);
        }
    }
    // endregion

    private ContactsSelectionFragment getContactsFragment() {
        // Returns the child added in onViewCreated, so callers depend on that transaction having
        // been committed.
        FragmentManager childFragmentManager = getChildFragmentManager();
        return (ContactsSelectionFragment) childFragmentManager.findFragmentByTag(
                CONTACTS_SELECTION_FRAGMENT_TAG);
    }

    @Override
    public void onDetach() {
        // Clears the host reference so the fragment no longer points at the activity after detach.
        mListener = null;
        super.onDetach();
    }

    /**
     * Dialog button click listeners.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, String tag, int actionId,
                        @Nullable ParcelUtils.Persistent[] persistents) {

        // Dialogs are told apart by the tag they were shown with; unknown tags are ignored.
        switch (tag) {
            case DIALOG_PENDING_INCOMING_CONNECTION_REQUEST:
                // fall through
            case DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST: {
                // A positive answer on either pending-request dialog removes the listed contacts
                // from the selection; persistents[0] carries the contact list given when the
                // dialog was shown.
                if (actionId == DialogInterface.BUTTON_POSITIVE) {
                    List<Contact> contacts = (List<Contact>) persistents[0].getValue();
                    deselectContacts(contacts);
                }
                break;
            }
            case DIALOG_REQUEST_CONNECTIONS: {
                // A positive answer sends one connection request per listed contact through the
                // presenter. Each success later comes back through onUserRequestSuccessful and
                // drops that contact from the selection.
                if (actionId == DialogInterface.BUTTON_POSITIVE) {
                    List<Contact> newConnections =
                            (List<Contact>) persistents[0].getValue();
                    getPresenter().requestConnections(newConnections);
                }
                break;
            }
            default:
                break;
        }
    }

    // region ICreateConversationView
    @Override
    public void showProgressCreateMIMDialog(boolean isMultiparty) {
        // With more than one participant the MIM wording is used, and with one the IM wording. The
        // shared tag lets dismissProgressCreateMIMDialog find this dialog.
        DialogUtil.showProgressDialog(this, PROGRESS_CREATE_MIM, isMultiparty
                ? R.string.str_chat_creating_an_mim : R.string.str_chat_creating_an_im);
    }

    @Override
    public void onStreamCreated(StreamData streamData) {
        // Passes the stream to the host along with this fragment as the source.
        mListener.onStreamCreated(this, streamData);
    }

    @Override
    public void onStreamCreatedError(int errorCode) {
        // Two known error codes get alert dialogs with specific wording, and every other code gets
        // a generic long toast.
        if (errorCode == BaseDataResponse.ERROR_CODE_INFORMATION_BARRIER) {
            DialogUtil.showAlertDialog(this, "IB_WARNING", R.string.str_ib_alert_title,
                    R.string.str_ib_warning);
        } else if (errorCode == BaseDataResponse.ERROR_CODE_MULTIPOD_CHAT) {
            DialogUtil.showAlertDialog(this, "LIMIT_EXTERNAL_CHAT",
                    R.string.str_chat_max_limit_for_external_communication,
                    R.string.str_chat_you_can_only_chat_with_users_belonging_to_one_external_company_at_a_time);
        } else {
            ToastUtils.showToast(this.getContext(),
                    R.string.str_chat_sorry_we_are_not_able_create_this_chat, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void dismissProgressCreateMIMDialog() {
        // Finds the progress dialog by the tag it was shown under.
        DialogUtil.dismissDialog(getFragmentManager(), PROGRESS_CREATE_MIM);
    }

    @Override
    public void showRequestConnectionsDialog(List<Contact> newConnections) {
        DialogUtil.showRequestConnectionDialog(this, DIALOG_REQUEST_CONNECTIONS, newConnections);
    }

    @Override
    public void showPendingIncomingConnectionDialog(List<Contact> pendingIncomingContacts) {
        DialogUtil.showPendingIncomingConnectionDialog(this,
                DIALOG_PENDING_INCOMING_CONNECTION_REQUEST, pendingIncomingContacts);
    }

    @Override
    public void showPendingOutgoingConnectionDialog(List<Contact> pendingOutgoingContacts) {
        DialogUtil.showPendingOutgoingConnectionDialog(this,
                DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST, pendingOutgoingContacts);
    }

    @Override
    public void onConnectionVerificationFailed() {
        ToastUtils.showToast(this.getContext(), R.string.str_chat_could_not_verify_user_connections
                , Toast.LENGTH_LONG);
    }

    @Override
    public void onUserRequestSuccessful(String successfulUserRequestId) {
        // Keeps only the selected contacts whose user id matches the accepted request, so each
        // successful request removes that user from the selection.
        Collection<Contact> successfulContacts = Collections2.filter(
                getContactsFragment().getSelectedContacts(),
                Contact.userIdFilterPredicate(successfulUserRequestId));

        deselectContacts(successfulContacts);
    }

    /**
     * Removal goes through the child fragment, one contact at a time.
     */
    private void deselectContacts(Collection<Contact> successfulContacts) {
        for (Contact successfulContact : successfulContacts) {
            getContactsFragment().removeContact(successfulContact);
        }
    }

    @Override
    public void showConnectionRequestsSentDialog(int connectionsRequestSent) {
        // The count both picks the plural form and fills the message; for example, 3 picks the
        // many form and shows 3.
        String text = getResources().getQuantityString(R.plurals.connection_request_sent_message,
                connectionsRequestSent, connectionsRequestSent);
        ToastUtils.showToast(this.getContext(), text, Toast.LENGTH_LONG);
    }

    @Override
    public void showConnectionRequestsFailedError(int failedRequestsCount,
                                                  boolean noConnectionsSuccessfullyRequested) {
        // Only the failure count picks the wording: 1 gives the single text, and any other count
        // gives the many text.
        String failedRequestText = failedRequestsCount == 1
                ? getString(R.string.str_room_connection_request_failed_single)
                : getString(R.string.str_room_connection_request_failed_many);
        ToastUtils.showToast(this.getContext(), failedRequestText, Toast.LENGTH_LONG);
    }

    // endregion

    // region IOnContactsChangedListener
    @Override
    public void onContactAdded(List<Contact> selectedContacts, Contact contact,
                               BlockedParticipantHandler.ConversationCrossPodConfiguration initialPodConfig) {
        // The presenter answers through setCrossPodConfiguration and
        // refreshStartButtonEnabledStatus.
        getPresenter().onContactAdded(selectedContacts, contact, initialPodConfig);
    }

    @Override
    public void onContactRemoved(List<Contact> selectedContacts, Contact contact) {
        // Only the remaining selection is passed, because the presenter rebuilds the configuration
        // from scratch rather than undoing the removed contact.
        getPresenter().onContactRemoved(selectedContacts);
    }

    @Override
    public void setCrossPodConfiguration(BlockedParticipantHandler.ConversationCrossPodConfiguration
                                                 podConfiguration) {
        getContactsFragment().setCrossPodConfiguration(podConfiguration);
    }

    @Override
    public void refreshStartButtonEnabledStatus() {
        // Invalidating the menu makes onPrepareOptionsMenu run again, which recomputes whether the
        // start item is enabled.
        this.invalidateOptionsMenu();
    }

    /**
     * Get the selected participants. Kick off the chat creation process.
     */
    private void onStartClick() {
        List<Contact> selectedContacts = getContactsFragment().getSelectedContacts();
        getPresenter().onStartClicked(selectedContacts);
    }
    // endregion

    public static class PresenterFactory implements IPresenterFactory<CreateConversationPresenter> {
        /**
         * The private constructor means instances come only from createPresenterFactory below.
         */
        private PresenterFactory() {
        }

        @Override
        public CreateConversationPresenter createPresenter() {
            return new CreateConversationPresenter();
        }
    }

    @Nullable
    @Override
    public IPresenterFactory<CreateConversationPresenter> createPresenterFactory() {
        return new PresenterFactory();
    }
}
