/*
 * Declares the callbacks a presenter uses to drive the posts screen. They cover load results and
 * failures, denied read access, opening a post, and like and share outcomes, including the
 * confirmation, entitlement, profanity, emoji-ban and EF-violation dialogs. The nested Proxy
 * implements the same interface by wrapping each call in a lambda and passing it to the inherited
 * invoke method. BasePostMessagesPresenter hands a new Proxy to its superclass constructor, so
 * these calls reach the real view through it.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.DialogUtil;

import java.util.List;

/**
 * View interface to display posts
 */
public interface BasePostMessagesView extends IBaseView {

  void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean isForceRefresh);

  void onChannelMessagesLoadFailed();

  void showPost(@NonNull String postId);

  void showCannotReadPosts();

  void likePostAcked(@NonNull MessageDetail messageDetail);
  void sharePostAcked(@NonNull MessageDetail messageDetail);

  void sharePostAskForConfirmation(Message message, DialogUtil.Listener listener);

  void sharePostFailedEntitlementCheck(Message message);

  /**
   * Only the colored text reaches the view; the presenter drops the raw text and the cut-off
   * position it receives.
   */
  void sharePostFailedProfanityCheck(Spanned coloredText);

  void sharePostFailedEmojiBanCheck();

  void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String messageBody);

  /**
   * Each override turns the call into a lambda or method reference and gives it to invoke; what
   * happens to the call depends on IBaseView.Proxy.
   */
  final class Proxy extends IBaseView.Proxy<BasePostMessagesView> implements BasePostMessagesView {
    @Override
    public void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean isForceRefresh) {
      invoke(view -> view.onChannelMessagesLoaded(messages, isForceRefresh));
    }

    @Override
    public void onChannelMessagesLoadFailed() {
      invoke(BasePostMessagesView::onChannelMessagesLoadFailed);
    }

    @Override
    public void showPost(@NonNull String postId) {
      invoke(view -> view.showPost(postId));
    }

    @Override
    public void showCannotReadPosts() {
      invoke(BasePostMessagesView::showCannotReadPosts);
    }

    @Override
    public void likePostAcked(@NonNull MessageDetail messageDetail) {
      invoke(view -> view.likePostAcked(messageDetail));
    }

    @Override
    public void sharePostAskForConfirmation(Message message, DialogUtil.Listener listener) {
      invoke(view -> view.sharePostAskForConfirmation(message, listener));
    }

    @Override
    public void sharePostFailedEntitlementCheck(Message message) {
      invoke(view -> view.sharePostFailedEntitlementCheck(message));
    }

    @Override
    public void sharePostFailedProfanityCheck(Spanned coloredText) {
      invoke(view -> view.sharePostFailedProfanityCheck(coloredText));
    }

    @Override
    public void sharePostFailedEmojiBanCheck() {
      invoke(BasePostMessagesView::sharePostFailedEmojiBanCheck);
    }

    @Override
    public void sharePostAcked(@NonNull MessageDetail messageDetail) {
      invoke(view -> view.sharePostAcked(messageDetail));
    }

    @Override
    public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String messageBody) {
      invoke(view -> view.showEFViolation(messageDetail, messageBody));
    }

    @NonNull
    @Override
    public BasePostMessagesView returnThis() {
      // Returns the proxy itself, typed as BasePostMessagesView.
      return this;
    }
  }
}
