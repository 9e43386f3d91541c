/*
 * Declares the callbacks a create-conversation screen receives. These cover showing and dismissing
 * the progress dialog, stream creation success or error, the dialogs for connection requests still
 * to be sent, pending incoming or pending outgoing, the results of those requests, the cross-pod
 * configuration and a refresh of the start button. The nested Proxy implements the same interface
 * and forwards every call unchanged. It wraps each call in a lambda over an
 * ICreateConversationView and passes that to the invoke method it inherits from IBaseView.Proxy.
 */
package com.torrotra.android.conversation.create;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;

import java.util.List;

public interface ICreateConversationView extends IBaseView {

    void showProgressCreateMIMDialog(boolean show);


    /**
     * Receives the stream that was created; onStreamCreatedError is the matching failure callback
     * and carries an int instead of the stream.
     */
    void onStreamCreated(StreamData streamData);

    void onStreamCreatedError(int errorMessage);

    /**
     * Show the dialog the inform the user that a connection will be sent to the selected users.
     * @param pendingConnections the list of users that will receive a connection request
     */
    void showRequestConnectionsDialog(List<Contact> pendingConnections);

    void showPendingIncomingConnectionDialog(List<Contact> pendingConnections);

    void showPendingOutgoingConnectionDialog(List<Contact> pendingConnections);

    void onConnectionVerificationFailed();


    void onUserRequestSuccessful(String contactID);

    /**
     * count is the number of connection requests being reported; the failure variant carries
     * isSingle alongside it.
     */
    void showConnectionRequestsSentDialog(int count);

    void showConnectionRequestsFailedError(int count, boolean isSingle);


    /**
     * Takes one of BlockedParticipantHandler's ConversationCrossPodConfiguration values, the same
     * type AddParticipantFragment uses to pick its message for contacts that cannot be added.
     */
    void setCrossPodConfiguration(BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration);

    void dismissProgressCreateMIMDialog();

    void refreshStartButtonEnabledStatus();


    /**
     * Each override captures its arguments in a lambda and hands it to invoke, so the proxy adds
     * no logic of its own beyond what IBaseView.Proxy does with that lambda.
     */
    final class Proxy extends IBaseView.Proxy<ICreateConversationView> implements ICreateConversationView {


        @Override
        public void showProgressCreateMIMDialog(final boolean show) {
            invoke(presenter -> presenter.showProgressCreateMIMDialog(show));
        }


        @Override
        public void onStreamCreated(final StreamData streamData) {
            invoke(presenter -> presenter.onStreamCreated(streamData));
        }

        @Override
        public void onStreamCreatedError(final int errorMessage) {
            invoke(presenter -> presenter.onStreamCreatedError(errorMessage));
        }

        @Override
        public void showRequestConnectionsDialog(final List<Contact> pendingConnections) {
            invoke(presenter -> presenter.showRequestConnectionsDialog(pendingConnections));
        }

        @Override
        public void showPendingIncomingConnectionDialog(List<Contact> pendingConnections) {
            invoke(presenter -> presenter.showPendingIncomingConnectionDialog(pendingConnections));
        }

        @Override
        public void showPendingOutgoingConnectionDialog(List<Contact> pendingConnections) {
            invoke(presenter -> presenter.showPendingOutgoingConnectionDialog(pendingConnections));
        }


        @Override
        public void onConnectionVerificationFailed() {
            invoke(presenter -> presenter.onConnectionVerificationFailed());
        }

        @Override
        public void onUserRequestSuccessful(final String contactID) {
            invoke(presenter -> presenter.onUserRequestSuccessful(contactID));
        }

        @Override
        public void showConnectionRequestsSentDialog(final int count) {
            invoke(presenter -> presenter.showConnectionRequestsSentDialog(count));
        }

        @Override
        public void showConnectionRequestsFailedError(final int count, final boolean isSingle) {
            invoke(presenter -> presenter.showConnectionRequestsFailedError(count, isSingle));
        }


        @Override
        public void setCrossPodConfiguration(final BlockedParticipantHandler.ConversationCrossPodConfiguration crossPodConfiguration) {
            invoke(presenter -> presenter.setCrossPodConfiguration(crossPodConfiguration));

        }

        @Override
        public void dismissProgressCreateMIMDialog() {
            // Method reference form of the same forwarding the lambdas above use, for callbacks
            // without arguments.
            invoke(ICreateConversationView::dismissProgressCreateMIMDialog);
        }

        @Override
        public void refreshStartButtonEnabledStatus() {
            invoke(ICreateConversationView::refreshStartButtonEnabledStatus);
        }


        /**
         * Hands back the proxy itself as its ICreateConversationView type.
         */
        @NonNull
        @Override
        public ICreateConversationView returnThis() {
            return this;
        }
    }
}
