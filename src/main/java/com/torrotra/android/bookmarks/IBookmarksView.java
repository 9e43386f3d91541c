/*
 * Declares what the presenter can ask of the bookmarks screen: show a bookmark list or a load
 * failure, and open a post or a conversation. The nested Proxy implements the same calls by
 * passing each one to invoke as a lambda on the view. The presenter is constructed with this
 * Proxy.
 */
package com.torrotra.android.bookmarks;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.MessageDetail;

import java.util.List;

public interface IBookmarksView extends IBaseView {

    void onFetchBookmarksCompleted(@NonNull List<MessageDetail> bookmarks,
                                   boolean chatroomModeEnabled);

    void onFetchBookmarksFailed();

    void showPost(@NonNull String postId);

    void showConversation(@NonNull String threadId, @NonNull String messageId);

    /**
     * Each override wraps its arguments in a lambda so that invoke can apply it to the view held
     * by the base proxy.
     */
    final class Proxy extends IBaseView.Proxy<IBookmarksView> implements IBookmarksView {

        @Override
        public void onFetchBookmarksCompleted(@NonNull List<MessageDetail> bookmarks,
                                              boolean chatroomModeEnabled) {
            invoke(view -> view.onFetchBookmarksCompleted(bookmarks, chatroomModeEnabled));
        }

        @Override
        public void onFetchBookmarksFailed() {
            invoke(IBookmarksView::onFetchBookmarksFailed);
        }

        @Override
        public void showPost(@NonNull String postId) {
            invoke(view -> view.showPost(postId));
        }

        @Override
        public void showConversation(@NonNull String threadId, @NonNull String messageId) {
            invoke(view -> view.showConversation(threadId, messageId));
        }

        @NonNull
        @Override
        public IBookmarksView returnThis() {
            return this;
        }
    }
}
