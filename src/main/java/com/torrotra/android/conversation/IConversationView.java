/*
 * Defines what a conversation presenter can ask of its screen: list rendering and scrolling,
 * dialogs and warnings, calls and meetings, composer text, title and controls. It also supplies a
 * Proxy that implements every method declared here by handing the call to invoke, inherited from
 * the IBaseAttachmentOptionsView.Proxy base. Each Proxy override wraps the same method on a target
 * IConversationView in a lambda or method reference and captures its arguments unchanged. Callers
 * can therefore hold the proxy rather than a concrete view. The two boolean queries are the only
 * overrides that also pass a value of their own, false, to invoke.
 */
package com.torrotra.android.conversation;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.IBaseAttachmentOptionsView;
import com.torrotra.android.conversation.details.ConversationDetailsActivity;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.DraftMessage;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.modules.ui.core.Deferred;
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason;

import java.util.List;

/**
 * Extends the attachment options view, so a conversation view also carries whatever operations
 * that base declares, and the nested Proxy builds on that base's Proxy.
 */
public interface IConversationView extends IBaseAttachmentOptionsView {
    /**
     * The two queries here are the only methods in this interface that return a value, which is
     * why their proxy overrides have to give invoke a fallback argument.
     */
    boolean isAtBottom();

    boolean isLastMessageVisible();

    /**
     * Receives the complete list of message details to render, which the annotation requires to be
     * non-null; the proxy passes the boolean through as given.
     */
    void showMessages(@NonNull List<MessageDetail> messages, boolean points);

    void showLoadingMoreProgress(boolean show);

    /**
     * Index-based operations such as remove, select and scroll take a plain int position; nothing
     * in this interface checks it against the list size, so any range rule lives in the
     * implementing view.
     */
    void removeMessageAtIndex(int index);

    void selectMessageAtIndex(int messageId);

    /**
     * The failed-message methods share one String failure id parameter, and the caller decides
     * which variant to call for a given failure.
     */
    void showFailedMessageOptions(String failureId);

    void showFailedMessageNoAttachmentsOptions(String failureId);

    void showFailedMessageDeleteOptions(String failureId);

    void showReplyToMessage(@NonNull Message toMessage);

    /**
     * A separate overload rather than a default method, so implementers must provide both forms;
     * the callback may be null.
     */
    void showReplyToMessage(@NonNull Message toMessage, @Nullable Runnable callback);

    void showXPodWarning();

    /**
     * errorType is nullable, so an implementation has to handle an upload error reported without a
     * type.
     */
    void showAttachmentUploadError(final @Nullable AttachmentUploadObserver.AttachmentErrorType errorType);

    /**
     * Takes a list of message strings, so several limit errors can be reported in a single call.
     */
    void showAttachmentLimitExceededError(List<String> errorMessages);

    void showMessageSuppressionError();

    /**
     * Call and meeting methods identify the room by a String id; only this one also carries a call
     * id.
     */
    void showIncomingCall(String callId, String roomId);

    void hangupCall(String roomId);

    void joinMeeting(String roomId);

    void showConversationDetails(StreamData messageDetail, ConversationDetailsActivity.DetailType detailType);

    void showMessageStatus(Message message);

    void showUserProfile(String userId);

    void showOpenUrlAndAttachmentNotAllowed();

    void showCopyUrlNotAllowed();

    void openUrl(String link);

    void openPhone(String phoneTel);

    void showAttachment(@NonNull Attachment attachment);

    /**
     * percents is a boxed Integer and may be null, giving callers a value distinct from every
     * percentage.
     */
    void setAttachmentUploadProgress(@Nullable Integer percents);

    void showGoToLatestMessageButton(boolean show);

    void setUnreadMessagesButtonVisible(boolean visible);

    void setNoNetworkBannerVisible(boolean visible);

    void scrollToIndex(int i, boolean smooth);

    void closeConversation();

    void userJoinedConversation();

    /**
     * Two ways to fill the composer: a nullable DraftMessage here, or a non-null Spanned that
     * already carries its formatting in the next method.
     */
    void setTypedMessage(@Nullable final DraftMessage draftMessage);

    void setSpannableTypedMessage(@NonNull final Spanned formattedMessage);

    void showIBWarning();

    void setCrossPod(boolean isCrossPod);

    /**
     * The reason is nullable, and the proxy forwards null unchanged.
     */
    void enableConversationControls(@Nullable DisabledInputReason reason);

    /**
     * The title arrives as a Deferred<String> rather than a plain String, together with the room
     * type and an int resource id.
     */
    void setConversationTitle(Deferred<String> title, ConversationThread.RoomType roomType, int placeholderRes);

    void invalidateOptionsMenu();

    void setForwardedMessage(@NonNull Message message);

    void goToPinnedMessage(@NonNull Message message);

    void forwardMessage();

