/*
 * Holds the merged, date-ordered list of bookmarks and drives the bookmarks view. It fetches the
 * first page when a view attaches and asks for older pages from the oldest date it holds. It
 * merges each fetched page into its list within the time window that page covers. Bookmark events
 * from the event bus add or drop single entries. After each change it pushes the whole list to the
 * view, and it passes navigation and unbookmark requests on to the view and the manager.
 */
package com.torrotra.android.bookmarks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.eventbus.MessageBookmarkEvent;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookmarksPresenter extends BaseReactivePresenter<IBookmarksView>
    implements BookmarksManager.Listener {

    @NonNull
    private final BookmarksManager bookmarksManager;

    /**
     * Replaced rather than changed in place by each merge, and handed to the view after every
     * update.
     */
    private List<MessageDetail> bookmarks = new ArrayList<>();
    private BookmarkOrderComparator bookmarkOrderComparator = new BookmarkOrderComparator();
    private BookmarkEqualityHashComparator bookmarkEqualityHashComparator
        = new BookmarkEqualityHashComparator();

    private BookmarksPresenter(@NonNull BookmarksManager bookmarksManager) {
        super(new IBookmarksView.Proxy());
        this.bookmarksManager = bookmarksManager;
        // Listens to manager callbacks for the presenter's lifetime; onDestroyed removes the
        // listener.
        bookmarksManager.addListener(this);
    }

    @NonNull
    public static BookmarksPresenter newInstance() {
        BookmarksManager bookmarksManager = new BookmarksManager();
        return new BookmarksPresenter(bookmarksManager);
    }

    @Override
    public void onLoadingFinished(boolean success) {
        getView().onLoadingFinished(success);
    }

    @Override
    public void takeView(@NonNull IBookmarksView view) {
        super.takeView(view);
        // Zero for both bounds asks for the newest page; a zero toTime is read as unbounded when
        // the result arrives.
        bookmarksManager.fetchBookmarks(0L, 0L);
    }

    @Override
    public void onDestroyed() {
        bookmarksManager.removeListener(this);
        super.onDestroyed();
    }

    @Override
    public void onFetchBookmarksCompleted(@NonNull List<MessageDetail> bookmarks,
                                          long fromTime, long toTime, int limit) {
        // A full page may have older bookmarks beyond it, so the merge window shrinks to the first
        // and last returned dates. For example, if the first is dated 900 and the last 500, the
        // window is 500 inclusive to 901 exclusive, since the range check is half open. A short
        // page keeps the requested fromTime, and a zero toTime becomes Long.MAX_VALUE so the
        // window has no upper end.
        if (bookmarks.size() == limit) {
            fromTime = getLastBookmarkDate(bookmarks);
            toTime = getBookmarkDate(bookmarks, 0) + 1; // include this one
        } else if (toTime == 0) {
            toTime = Long.MAX_VALUE;
        }
        this.bookmarks = ListUtils.mergeNewContent(this.bookmarks, bookmarks, bookmarkOrderComparator,
            bookmarkEqualityHashComparator, new BatchUpdateRangeContext(fromTime, toTime));

        // This presenter passes false for chatroomModeEnabled on every update.
        getView().onFetchBookmarksCompleted(this.bookmarks, false);
    }

    private static long getLastBookmarkDate(@NonNull List<MessageDetail> bookmarks) {
        return getBookmarkDate(bookmarks, bookmarks.size() - 1);
    }

    /**
     * Returns 0 for an empty list, so loadMore with nothing loaded repeats the initial request.
     */
    private static long getBookmarkDate(@NonNull List<MessageDetail> bookmarks, int position) {
        if (CollectionUtils.isEmpty(bookmarks) || position > bookmarks.size()) {
            return 0;
        }

        return bookmarks.get(position).getMessage().bookmarkDate;
    }

    @Override
    public void onFetchBookmarksFailed() {
        getView().onFetchBookmarksFailed();
    }

    public void loadMore() {
        // Pages backwards, using the oldest held date as the upper bound and 0 as the start.
        bookmarksManager.fetchBookmarks(0L, getLastBookmarkDate(bookmarks));
    }

    public void viewMessage(@NonNull Message message) {
        // Posts open in the post screen, and other thread types open the conversation at that
        // message; each navigation is also tracked for analytics.
        if (message.threadType == ConversationThread.ThreadType.ConversationThreadPost) {
            getView().showPost(message.messageId);
            SymphonyAnalytics.trackNavigationToBookmarkedPost(message);
        } else {
            getView().showConversation(message.threadId, message.messageId);
            SymphonyAnalytics.trackNavigationToBookmarkedMessage(message);
        }
    }

    public void unbookmarkMessage(@NonNull Message message) {
        bookmarksManager.unbookmark(message);
    }

    /**
     * Delivered on the main thread; the stream is looked up first so the entry is built with its
     * stream data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageBookmarkEvent(MessageBookmarkEvent messageBookmarkEvent) {
        Message originalMessage = messageBookmarkEvent.getMessage();
        addSubscription(DataServer.instance()
            .getStreamAsync(originalMessage.threadId)
            .subscribe(streamData -> onMessageBookmark(originalMessage, streamData)));
    }

    private void onMessageBookmark(@NonNull Message message, @Nullable StreamData streamData) {
        MessageDetail messageDetail = new MessageDetail(message, streamData);
        // A bookmarked message is merged into the ordered list, with the equality comparator
        // matching any existing entry. Otherwise the list is filtered with a predicate that
        // matches that same entry.
        if (message.isBookmarked) {
            bookmarks = ListUtils.mergeNewEntry(bookmarks, messageDetail, bookmarkOrderComparator,
                bookmarkEqualityHashComparator);
        } else {
            bookmarks = ListUtils.filterElements(bookmarks, input -> bookmarkEqualityHashComparator.equals(input, messageDetail));
        }

        getView().onFetchBookmarksCompleted(bookmarks, false);
    }

    /**
     * Tells the merge which held entries lie in the fetched window: bookmarkDate from
     * actualFromTime inclusive up to actualToTime exclusive.
     */
    public static final class BatchUpdateRangeContext implements ListUtils.UpdateRangeContext<MessageDetail> {
        private final long actualFromTime;
        private final long actualToTime;

        private BatchUpdateRangeContext(long actualFromTime, long actualToTime) {
            this.actualFromTime = actualFromTime;
            this.actualToTime = actualToTime;
        }

        @Override
        public final boolean isInUpdateRange(@NonNull MessageDetail messageDetail) {
            Message msg = messageDetail.getMessage();
            return actualFromTime <= msg.bookmarkDate && msg.bookmarkDate < actualToTime;
        }
    }
}
