/*
 * Drives the new-chat flow for an ICreateConversationView. On start it shows progress and asks
 * ConnectionsManager to verify the selected users' connections. The verification callback then
 * either stops to show a dialog for pending outgoing, to-request or pending incoming contacts, in
 * that priority, or hands the established contacts to CreateStreamManager, whose success or error
 * callbacks dismiss progress and notify the view. It also keeps the cross-pod configuration up to
 * date as contacts are added or removed, and counts a batch of connection requests so it can
 * report one summary once all have answered.
 */
package com.torrotra.android.conversation.create;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;

import java.util.List;

/**
 * Observes create stream related events from CreateStreamManager
 * to initiate events in the CreateConversationFragment
 */
public class CreateConversationPresenter extends BasePresenter<ICreateConversationView> implements
        CreateStreamManager.ICreateStreamManagerListener,
        ConnectionsManager.IConnectionsManagerListener {
    /**
     * Counters for the batch started by requestConnections: requests sent, requests answered so
     * far, and answers that succeeded; they are reset at the start of each batch.
     */
    private int mRequestCount;
    private int mCompletedRequestCount;
    private int mSuccessfulRequestCount;

    private CreateStreamManager mCreateStreamManager = new CreateStreamManager();
    private ConnectionsManager mConnectionsManager;

    public CreateConversationPresenter() {
        super(new ICreateConversationView.Proxy());

        // Both managers are subscribed at construction, so their callbacks reach this presenter
        // for its whole lifetime.
        mCreateStreamManager.addListener(this);

        mConnectionsManager = new ConnectionsManager();
        mConnectionsManager.addListener(this);
    }

    @Override
    public void takeView(@NonNull final ICreateConversationView view) {
        super.takeView(view);
    }

    public void onStartClicked(List<Contact> selectedContacts) {
        createConversation(selectedContacts);
    }

    public boolean shouldShowStartButton(List<Contact> selectedContacts) {
        // At least one selected contact enables start; an empty list disables it.
        return CollectionUtils.isNotEmpty(selectedContacts);
    }

    private void createConversation(List<Contact> selectedContacts) {
        // The progress wording depends on the selection size: one contact gives IM and two or more
        // give MIM. Creating the stream waits until onConnectionsVerified.
        getView().showProgressCreateMIMDialog(selectedContacts.size() > 1);
        mConnectionsManager.verifyUserConnections(selectedContacts);
    }

    public void onContactAdded(List<Contact> selectedContacts, Contact contact,
                               BlockedParticipantHandler.ConversationCrossPodConfiguration initialPodConfig) {
        // Only the newly added contact can settle an undetermined configuration, so the rest of
        // the selection is not consulted here.
        getView()
                .setCrossPodConfiguration(podConfigurationAfterContactAdded(contact, initialPodConfig
                ));
        getView().refreshStartButtonEnabledStatus();
    }

    public void onContactRemoved(List<Contact> selectedContacts) {
        getView().setCrossPodConfiguration(podConfigurationAfterContactRemoved(selectedContacts));
        getView().refreshStartButtonEnabledStatus();
    }

    /**
     * For example, with UNDETERMINED and a cross-pod contact added, the result is XPOD. With
     * UNDETERMINED and a same-pod contact without external IM, it is NON_XPOD. An already settled
     * value is returned unchanged.
     */
    public BlockedParticipantHandler.ConversationCrossPodConfiguration podConfigurationAfterContactAdded(Contact
                                                                                                                 addedContat, BlockedParticipantHandler.ConversationCrossPodConfiguration podConfiguration) {
        if (podConfiguration == BlockedParticipantHandler.ConversationCrossPodConfiguration.UNDETERMINED_CONVERSATION
        ) {
            return computeCrossPodConfiguration(addedContat);
        } else {
            return podConfiguration;
        }
    }

    /**
     * The starting configuration, computed from the current user's own contact.
     */
    public static BlockedParticipantHandler.ConversationCrossPodConfiguration podConfigurationBasedOnCurrentUserContact
            () {
        BlockedParticipantHandler.ConversationCrossPodConfiguration podConfiguration =
                computeCrossPodConfiguration(ContactUtils.getCurrentUserContact());
        return podConfiguration;
    }

    /**
     * Starts from the current user and walks the remaining participants in order, stopping at the
     * first one that settles the value. For example, with the user undetermined and participants
     * [same-pod with external IM, cross-pod], the first leaves it UNDETERMINED and the second
     * gives XPOD. An empty list returns the user's own result.
     */
    public BlockedParticipantHandler.ConversationCrossPodConfiguration podConfigurationAfterContactRemoved(List<Contact>
                                                                                                                  otherChatParticipants) {
        BlockedParticipantHandler.ConversationCrossPodConfiguration podConfiguration =
                podConfigurationBasedOnCurrentUserContact();
        int index = 0;
        while (podConfiguration == BlockedParticipantHandler.ConversationCrossPodConfiguration.UNDETERMINED_CONVERSATION
                && index < otherChatParticipants.size()) {
            podConfiguration = computeCrossPodConfiguration(otherChatParticipants.get(index++));
        }
        return podConfiguration;
    }

    /**
     * Cross-pod always wins. Otherwise, external IM being enabled leaves the configuration open,
     * and its absence fixes it as non-cross-pod.
     */
    private static BlockedParticipantHandler.ConversationCrossPodConfiguration computeCrossPodConfiguration
            (Contact contact) {
        if (contact.getCrossPod()) {
            return BlockedParticipantHandler.ConversationCrossPodConfiguration.XPOD_CONVERSATION;
        } else {
            return contact.isExternalIMEnabled() ?
                    BlockedParticipantHandler.ConversationCrossPodConfiguration
                            .UNDETERMINED_CONVERSATION :
                    BlockedParticipantHandler.ConversationCrossPodConfiguration
                            .NON_XPOD_CONVERSATION;
        }
    }

    public void requestConnections(List<Contact> newConnections) {
        // The counters are reset before sending so that onRequestConnectSent compares against this
        // batch only. An empty list sends nothing and so never produces a summary.
        mRequestCount = newConnections.size();
        mCompletedRequestCount = 0;
        mSuccessfulRequestCount = 0;
        for (Contact newConnection : newConnections) {
            mConnectionsManager.makeConnectionRequest(newConnection.getUserId());
        }
    }

    // region CreateStreamManager.ICreateStreamManagerListener
    @Override
    public void onStreamCreated(@NonNull StreamData streamData) {
        getView().dismissProgressCreateMIMDialog();
        getView().onStreamCreated(streamData);
    }

    @Override
    public void onStreamCreatedError(@NonNull List<String> userIds, int errorCode) {
        getView().dismissProgressCreateMIMDialog();
        getView().onStreamCreatedError(errorCode);
    }
    // endregion

    // region ConnectionsManager.IConnectionsManagerListener
    @Override
    public void onConnectionsVerified(@NonNull List<Contact> toRequest, @NonNull List<Contact> established,
                                      @NonNull List<Contact> pendingIncoming, @NonNull List<Contact> pendingOutgoing) {
        // Checks in this order: pending outgoing, then to-request, then pending incoming; each of
        // these closes progress and stops to ask the user. Only when all three are empty is the
        // MIM created from the established contacts, and progress stays open until the stream
        // manager answers.
        if (!pendingOutgoing.isEmpty()) {
            getView().dismissProgressCreateMIMDialog();
            getView().showPendingOutgoingConnectionDialog(pendingOutgoing);
        } else if (!toRequest.isEmpty()) {
            getView().dismissProgressCreateMIMDialog();
            getView().showRequestConnectionsDialog(toRequest);
        } else if (!pendingIncoming.isEmpty()) {
            getView().dismissProgressCreateMIMDialog();
            getView().showPendingIncomingConnectionDialog(pendingIncoming);
        } else {
            List<Contact> participants = established;
            mCreateStreamManager.createMIM(participants);
        }
    }

    @Override
    public void onConnectionVerificationFailed() {
        getView().dismissProgressCreateMIMDialog();
        getView().onConnectionVerificationFailed();
    }

    @Override
    public void onRequestConnectSent(@NonNull String userId, boolean success) {
        // Every answer counts toward completion, and each success also removes that user from the
        // view's selection.
        this.mCompletedRequestCount++;
        if (success) {
            this.mSuccessfulRequestCount++;
            getView().onUserRequestSuccessful(userId);
        }

        // A summary is shown only once every request in the batch has answered. For example, with
        // 3 sent and 2 successes, the third answer gives 1 failure and the failure message; with 3
        // successes it gives the sent message with 3.
        if (mCompletedRequestCount == mRequestCount) {
            if (mSuccessfulRequestCount == mCompletedRequestCount) {
                getView().showConnectionRequestsSentDialog(mSuccessfulRequestCount);
            } else {
                int failedRequestsCount = mCompletedRequestCount - mSuccessfulRequestCount;
                getView().showConnectionRequestsFailedError(failedRequestsCount,
                        failedRequestsCount == mRequestCount);
            }
        }
    }

    /**
     * These ConnectionsManager callbacks have no role in this flow, so they are left empty.
     */
    @Override
    public void onRequestConnectionUpdated() {

    }

    @Override
    public void onRequestConnectionUpdateFailed() {

    }

    @Override
    public void onReceivedConnections(@Nullable String userId, @Nullable List<RequestedConnection> requestedConnections,
                                      boolean isComplete) {
        // no-op
    }

    @Override
    public void onConnectionsRequestFailed() {
        // do nothing
    }
    // endregion
}
