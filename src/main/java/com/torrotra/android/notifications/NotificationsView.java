/*
 * Declares what NotificationsPresenter may ask of its view, on top of IBaseView's loading
 * callbacks: show the merged list, navigate to conversations, posts and profiles, confirm joining
 * a room, and report errors. The nested Proxy implements each method by handing a lambda or method
 * reference to invoke, which delivers the call to the real view. The presenter holds only this
 * Proxy.
 */
package com.torrotra.android.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.DialogUtil;

import java.util.List;

public interface NotificationsView
extends IBaseView
{
    void onChannelMessagesLoaded(List<Message> results, boolean hasSkipped);

    void onChannelMessagesLoadFailed();

    /**
     * A raw List because it mixes RequestedConnection and MessageDetail items, with connections
     * first.
     */
    void displayData(List objects);

    /**
     * messageId is null when no particular message should be targeted, as after a new stream is
     * created.
     */
    void showConversation(String threadId, @Nullable String messageId);

    void showPost(String messageId);

    void showProfile(String userId);

    /**
     * The listener's didConfirm starts the room join, and didCancel does nothing.
     */
    void showJoinRoomConfirmation(DialogUtil.Listener listener);

    void showConnectionUpdateError();

    void showOpeningConversationError();

    void onCurrentUserMissingCrossPodIMEntitlement(Contact otherMember);

    void onAnotherUserMissingCrossPodIMEntitlement(Contact otherMember);

    final class Proxy
    extends IBaseView.Proxy<NotificationsView>
    implements NotificationsView
    {
        @Override
        public void onChannelMessagesLoaded(List<Message> results, boolean hasSkipped)
        {
            invoke(it -> it.onChannelMessagesLoaded(results, hasSkipped));
        }

        @Override
        public void onChannelMessagesLoadFailed()
        {
            invoke(NotificationsView::onChannelMessagesLoadFailed);
        }

        @Override
        public void displayData(List objects)
        {
            invoke(it -> it.displayData(objects));
        }

        @Override
        public void showConversation(String threadId, @Nullable String messageId)
        {
            invoke(it -> it.showConversation(threadId, messageId));
        }

        @Override
        public void showPost(String messageId)
        {
            invoke(it -> it.showPost(messageId));
        }

        @Override
        public void showProfile(String userId)
        {
            invoke(it -> it.showProfile(userId));
        }

        @Override
        public void showJoinRoomConfirmation(DialogUtil.Listener listener)
        {
            invoke(it -> it.showJoinRoomConfirmation(listener));
        }

        @Override
        public void showConnectionUpdateError()
        {
            invoke(NotificationsView::showConnectionUpdateError);
        }

        @Override
        public void showOpeningConversationError()
        {
            invoke(NotificationsView::showOpeningConversationError);
        }

        @Override
        public void onCurrentUserMissingCrossPodIMEntitlement(Contact otherMember)
        {
            invoke(it -> it.onCurrentUserMissingCrossPodIMEntitlement(otherMember));
        }

        @Override
        public void onAnotherUserMissingCrossPodIMEntitlement(Contact otherMember)
        {
            invoke(it -> it.onAnotherUserMissingCrossPodIMEntitlement(otherMember));
        }

        @NonNull
        @Override
        public NotificationsView returnThis()
        {
            // Gives IBaseView.Proxy the proxy itself, typed as NotificationsView.
            return this;
        }
    }
}
