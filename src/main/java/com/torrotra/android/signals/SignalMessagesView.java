/*
 * Defines the calls a signal-message presenter makes on its screen: list results, opening posts
 * and conversations with progress and error feedback, and the outcomes of liking and sharing
 * posts. Proxy implements every method by handing invoke, from IBaseView.Proxy, a lambda or method
 * reference that makes the same call with the same arguments. SignalMessagesPresenter gives a
 * Proxy to its base class as the view.
 */
package com.torrotra.android.signals;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.DialogUtil;

import java.util.List;

public interface SignalMessagesView extends IBaseView {
  /**
   * showDisclaimer decides whether the empty-state template shows its disclaimer when the list is
   * empty.
   */
  void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean showDisclaimer);

  void onChannelMessagesLoadFailed();

  void showPost(String postId);

  /**
   * The show, hide and error calls bracket one asynchronous attempt to open a conversation.
   */
  void showOpeningConversationDialog();
  void hideOpeningConversationDialog();
  void showOpeningConversationError();
  void showConversation(@NonNull String threadId, @Nullable String messageId);

  void likePostAcked(@NonNull MessageDetail message);

  void sharePostAskForConfirmation(@NonNull Message message,
                                   @NonNull DialogUtil.Listener listener);

  void sharePostFailedEntitlementCheck(@NonNull Message message);

  void sharePostFailedProfanityCheck(@NonNull Spanned formattedText);

  void sharePostFailedEmojiBanCheck();

  void sharePostAcked(@NonNull MessageDetail message);

  /**
   * responseData is the raw EF response, possibly null, which the implementation parses itself.
   */
  void showEFViolation(@NonNull MessageDetail message, @Nullable String responseData);

  /**
   * Every override is final and passes invoke a call of the same interface method, with its
   * arguments unchanged.
   */
  final class Proxy extends IBaseView.Proxy<SignalMessagesView> implements SignalMessagesView {

    @Override
    public final void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean showDisclaimer) {
      invoke(view -> view.onChannelMessagesLoaded(messages, showDisclaimer));
    }

    @Override
    public final void onChannelMessagesLoadFailed() {
      invoke(SignalMessagesView::onChannelMessagesLoadFailed);
    }

 	  @Override
 	  public final void showPost(String messageId) {
      // The parameter here is named messageId but carries the postId of the interface method.
      invoke(view -> view.showPost(messageId));
    }

    @Override
    public final void showOpeningConversationDialog() {
      invoke(SignalMessagesView::showOpeningConversationDialog);
    }

    @Override
    public final void hideOpeningConversationDialog() {
      invoke(SignalMessagesView::hideOpeningConversationDialog);
    }

    @Override
    public final void showOpeningConversationError() {
      invoke(SignalMessagesView::showOpeningConversationError);
    }

    @Override
    public final void showConversation(@NonNull String threadId, @Nullable String messageId) {
      invoke(view -> view.showConversation(threadId, messageId));
    }

    @Override
    public final void likePostAcked(@NonNull MessageDetail message) {
      invoke(view -> view.likePostAcked(message));
    }

    @Override
    public final void sharePostAskForConfirmation(@NonNull Message message,
                                                  @NonNull DialogUtil.Listener listener) {
      invoke(view -> view.sharePostAskForConfirmation(message, listener));
    }

    @Override
    public final void sharePostFailedEntitlementCheck(@NonNull Message message) {
      invoke(view -> view.sharePostFailedEntitlementCheck(message));
    }

    @Override
    public final void sharePostFailedProfanityCheck(@NonNull Spanned formattedText) {
      invoke(view -> view.sharePostFailedProfanityCheck(formattedText));
    }

    @Override
    public final void sharePostFailedEmojiBanCheck() {
      invoke(SignalMessagesView::sharePostFailedEmojiBanCheck);
    }

    @Override
    public final void sharePostAcked(@NonNull MessageDetail message) {
      invoke(view -> view.sharePostAcked(message));
    }

    @Override
    public final void showEFViolation(@NonNull MessageDetail message, @Nullable String responseData) {
      invoke(view -> view.showEFViolation(message, responseData));
    }

    /**
     * Returns the proxy itself, typed as SignalMessagesView.
     */
    @NonNull
    @Override
    public SignalMessagesView returnThis() {
      return this;
    }
  }
}
