package com.torrotra.android.conversation.details;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.conversation.create.CreateStreamManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.AddToRoomRequest;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the add participant view.
 */
public class AddParticipantViewPresenter
        extends BasePresenter<IAddParticipantView>
        implements ConnectionsManager.IConnectionsManagerListener,
                   CreateStreamManager.ICreateStreamManagerListener {
    /**
     * Request additional property keys.
     */
    private static final String CONTACT_TO_ADD_ADDITIONAL_PROPERTY
            = "CONTACT_TO_ADD_ADDITIONAL_PROPERTY";

    /**
     * The id of the stream to add the new participant to.
     */
    private String mStreamId;

    /**
     * The list of IM contacts.
     */
    private List<Contact> mImContacts;

    /**
     * The list of contacts that already exists in the room and cannot be added again.
     */
    private List<Contact> mExistingContacts;

    /**
     * The connections manager.
     */
    private ConnectionsManager mConnectionsManager;

    /**
     * The create stream manager.
     */
    private CreateStreamManager mCreateStreamManager;

    /**
     * Stores whether any request for this presenter is in progress. So more than one
     * request cannot be made at the same time.
     */
    private boolean mIsProcessingRequest;

    /**
     * Stores the total count of connection requests being made.
     */
    private int mConnectionRequestCount;

    /**
     * Stores the count of connection requests for which response has already been
     * received.
     */
    private int mCompletedConnectionRequestCount;

    /**
     * Stores the count of connection requests that have been completed successfully.
     */
    private int mSuccessfulConnectionRequestCount;

    /**
     * Stores the total count of add participant requests being made.
     */
    private int mAddParticipantRequestCount;

    /**
     * Stores the count of add participant requests for which response has already been
     * received.
     */
    private int mCompletedAddParticipantRequestCount;

    /**
     * Stores the list of contacts that were not successfully added.
     */
    private List<Contact> mNotAddedContacts;

    /**
     * Stores the list of contacts to be added to the room.
     */
    private List<Contact> mContactsToAdd;

    /**
     * Creates the presenter for the given stream.
     */
    public AddParticipantViewPresenter(String streamId) {
        super(new IAddParticipantView.Proxy());
        mStreamId = streamId;
        mConnectionsManager = new ConnectionsManager();
        mCreateStreamManager = new CreateStreamManager();
    }

    /**
     * Add the provided contact list as participants to the room. The connections of the
     * contacts are verified first.
     * @param contacts The contact list containing the participants to be added to
     *                        the room.
     */
    public void addParticipants(@NonNull List<Contact> contacts) {
        // Calls made while another request is in flight are ignored, as is an empty list, which
        // shows no progress dialog. The flag is cleared only once a final outcome is reported.
        if (!mIsProcessingRequest && contacts.size() > 0) {
            mIsProcessingRequest = true;
            getView().showProgressDialog(true);
            // Kept because onConnectionsVerified and clearXPodWarningFlagIfNeeded read it after
            // verification completes. The caller's list is held as is.
            mContactsToAdd = contacts;
            mConnectionsManager.verifyUserConnections(mContactsToAdd);
        }
    }

    /**
     * Make connection requests for any contact that needs to be requested for connection
     * before being added to the thread.
     * @param contacts The contact list to be requested connection.
     */
    public void requestConnections(List<Contact> contacts) {
        if (!mIsProcessingRequest) {
            mIsProcessingRequest = true;
            // The total and counters are reset before any request is sent, so every
            // onRequestConnectSent callback is counted against this batch.
            mConnectionRequestCount = contacts.size();
            mCompletedConnectionRequestCount = 0;
            mSuccessfulConnectionRequestCount = 0;
            for (Contact contact: contacts) {
                mConnectionsManager.makeConnectionRequest(contact.getUserId());
            }
            getView().showProgressDialog(true);
        }
    }

    /**
     * Send requests to add the selected participants to the thread.
     * @param contacts The selected contacts list to be sent invite to.
     */
    @SuppressWarnings("unchecked")
    public void sendInvitesRequest(@NonNull List<Contact> contacts) {
        // This method does not check mIsProcessingRequest. It relies on addParticipants having
        // already set it. One request is sent per contact, so a failure can be tied to a single
        // contact.
        mAddParticipantRequestCount = contacts.size();
        mCompletedAddParticipantRequestCount = 0;
        mNotAddedContacts = new ArrayList<>();
        for (Contact contactToAdd : contacts) {
            List<Contact> toAdd = (List) ImmutableList.of(contactToAdd);
            AddToRoomRequest addToRoomRequest = new AddToRoomRequest(toAdd, mStreamId);
            // The contact travels with its request so that handleAddParticipantRequest can name it
            // when the response is an error.
            addToRoomRequest.addAdditionalProperty(
                    CONTACT_TO_ADD_ADDITIONAL_PROPERTY, contactToAdd);
            DataServer.instance().execute(addToRoomRequest)
                    .subscribe(this::handleAddParticipantRequest);
        }
    }

    /**
     * Handle the result of the add participant request.
     * @param response The response received from the add participants request.
     */
    private void handleAddParticipantRequest(DataResponse response) {
        // Every response, error or not, counts toward completion, and the outcome is reported
        // once, on the last one. For example, with 3 contacts and 1 error, the third response
        // reports failure with a one-contact list.
        mCompletedAddParticipantRequestCount++;
        if (response.isError()) {
            DataRequest request = response.getRequest();
            Contact contact = (Contact) request.getAdditionalProperty(
                    CONTACT_TO_ADD_ADDITIONAL_PROPERTY);
            mNotAddedContacts.add(contact);
        }
        if (mCompletedAddParticipantRequestCount == mAddParticipantRequestCount) {
            if (mNotAddedContacts.isEmpty()) {
                getView().onAddParticipantSuccess();
                // The flag is cleared only when every contact was added.
                clearXPodWarningFlagIfNeeded();
            } else {
                getView().onAddParticipantFailure(mNotAddedContacts);
            }
            mIsProcessingRequest = false;
        }
    }

    /**
     * Clear the xpod warning dialog flag for this stream if a cross pod user was added
     * to the room.
     */
    private void clearXPodWarningFlagIfNeeded() {
        if (ContactUtils.hasXPodContact(mContactsToAdd)) {
            // The key is per stream, so clearing it leaves other streams' flags untouched. apply()
            // writes the value asynchronously.
            String key = "XPOD_WARNING_SHOWN_" + mStreamId;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                    BaseApp.getContext()).edit();
            editor.putBoolean(key, false);
            editor.apply();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void takeView(@NonNull IAddParticipantView view) {
        super.takeView(view);
        // Listeners are added on every takeView and removed in dropView, so attaching and
        // detaching must stay paired.
        startListening();
        loadDataAndSetUpView();
    }

    /**
     * Retrieve the required data from the data source, and set it up to be shown in the
     * view.
     */
    private void loadDataAndSetUpView() {
        StreamData streamData = DataServer.instance().getStream(mStreamId);
        // When the stream is missing, the contact lists stay unset, and getExistingContacts and
        // getIMContacts return null.
        if (streamData == null) {
            getView().onStreamHidden();
        } else {
            getView().setUpForThreadType(streamData.stream.type);
            mExistingContacts = streamData.getContacts();
            mImContacts = DataServer.instance().getIMContacts(true);
            getView().onStreamLoaded(streamData.stream.crossPod);
        }
    }

    /**
     * Start listening to the connections manager and the create stream manager.
     */
    private void startListening() {
        mConnectionsManager.addListener(this);
        mCreateStreamManager.addListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dropView() {
        super.dropView();
        mConnectionsManager.removeListener(this);
        mCreateStreamManager.removeListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConnectionsVerified(@NonNull List<Contact> toRequest,
                                      @NonNull List<Contact> connected,
                                      @NonNull List<Contact> pendingIncoming,
                                      @NonNull List<Contact> pendingOutgoing) {
        // Precedence is pending outgoing, then connections to request, then pending incoming. Only
        // one dialog is shown, and the flag is cleared so the user can act on it. Only when none
        // apply does adding go ahead, with the flag still set.
        if (!pendingOutgoing.isEmpty()) {
            getView().showProgressDialog(false);
            mIsProcessingRequest = false;
            getView().showPendingOutgoingConnectionDialog(pendingOutgoing);
        } else if (!toRequest.isEmpty()) {
            getView().showProgressDialog(false);
            mIsProcessingRequest = false;
            getView().showRequestConnectionDialog(toRequest);
        } else if (!pendingIncoming.isEmpty()) {
            getView().showProgressDialog(false);
            mIsProcessingRequest = false;
            getView().showPendingIncomingConnectionDialog(pendingIncoming);
        } else {
            StreamData streamData = DataServer.instance().getStream(mStreamId);
            // Team rooms get the new members in place. Any other type instead gets a new
            // conversation holding the existing members plus the new ones.
            if (streamData.stream.type == ConversationThread.ThreadType.ConversationThreadTeam) {
                // For Team rooms add the users directly.
                sendInvitesRequest(mContactsToAdd);
            } else {
                // Create new conversation with selected participants
                List<Contact> participants = new ArrayList<>(mExistingContacts);
                participants.addAll(mContactsToAdd);
                mCreateStreamManager.createMIM(participants);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConnectionVerificationFailed() {
        getView().onAddParticipantFailure(null);
        // Clearing the flag lets addParticipants be called again.
        mIsProcessingRequest = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConnectionsRequestFailed() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedConnections(@Nullable String currentUserId,
                                      @Nullable List<RequestedConnection> requestedConnectionList,
                                      boolean isComplete) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestConnectionUpdated() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestConnectionUpdateFailed() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestConnectSent(@NonNull String otherUserId, boolean succeeded) {
        // The dialog is chosen once all responses are in. For example, 4 requests with 3 successes
        // give showConnectionRequestsFailedError(1, false), and 4 failures give (4, true).
        mCompletedConnectionRequestCount++;
        if (succeeded) {
            mSuccessfulConnectionRequestCount++;
        }
        if (mCompletedConnectionRequestCount == mConnectionRequestCount) {
            // All requests have been completely processed.
            IAddParticipantView view = getView();
            view.showProgressDialog(false);
            if (mSuccessfulConnectionRequestCount == mCompletedConnectionRequestCount) {
                view.showConnectionRequestsSentDialog(mSuccessfulConnectionRequestCount);
            } else {
                int failedCount = mCompletedConnectionRequestCount
                        - mSuccessfulConnectionRequestCount;
                view.showConnectionRequestsFailedError(
                        failedCount, failedCount == mConnectionRequestCount);
            }
            mIsProcessingRequest = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStreamCreated(@NonNull StreamData streamData) {
        // This reports the id of the newly created thread, not mStreamId.
        getView().onAddParticipantMIMSuccess(streamData.stream.threadId);
        mIsProcessingRequest = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStreamCreatedError(@NonNull List<String> failedUserIds, int errorType) {
        getView().onAddParticipantFailure(null);
        mIsProcessingRequest = false;
    }
    /**
     * An event emitted when stream information is updated.
     * @param event The stream update event instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamUpdateEvent(StreamUpdateEvent event) {
        // Events for other streams are ignored.
        if (event.streamId.equals(mStreamId)) {
            if (event.hidden || event.left) {
                getView().onStreamHidden();
            }
        }
    }

    /**
     * This returns null until loadDataAndSetUpView has found the stream.
     */
    public List<Contact> getExistingContacts() {
        return mExistingContacts;
    }

    public List<Contact> getIMContacts() {
        return mImContacts;
    }
}
