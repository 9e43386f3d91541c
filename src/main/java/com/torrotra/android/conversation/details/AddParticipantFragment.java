/*
 * Lets the user pick contacts to add to an existing stream, whose id arrives as the "stream_id"
 * argument. Selected contacts live as tokens in a completion field, and mContactToAddCount tracks
 * how many there are so the save menu item is enabled only while at least one is pending. Typing
 * in that field is debounced into ContactSearchViewModel queries whose results fill the list,
 * while an empty query shows the presenter's IM contacts instead. The presenter drives the rest
 * through IAddParticipantView callbacks: thread type, cross-pod state, progress, success or
 * failure, and connection-request dialogs whose answers come back through onClick.
 */
package com.torrotra.android.conversation.details;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.contacts.ContactSelectionAdapterDelegate;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.search.ContactSearchViewModel;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.tokenedittext.ContactsCompletionView;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Subscription;

/**
 * Fragment that displays a list of a user's contacts.
 * <p>
 * This fragment is responsible for displaying a list a user's for them to make their selection for the
 * contact they would like to conversation.
 */
public class AddParticipantFragment extends BaseFragment<AddParticipantViewPresenter> implements
        ContactSelectionAdapterDelegate.IOnContactSelectedListener,
        IAddParticipantView, AlertDialogFragment.OnClickListener, TokenCompleteTextView.TokenListener<Contact> {

    public final static String TAG = "AddParticipantFragment";

    private static final String STATE_CONTACTS_TO_ADD_COUNT_KEY = "STATE_CONTACTS_TO_ADD_COUNT_KEY";
    private static final String DIALOG_REQUEST_CONNECTIONS = "DIALOG_REQUEST_CONNECTIONS";
    private static final String DIALOG_PENDING_CONNECTION_REQUEST = "DIALOG_PENDING_CONNECTION_REQUEST";
    private static final String DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST =
            "DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST";
    private static final String DIALOG_UPDATE_PROGRESS = "DIALOG_UPDATE_PROGRESS";

    private ContactsCompletionView mTokenField;
    /**
     * Number of contacts currently pending as tokens; it survives recreation through
     * onSaveInstanceState and changes on select, deselect and removeContacts.
     */
    private int mContactToAddCount = 0;
    private ContactSelectionAdapterDelegate mContactAdapterDelegate;
    private BaseRecyclerViewListDelegatingAdapter<Contact> mAdapter;
    private BlockedParticipantHandler mBlockedParticipantHandler;
    /**
     * Latest completion text from the token field, set by the debounced watcher; null or empty
     * makes the list show the presenter's IM contacts.
     */
    private String mSearchTerm;
    private String mStreamId;

    /**
     * Held so onPause can unsubscribe and onResume can tell whether a subscription already exists.
     */
    private Subscription mTextDebouncerSubscription;

    RecyclerView mContactsList;

    @Nullable
    private ContactSearchViewModel contactSearchViewModel = null;

    public static BaseFragment newInstance(String streamId) {
        AddParticipantFragment fragment = new AddParticipantFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stream_id", streamId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStreamHidden() {
        finishActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            mContactToAddCount = savedInstanceState.getInt(STATE_CONTACTS_TO_ADD_COUNT_KEY, 0);
        }

        // The arguments bundle comes from newInstance; a fragment built without arguments would
        // make this call throw.
        mStreamId = getArguments().getString("stream_id");

        contactSearchViewModel = getDependenciesContainer().getViewModelFactory().create(ContactSearchViewModel.class);
        // Observed with this fragment as lifecycle owner; each result pairs the matching contacts
        // with the trace started for that query.
        contactSearchViewModel.getContacts().observe(this, resultAndTrace -> {
            List<Contact> contacts = resultAndTrace.getFirst();
            ExecutionTrace trace = resultAndTrace.getSecond();

            // With no search term the search results are discarded and the presenter's IM contacts
            // are shown, so clearing the field restores the default list.
            setListContacts(TextUtils.isEmpty(mSearchTerm) ?
                    getPresenter().getIMContacts() :
                    contacts);
            // The trace is only non-null for non-empty queries, as started in onResume, and
            // stopping it here after the list is set makes it span search plus display.
            if (trace != null)
            {
                trace.stop();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_add_participant, container, false);
        mContactsList = view.findViewById(R.id.contacts_selection_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContactsList.setLayoutManager(layoutManager);

        mTokenField = view.findViewById(R.id.contacts_completion);
        mTokenField.setTokenListener(this);
        mTokenField.setPrefix(getContext().getString(R.string.str_room_create_prefix));
        return view;
    }

    /**
     * Team threads use ROOM mode and every other type uses CHAT. The handler, delegate and adapter
     * are null until this runs, so onStreamLoaded, setListContacts and onContactsChanged depend on
     * it having been called first.
     */
    @Override
    public void setUpForThreadType(ConversationThread.ThreadType threadType) {
        BlockedParticipantHandler.Mode mode = BlockedParticipantHandler.Mode.CHAT;
        if (threadType == ConversationThread.ThreadType.ConversationThreadTeam) {
            mode = BlockedParticipantHandler.Mode.ROOM;
        }

        mBlockedParticipantHandler = new BlockedParticipantHandler(mode);
        mContactAdapterDelegate = new ContactSelectionAdapterDelegate(mBlockedParticipantHandler);
        mAdapter = new SingleRecyclerViewListDelegatingAdapter<>(requireContext(), mContactAdapterDelegate);

        mAdapter.setOnItemClickListener(this);
        mContactsList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded so repeated resumes without a pause do not stack a second watcher on the token
        // field.
        if (mTextDebouncerSubscription == null) {
            mTextDebouncerSubscription = SearchableDebouncer.debounceTextWatcher(mTokenField).subscribe(charSequence -> {
                mSearchTerm = mTokenField.currentCompletionText();
                if (contactSearchViewModel != null) {
                    // A trace is started only for a non-empty term; the observer in onCreate stops
                    // it when the results arrive.
                    ExecutionTrace trace = StringUtils.isNotEmpty(mSearchTerm) ?
                            SymphonyExecutionTraceManager.startTraceSearchPeople() :
                            null;
                    contactSearchViewModel.setQuery(mSearchTerm, trace);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after unsubscribing so the next onResume subscribes again.
        RxUtils.unsubscribeSafely(mTextDebouncerSubscription);
        mTextDebouncerSubscription = null;
    }

    @Override
    public void onContactSelected(Contact contact) {
        // The menu is only rebuilt on the 0 to 1 transition, because onPrepareOptionsMenu enables
        // save just for counts above zero; going from 1 to 2 changes nothing.
        if (mContactToAddCount == 0) {
            invalidateOptionsMenu();
        }
        mContactToAddCount++;
        // Turns the contact into a token in the field, passing the current search term as the
        // completion text.
        mTokenField.performCompletion(mSearchTerm, contact);
        mTokenField.requestFocus();
    }

    @Override
    public void onContactDeselected(Contact contact) {
        // Mirror of onContactSelected: the menu is rebuilt only when the count goes from 1 to 0,
        // which disables save.
        if (mContactToAddCount == 1) {
            invalidateOptionsMenu();
        }
        mContactToAddCount--;
        mTokenField.removeObjectAsync(contact);
        mTokenField.requestFocus();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Selection is handled through the contact adapter delegate.
    }

    @Override
    public void onDisabledContactSelected(final Contact contact, BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration) {
        // Undetermined and cross-pod conversations share the corporate-policy message; internal
        // conversations get the external-users message.
        switch (crossPodConfiguration) {
            case UNDETERMINED_CONVERSATION:
            case XPOD_CONVERSATION:
                ToastUtils.showToast(requireContext(), R.string.str_chat_this_user_cannot_be_added_due_to_corporate_policies, Toast.LENGTH_LONG);
                return;

            case NON_XPOD_CONVERSATION:
                ToastUtils.showToast(requireContext(), R.string.str_chat_external_users_cannot_be_added_to_internal_conversations, Toast.LENGTH_LONG);
                return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_contacts) {
            // Passes a copy of the current tokens, not the counter, so the presenter receives
            // exactly the contacts shown in the field.
            getPresenter().addParticipants(contactsToAdd());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.save_contacts);
        if (item != null) {
            item.setEnabled(mContactToAddCount > 0);
        }
    }

    @Override
    public void onStreamLoaded(final boolean isCrossPod) {
        // Sets the handler's cross-pod state from the loaded stream, then redraws every row so
        // each contact is shown under that state.
        if (isCrossPod) {
            mBlockedParticipantHandler.setCrossPodConfiguration(BlockedParticipantHandler.ConversationCrossPodConfiguration.XPOD_CONVERSATION);
        } else {
            mBlockedParticipantHandler.setCrossPodConfiguration(BlockedParticipantHandler.ConversationCrossPodConfiguration.NON_XPOD_CONVERSATION);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddParticipantSuccess() {
        DialogUtil.dismissDialog(getParentFragmentManager(), DIALOG_UPDATE_PROGRESS);
        ToastUtils.showDefaultToast(requireContext(), R.string.str_members_add_participants_success);
        // Reports RESULT_OK to the caller before the activity finishes, after the progress dialog
        // has been dismissed.
        setResult(Activity.RESULT_OK, null);
        finishActivity();
    }

    @Override
    public void onAddParticipantMIMSuccess(final String streamId) {
        // Runs the plain success path, which finishes the activity, and then opens the
        // conversation for the stream id the presenter returned.
        onAddParticipantSuccess();
        Router.startConversationActivity(requireContext(), streamId, null, true, null,
            null, null);

    }

    @Nullable
    @Override
    public IPresenterFactory<AddParticipantViewPresenter> createPresenterFactory() {
        return new PresenterFactory(mStreamId);
    }


    @Override
    public void onAddParticipantFailure(List<Contact> contactsNotAdded) {
        DialogUtil.dismissDialog(getParentFragmentManager(), DIALOG_UPDATE_PROGRESS);
        String message = null;
        // With named contacts the message lists them joined by ", ", e.g. A, B and C become "A, B,
        // C"; a null or empty list falls back to the generic failure text.
        if (CollectionUtils.isNotEmpty(contactsNotAdded)) {
            StringBuilder contacts = new StringBuilder(contactsNotAdded.get(0).getPrettyName());
            for (int i = 1, size = contactsNotAdded.size(); i < size; ++i) {
                contacts.append(", ").append(contactsNotAdded.get(i).getPrettyName());
            }
            message = getString(R.string.str_members_add_participants_failed_corporate_policies, contacts.toString());
        } else {
            message = getString(R.string.str_members_add_participants_failed);
        }
        DialogUtil.showSimpleSecureAlertDialog(requireContext(), message);
    }

    @Override
    public void showRequestConnectionDialog(List<Contact> contacts) {
        DialogUtil.showRequestConnectionDialog(this, DIALOG_REQUEST_CONNECTIONS, contacts);
    }

    @Override
    public void showPendingOutgoingConnectionDialog(List<Contact> contacts) {
        DialogUtil.showPendingOutgoingConnectionDialog(this, DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST, contacts);
    }

    @Override
    public void showPendingIncomingConnectionDialog(List<Contact> contacts) {
        DialogUtil.showPendingIncomingConnectionDialog(this, DIALOG_PENDING_CONNECTION_REQUEST, contacts);
    }

    @Override
    public void showProgressDialog(boolean show) {
        // Show and hide both use DIALOG_UPDATE_PROGRESS, the same tag the success and failure
        // callbacks dismiss.
        if (show) {
            DialogUtil.showProgressDialog(this, DIALOG_UPDATE_PROGRESS, null, getString(R.string.str_generic_token_updating));
        } else {
            DialogUtil.dismissDialog(getParentFragmentManager(), DIALOG_UPDATE_PROGRESS);
        }
    }

    private void setListContacts(List<Contact> contacts) {
        // Existing members plus pending tokens are passed to setChecked before the new rows are
        // set, so the checked state is current when the list redraws.
        List<Contact> disabledContacts = new ArrayList<>();
        disabledContacts.addAll(getPresenter().getExistingContacts());
        disabledContacts.addAll(contactsToAdd());

        mContactAdapterDelegate.setChecked(disabledContacts);
        mAdapter.setItems(contacts);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_participants, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void removeContacts(List<Contact> contacts) {
        // Null or empty lists return early without rebuilding the menu.
        if (CollectionUtils.isEmpty(contacts)) {
            return;
        }
        for (Contact contact: contacts) {
            mTokenField.removeObjectAsync(contact);
            // One decrement per contact; e.g. a count of 3 with two contacts removed leaves 1, and
            // the single invalidateOptionsMenu after the loop re-evaluates the save item.
            --mContactToAddCount;
        }
        invalidateOptionsMenu();
    }

    private List<Contact> contactsToAdd() {
        // Returns a fresh list so callers can keep or change it without touching the token field's
        // own collection.
        return new ArrayList<>(mTokenField.getObjects());
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] parcelables) {
        // Only the request-connections dialog is handled; other tags have no effect.
        if ( tag.equals(DIALOG_REQUEST_CONNECTIONS) ) {
            // The first parcelable is read as the list of contacts the dialog is about.
            List<Contact> contacts = (List<Contact>)parcelables[0].getValue();

            if (which == DialogInterface.BUTTON_POSITIVE) {
                getPresenter().requestConnections(contacts);
            }
            // Whether or not the positive button was pressed, those contacts leave the token field
            // and the pending count.
            removeContacts(contacts);
            mTokenField.requestFocus();
        }
    }

    @Override
    public void showConnectionRequestsSentDialog(final int count) {
        // count serves both as the plural selector and as the format argument, so the chosen
        // plural form also shows the number itself.
        String message = getResources().getQuantityString(R.plurals.connection_request_sent_message, count, count);
        ToastUtils.showToast(requireContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void showConnectionRequestsFailedError(int count, boolean isSingle) {
        // The text is chosen from count: 1 gives the single-request message and any other value
        // the many-requests one.
        String message = count == 1 ? getString(R.string.str_room_connection_request_failed_single) :
                getString(R.string.str_room_connection_request_failed_many);

        ToastUtils.showToast(requireContext(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void onTokenAdded(Contact object) {
        onContactsChanged();
    }

    @Override
    public void onTokenRemoved(Contact token)
    {
        onContactsChanged();
    }

    @Override
    public void onTokenIgnored(Contact token)
    {
        // Do nothing.
    }

    private void onContactsChanged()
    {
        // Same checked set as setListContacts, but only refreshes the rows already shown instead
        // of replacing them.
        List<Contact> disabledContacts = new ArrayList<>();
        disabledContacts.addAll(contactsToAdd());
        disabledContacts.addAll(getPresenter().getExistingContacts());

        mContactAdapterDelegate.setChecked(disabledContacts);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the counter is saved; onCreate reads it back, defaulting to 0.
        outState.putInt(STATE_CONTACTS_TO_ADD_COUNT_KEY, mContactToAddCount);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the screen's presenter for the stream id captured when createPresenterFactory ran.
     */
    public static class PresenterFactory implements IPresenterFactory<AddParticipantViewPresenter> {

        private final String streamId;

        public PresenterFactory(final String streamId) {
            this.streamId = streamId;
        }

        @Override
        public AddParticipantViewPresenter createPresenter() {
            return new AddParticipantViewPresenter(streamId);
        }
    }
}