    void showForwardNotAllowed();

    /**
     * Takes the typed text as Spanned, a non-null error text, an int send type and two optional
     * messages.
     */
    void showProfanityErrorInConversationToolbar(@NonNull Spanned typedMessage, @NonNull String errorMessage,
                                                 int sendMessageType, @Nullable Message message, @Nullable Message message2);

    void showProfanityErrorDialog(Spanned errorMessage);

    void showEmojiBanViolationDialog();

    void hideMessageOptionsMenu();

    void clearConversationToolbar();

    void showEFError(Message message);

    void showDlpBadRequest(Message message);

    void copyUrlToClipboard(String url);

    void showMessageCopied();

    void showMeetingDeepLinkNotAllowed();

    void showMeetingDeepLinkStartJoin();

    /**
     * Final implementation of this interface on the base Proxy typed to IConversationView. Each
     * override captures its arguments in a lambda, or uses a method reference when there are none,
     * and passes it to the inherited invoke.
     */
    final class Proxy extends IBaseAttachmentOptionsView.Proxy<IConversationView> implements IConversationView {
        @Override
        public boolean isAtBottom() {
            // Besides the call, false is handed to invoke as a second argument; the void overrides
            // pass no such value.
            return invoke(IConversationView::isAtBottom, false);
        }

        @Override
        public boolean isLastMessageVisible() {
            return invoke(IConversationView::isLastMessageVisible, false);
        }

        @Override
        public void setConversationTitle(Deferred<String> titleDeferred, ConversationThread.RoomType roomType, int cloudResId) {
            // Arguments are forwarded in declaration order, so the renamed third parameter still
            // arrives as the interface's resource id.
            invoke((view) -> view.setConversationTitle(titleDeferred, roomType, cloudResId));
        }

        @Override
        public void showMessages(@NonNull List<MessageDetail> messages, boolean points) {
            // The list is captured by reference in the lambda; no copy is made here.
            invoke((view) -> view.showMessages(messages, points));
        }

        @Override
        public void showLoadingMoreProgress(boolean show) {
            invoke((view) -> view.showLoadingMoreProgress(show));
        }

        @Override
        public void removeMessageAtIndex(int index) {
            invoke((view) -> view.removeMessageAtIndex(index));
        }

        @Override
        public void selectMessageAtIndex(int index) {
            // The interface names this parameter messageId, here it is index, and the int is
            // forwarded unchanged.
            invoke((view) -> view.selectMessageAtIndex(index));
        }

        @Override
        public void showFailedMessageOptions(String failureId) {
            invoke((view) -> view.showFailedMessageOptions(failureId));
        }

        @Override
        public void showFailedMessageNoAttachmentsOptions(String failureId) {
            invoke((view) -> view.showFailedMessageNoAttachmentsOptions(failureId));
        }

        @Override
        public void showFailedMessageDeleteOptions(String failureId) {
            invoke((view) -> view.showFailedMessageDeleteOptions(failureId));
        }

        @Override
        public void showReplyToMessage(@NonNull Message toMessage) {
            invoke((view) -> view.showReplyToMessage(toMessage));
        }

        @Override
        public void showReplyToMessage(@NonNull Message toMessage, @Nullable Runnable callback) {
            // The callback is forwarded as given, including null.
            invoke((view) -> view.showReplyToMessage(toMessage, callback));
        }

        @Override
        public void showXPodWarning() {
            // Parameterless calls use a method reference, which calls the same method as an
            // equivalent lambda would.
            invoke(IConversationView::showXPodWarning);
        }

        @Override
        public void showAttachmentUploadError(final @Nullable AttachmentUploadObserver.AttachmentErrorType errorType) {
            invoke((view) -> view.showAttachmentUploadError(errorType));
        }

        @Override
        public void showAttachmentLimitExceededError(List<String> errorMessages) {
            invoke((view) -> view.showAttachmentLimitExceededError(errorMessages));
        }

        @Override
        public void showMessageSuppressionError() {
            invoke(IConversationView::showMessageSuppressionError);
        }

        @Override
        public void showIncomingCall(String callId, String roomId) {
            invoke((view) -> view.showIncomingCall(callId, roomId));
        }

        @Override
        public void hangupCall(String roomId) {
            invoke((view) -> view.hangupCall(roomId));
        }

        @Override
        public void joinMeeting(String roomId) {
            invoke((view) -> view.joinMeeting(roomId));
        }

        @Override
        public void showConversationDetails(StreamData messageDetail, ConversationDetailsActivity.DetailType type) {
            invoke((view) -> view.showConversationDetails(messageDetail, type));
        }

        @Override
        public void showMessageStatus(Message message) {
            invoke((view) -> view.showMessageStatus(message));
        }

        @Override
        public void showUserProfile(String userId) {
            invoke((view)-> view.showUserProfile(userId));
        }

