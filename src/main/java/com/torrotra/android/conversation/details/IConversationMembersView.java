/*
 * Declares the callbacks the members presenter sends to its screen: room details loaded or failed,
 * the result of removing a user, and the result of an ownership change. Its Proxy forwards each
 * one to invoke as a lambda or method reference. The presenter hands a new Proxy to its base
 * class.
 */
package com.torrotra.android.conversation.details;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.StreamData;

public interface IConversationMembersView extends IBaseView {

    void onRoomDetailsLoaded(StreamData streamDetails);

    void onRoomDetailsLoadFailed();

    void onUserRemoveFailed();

    void onUserRemoved(boolean isRemovedUserCurrentUser);

    void onOwnershipChanged();

    void onOwnershipChangeFailed();


    final class Proxy extends IBaseView.Proxy<IConversationMembersView>
            implements IConversationMembersView {

        @Override
        public void onRoomDetailsLoaded(final StreamData streamDetails) {
            invoke(view -> view.onRoomDetailsLoaded(streamDetails));
        }

        @Override
        public void onRoomDetailsLoadFailed() {
            invoke(IConversationMembersView::onRoomDetailsLoadFailed);
        }

        @Override
        public void onUserRemoveFailed() {
            invoke(IConversationMembersView::onUserRemoveFailed);
        }

        @Override
        public void onUserRemoved(final boolean isRemovedUserCurrentUser) {
            invoke(view -> view.onUserRemoved(isRemovedUserCurrentUser));
        }

        @Override
        public void onOwnershipChanged() {
            invoke(IConversationMembersView::onOwnershipChanged);
        }

        @Override
        public void onOwnershipChangeFailed() {
            invoke(IConversationMembersView::onOwnershipChangeFailed);
        }

        /**
         * Returns the proxy itself typed as the view interface, which the generic base class
         * needs.
         */
        @NonNull
        @Override
        public IConversationMembersView returnThis() {
            return this;
        }
    }
}
