/*
 * Declares the callbacks an add-participant screen receives: progress state, the loaded stream,
 * success or failure of adding people, connection-request dialogs for contacts in different
 * connection states, and setup by thread type. The nested Proxy implements each of these twelve
 * methods by handing a lambda or method reference to the inherited invoke. A caller can therefore
 * talk to the proxy in place of a concrete view.
 */
package com.torrotra.android.conversation.details;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;

import java.util.List;

public interface IAddParticipantView extends IBaseView {

  void showProgressDialog(boolean on);

  void onStreamLoaded(boolean isInternal);

  void onAddParticipantSuccess();

  void onAddParticipantMIMSuccess(String unsuccessfulUsers);

  void onAddParticipantFailure(List<Contact> users);

  void showRequestConnectionDialog(List<Contact> contacts);

  void showPendingOutgoingConnectionDialog(List<Contact> contacts);

  void showPendingIncomingConnectionDialog(List<Contact> contacts);

  void showConnectionRequestsSentDialog(int pendingUserCount);

  void showConnectionRequestsFailedError(int pendingUserCount, boolean isOutgoingConnection);

  void setUpForThreadType(ConversationThread.ThreadType threadType);

  void onStreamHidden();

  /**
   * Each override captures its arguments in a lambda at call time and passes it to invoke, so the
   * same values reach whatever view invoke targets. returnThis gives the base class the proxy
   * typed as the view interface.
   */
  final class Proxy extends IBaseView.Proxy<IAddParticipantView> implements IAddParticipantView {

    @Override
    @NonNull
    public IAddParticipantView returnThis() {
      return this;
    }


    /**
     * The boolean passes through unchanged to onStreamLoaded of the target view.
     */
    @Override public void onStreamLoaded(final boolean isLimitedUser) {
      invoke(view -> view.onStreamLoaded(isLimitedUser));
    }

    @Override public void onAddParticipantSuccess() {
      invoke(IAddParticipantView::onAddParticipantSuccess);
    }

    @Override public void onAddParticipantMIMSuccess(final String unsuccessfulUsers) {
      invoke(view -> view.onAddParticipantMIMSuccess(unsuccessfulUsers));
    }

    @Override
    public void onAddParticipantFailure(final List<Contact> users) {
      invoke(view -> view.onAddParticipantFailure(users));
    }

    @Override
    public void showRequestConnectionDialog(List<Contact> contacts) {
      invoke(view -> view.showRequestConnectionDialog(contacts));
    }

    @Override
    public void showPendingOutgoingConnectionDialog(List<Contact> contacts) {
      invoke(view -> view.showPendingOutgoingConnectionDialog(contacts));
    }

    @Override
    public void showPendingIncomingConnectionDialog(List<Contact> contacts) {
      invoke(view -> view.showPendingIncomingConnectionDialog(contacts));
    }

    @Override
    public void showProgressDialog(final boolean on) {
      invoke(view -> view.showProgressDialog(on));
    }

    @Override
    public void showConnectionRequestsSentDialog(int pendingUserCount) {
      invoke(view -> view.showConnectionRequestsSentDialog(pendingUserCount));
    }

    @Override
    public void showConnectionRequestsFailedError(int pendingUserCount, boolean isOutgoingConnection) {
      // The count and the direction flag are captured together and forwarded in one call.
      invoke(view -> view.showConnectionRequestsFailedError(pendingUserCount, isOutgoingConnection));
    }

    @Override
    public void onStreamHidden() {
      invoke(IAddParticipantView::onStreamHidden);
    }

    @Override
    public void setUpForThreadType(ConversationThread.ThreadType threadType) {
      invoke(view -> view.setUpForThreadType(threadType));
    }
  }
}