        @Override
        public void showOpenUrlAndAttachmentNotAllowed() {
            invoke(IConversationView::showOpenUrlAndAttachmentNotAllowed);
        }

        @Override
        public void showCopyUrlNotAllowed() {
            invoke(IConversationView::showCopyUrlNotAllowed);
        }

        @Override
        public void openUrl(String link) {
            invoke((view)-> view.openUrl(link));
        }

        @Override
        public void openPhone(String phoneTel) {
            invoke((view)-> view.openPhone(phoneTel));
        }

        @Override
        public void showAttachment(@NonNull Attachment attachment) {
            invoke((view) -> view.showAttachment(attachment));
        }

        @Override
        public void setAttachmentUploadProgress(@Nullable Integer percents) {
            invoke((view)-> view.setAttachmentUploadProgress(percents));
        }

        @Override
        public void showGoToLatestMessageButton(boolean show) {
            invoke((view) -> view.showGoToLatestMessageButton(show));
        }

        @Override
        public void setUnreadMessagesButtonVisible(boolean visible) {
            invoke((view) -> view.setUnreadMessagesButtonVisible(visible));
        }

        @Override
        public void setNoNetworkBannerVisible(boolean visible) {
            invoke((view) -> view.setNoNetworkBannerVisible(visible));
        }

        @Override
        public void scrollToIndex(int i, boolean smooth) {
            invoke((view) -> view.scrollToIndex(i, smooth));
        }

        @Override
        public void closeConversation() {
            invoke(IConversationView::closeConversation);
        }

        @Override
        public void userJoinedConversation() {
            invoke(IConversationView::userJoinedConversation);
        }

        @Override
        public void setTypedMessage(@Nullable DraftMessage draftMessage) {
            invoke((view)-> view.setTypedMessage(draftMessage));
        }

        @Override
        public void setSpannableTypedMessage(@NonNull Spanned formattedMessage) {
            invoke((view)-> view.setSpannableTypedMessage(formattedMessage));
        }

        @Override
        public void showIBWarning() {
            invoke(IConversationView::showIBWarning);
        }

        @Override
        public void setCrossPod(boolean isCrossPod) {
            invoke((view)-> view.setCrossPod(isCrossPod));
        }

        @Override
        public void enableConversationControls(@Nullable DisabledInputReason reason) {
            invoke((view) -> view.enableConversationControls(reason));
        }

        @Override
        public void invalidateOptionsMenu() {
            invoke(IConversationView::invalidateOptionsMenu);
        }

        @Override
        public void setForwardedMessage(@NonNull Message message) {
            invoke((view)-> view.setForwardedMessage(message));
        }

        @Override
        public void goToPinnedMessage(@NonNull Message message) {
            invoke((view)-> view.goToPinnedMessage(message));
        }

        @Override
        public void forwardMessage() {
            invoke(IConversationView::forwardMessage);
        }

        @Override
        public void showForwardNotAllowed() {
            invoke(IConversationView::showForwardNotAllowed);
        }

        @Override
        public void showProfanityErrorInConversationToolbar(@NonNull Spanned typedMessage, @NonNull String message, int sendMessageType,
                                                            @Nullable Message message1, @Nullable Message message2) {
            // message, message1 and message2 map in order onto the interface's error text and two
            // optional messages.
            invoke((view)-> view.showProfanityErrorInConversationToolbar(typedMessage, message, sendMessageType, message1, message2));
        }

        @Override
        public void showProfanityErrorDialog(Spanned errorMessage) {
            invoke((view)-> view.showProfanityErrorDialog(errorMessage));
        }

        @Override
        public void showEmojiBanViolationDialog() {
            invoke(IConversationView::showEmojiBanViolationDialog);
        }

        @Override
        public void hideMessageOptionsMenu() {
            invoke(IConversationView::hideMessageOptionsMenu);
        }

        @Override
        public void clearConversationToolbar() {
            invoke(IConversationView::clearConversationToolbar);
        }

        @Override
        public void showEFError(Message message) {
            invoke((view)-> view.showEFError(message));
        }

        @Override
        public void showDlpBadRequest(Message message) {
            invoke((view)-> view.showDlpBadRequest(message));
        }

        @Override
        public void copyUrlToClipboard(String url) {
            invoke((view)-> view.copyUrlToClipboard(url));
        }

        @Override
        public void showMessageCopied() {
            invoke(IConversationView::showMessageCopied);
        }

        @Override
        public void showMeetingDeepLinkNotAllowed() {
            invoke(IConversationView::showMeetingDeepLinkNotAllowed);
        }

        @Override
        public void showMeetingDeepLinkStartJoin() {
            invoke(IConversationView::showMeetingDeepLinkStartJoin);
        }

        @NonNull
        @Override
        public IConversationView returnThis() {
            return this;
        }
    }
}
