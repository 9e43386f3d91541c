/*
 * Declares everything the room creation presenter can ask of its screen. This covers the focus
 * state, the confirmation dialogs for external and public rooms, profanity and emoji violations,
 * progress dialogs for room creation and connection requests, errors, the selected contacts and
 * the created room. The nested Proxy implements each method by passing the call to invoke as a
 * callback that takes the view.
 */
package com.torrotra.android.rooms.create;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;

import java.util.List;
import java.util.Map;

/**
 * View contract for the room creation screen.
 */
public interface ICreateRoomView extends IBaseView {

    /**
     * Which part of the screen has the focus.
     */
    enum UIState {
        /**
         * Nothing on the screen has the focus.
         */
        DEFAULT,
        /**
         * The room name field has the focus.
         */
        ROOM_NAME_FOCUSED,
        /**
         * The contact list has the focus.
         */
        CONTACT_LIST_FOCUSED
    }

    /**
     * Receives one of the three focus states; the view decides what each state shows.
     */
    void applyUIState(@NonNull UIState uiState);

    /**
     * externalCompanies is a map from String to String that the dialog receives together with the
     * allowComment flag.
     */
    void showExternalRoomConfirmationDialog(boolean allowComment, @NonNull Map<String, String> externalCompanies);

    /**
     * Both flags are passed on so that the dialog reflects the public room's guest and comment
     * options.
     */
    void showPublicRoomConfirmationDialog(boolean allowGuest, boolean allowComment);

    /**
     * profaneRoomName is the room name prepared for display, and profanityStartIndex is the offset
     * where profanityWord begins in it.
     */
    void showRoomNameProfanityViolation(@NonNull Spanned profaneRoomName, @NonNull String profanityWord, int profanityStartIndex);

    void showEmojiBanViolationDialog();

    /**
     * This opens the room creation progress dialog, and hideCreatingRoomDialog closes it.
     */
    void showCreatingRoomDialog();

    void hideCreatingRoomDialog();

    /**
     * userMessage may be null, so the view needs its own text for that case; isInline chooses how
     * the error is shown.
     */
    void showCreateRoomError(@Nullable String userMessage, boolean isInline);

    /**
     * Receives the contacts whose connection is still pending.
     */
    void showPendingConnectionDialog(@NonNull List<Contact> pendingConnections);

    /**
     * The outgoing variant of the pending list, kept as a separate call from
     * showPendingConnectionDialog.
     */
    void showPendingOutgoingConnectionDialog(@NonNull List<Contact> pendingConnections);

    void showRequestConnectionDialog(@NonNull List<Contact> contacts);

    /**
     * This opens the progress dialog for connection requests, and hideRequestingConnectionsDialog
     * closes it.
     */
    void showRequestingConnectionsDialog();

    void hideRequestingConnectionsDialog();

    /**
     * count is the number passed by the presenter for the connection requests that were sent.
     */
    void showConnectionRequestsSentDialog(int count);

    /**
     * count and retry are passed through unchanged; the view decides how each is shown.
     */
    void showConnectionRequestsFailedError(int count, boolean retry);

    /**
     * Replaces the contacts the view shows as selected with this list.
     */
    void setSelectedContacts(@NonNull List<Contact> contacts);

    void setCreateEnabled(boolean enabled);

    /**
     * Receives the stream of the room that was just created.
     */
    void onCreatedRoom(@NonNull StreamData streamData);

    /**
     * Given to the presenter at construction; every call goes through invoke.
     */
    final class Proxy extends IBaseView.Proxy<ICreateRoomView> implements ICreateRoomView {

        @Override
        public void applyUIState(@NonNull UIState uiState) {
            // The lambda captures uiState, and the view receives it when invoke runs the callback.
            invoke(view -> view.applyUIState(uiState));
        }

        @Override
        public void showExternalRoomConfirmationDialog(boolean allowComment, @NonNull Map<String, String> externalCompanies) {
            invoke(view -> view.showExternalRoomConfirmationDialog(allowComment, externalCompanies));
        }

        @Override
        public void showPublicRoomConfirmationDialog(boolean allowGuest, boolean allowComment) {
            invoke(view -> view.showPublicRoomConfirmationDialog(allowGuest, allowComment));
        }

        @Override
        public void showRoomNameProfanityViolation(@NonNull Spanned profaneRoomName, @NonNull String profanityWord, int profanityStartIndex) {
            invoke(view -> view.showRoomNameProfanityViolation(profaneRoomName, profanityWord, profanityStartIndex));
        }

        @Override
        public void showEmojiBanViolationDialog() {
            // A method reference works here in place of a lambda because the method takes no
            // arguments.
            invoke(ICreateRoomView::showEmojiBanViolationDialog);
        }

        @Override
        public void showCreatingRoomDialog() {
            invoke(ICreateRoomView::showCreatingRoomDialog);
        }

        @Override
        public void hideCreatingRoomDialog() {
            invoke(ICreateRoomView::hideCreatingRoomDialog);
        }

        @Override
        public void showCreateRoomError(@Nullable String userMessage, boolean isInline) {
            // Both arguments are captured as they are, including a null userMessage.
            invoke(view -> view.showCreateRoomError(userMessage, isInline));
        }

        @Override
        public void showPendingConnectionDialog(@NonNull List<Contact> pendingConnections) {
            invoke(view -> view.showPendingConnectionDialog(pendingConnections));
        }

        @Override
        public void showPendingOutgoingConnectionDialog(@NonNull List<Contact> pendingConnections) {
            invoke(view -> view.showPendingOutgoingConnectionDialog(pendingConnections));
        }

        @Override
        public void showRequestConnectionDialog(@NonNull List<Contact> contacts) {
            invoke(view -> view.showRequestConnectionDialog(contacts));
        }

        @Override
        public void showRequestingConnectionsDialog() {
            invoke(ICreateRoomView::showRequestingConnectionsDialog);
        }

        @Override
        public void hideRequestingConnectionsDialog() {
            invoke(ICreateRoomView::hideRequestingConnectionsDialog);
        }

        @Override
        public void showConnectionRequestsSentDialog(int count) {
            // The int is captured by value, so later changes in the caller do not reach the view.
            invoke(view -> view.showConnectionRequestsSentDialog(count));
        }

        @Override
        public void showConnectionRequestsFailedError(int count, boolean retry) {
            invoke(view -> view.showConnectionRequestsFailedError(count, retry));
        }

        @Override
        public void setSelectedContacts(@NonNull List<Contact> contacts) {
            invoke(view -> view.setSelectedContacts(contacts));
        }

        @Override
        public void setCreateEnabled(boolean enabled) {
            invoke(view -> view.setCreateEnabled(enabled));
        }

        @Override
        public void onCreatedRoom(@NonNull StreamData streamData) {
            invoke(view -> view.onCreatedRoom(streamData));
        }

        @NonNull
        @Override
        public ICreateRoomView returnThis() {
            // Returns the proxy itself as the view type that the generic base class expects.
            return this;
        }
    }
}
