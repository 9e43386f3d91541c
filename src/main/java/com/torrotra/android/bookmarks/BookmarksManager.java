/*
 * Works with the data layer to fetch pages of bookmarked messages and to remove a bookmark, and
 * reports results to registered listeners. A fetch runs the request and decrypts each returned
 * message. It then stores the decrypted messages locally, pairs them with their streams as message
 * details, and hands them on with the request's time range and limit. Unbookmarking writes a
 * changed local copy before asking the server to delete. On any failure it writes the original
 * message back and signals that failure.
 */
package com.torrotra.android.bookmarks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.MessagesDecryptionObservable;
import com.torrotra.android.core.api.request.bookmark.BookmarksRequest;
import com.torrotra.android.core.api.request.bookmark.DeleteBookmarkRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.MessageBookmarkFailedEvent;
import com.torrotra.android.utils.CloningBooth;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class BookmarksManager extends NonObservingBaseManager<BookmarksManager.Listener> {

    /**
     * Page size sent with every request; the presenter treats a result of exactly this many as a
     * full page.
     */
    private static final int BATCH_SIZE = 10;

    /**
     * Callbacks for a fetched page with the range it was requested for, a fetch failure, and the
     * outcome of an unbookmark.
     */
    public interface Listener {
        void onFetchBookmarksCompleted(@NonNull List<MessageDetail> bookmarks,
                                       long from, long to, int count);

        void onFetchBookmarksFailed();

        void onLoadingFinished(boolean success);
    }

    public BookmarksManager() {
        super(Listener.class);
    }

    public void unbookmark(@NonNull Message message) {
        // Works on a clone, so the caller's message keeps its bookmark fields and revert can write
        // it back as it was.
        final Message clone = CloningBooth.clone(message, Message.CLONING_BOOTH);
        clone.isBookmarked = false;
        clone.bookmarkDate = 0L;
        final DeleteBookmarkRequest request = new DeleteBookmarkRequest(clone.messageId);

        // andThen starts the delete request only after the local insert completes.
        DataServer.instance().insertMessageAsync(clone)
            .andThen(DataServer.instance().execute(request))
            .subscribe(response -> {
                // An error response and a thrown error both take the revert path with the original
                // message.
                if (response.isError()) {
                    revert(message);
                } else {
                    SymphonyAnalytics.trackUnbookmarkEvent(message);
                    allListeners().onLoadingFinished(true);
                }
            }, e -> revert(message));
    }

    private void revert(@NonNull final Message message) {
        // onErrorComplete turns a failed re-insert into completion, so listeners still hear the
        // failure and the failure event is still posted.
        DataServer.instance().insertMessageAsync(message).onErrorComplete()
            .subscribe(() -> {
                allListeners().onLoadingFinished(false);
                EventBus.getDefault().post(new MessageBookmarkFailedEvent(message, false));
            });
    }

    public void fetchBookmarks(long startDate, long endDate) {
        final BookmarksRequest request = new BookmarksRequest(startDate, endDate, BATCH_SIZE);
        DataServer.instance().execute(request)
            .subscribe(this::onFetchBookmarksCompleted, this::onFetchBookmarksFailed);
    }

    private void onFetchBookmarksCompleted(@NonNull DataResponse dataResponse) {
        List<Message> messages = getMessages(dataResponse);
        toStreamDatas(messages);

        // Messages are decrypted before being stored; if the decryption stream errors, onError
        // reports the page as failed and nothing from it is stored.
        RxUtils.makeObservable(MessagesDecryptionObservable.createObservableFromStreamsMessage(messages))
            .subscribe(new Subscriber<Message>() {
                private final List<Message> deErroredMessages = new ArrayList<>();

                @Override
                public void onCompleted() {
                    // Stores the decrypted messages, then loads their streams and pairs each
                    // message with its stream.
                    DataServer.instance().insertMessagesAsync(deErroredMessages)
                        .andThen(DataServer.instance().getStreamsForMessagesAsync(deErroredMessages))
                        .map(streams -> MessageUtil.toMessageDetails(deErroredMessages, streams))
                        .subscribe(bookmarks -> {
                            // The request is read back from the response so listeners get the
                            // from, to and limit that produced this page.
                            BookmarksRequest request = (BookmarksRequest) dataResponse.getRequest();
                            allListeners().onFetchBookmarksCompleted(bookmarks,
                                request.getFromTime(), request.getToTime(), request.getLimit());
                        }, e -> allListeners().onFetchBookmarksFailed());
                }

                @Override
                public void onError(Throwable e) {
                    allListeners().onFetchBookmarksFailed();
                }

                @Override
                public void onNext(Message message) {
                    deErroredMessages.add(message);
                }
            });
    }

    @NonNull
    private static List<StreamData> toStreamDatas(@Nullable List<Message> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return new ArrayList<>();
        }
        return Lists.transform(messages, input -> {
            StreamData streamData = new StreamData();
            streamData.stream.threadId = input.threadId;
            streamData.stream.publicRoom = !input.isPrivate;
            streamData.stream.type = input.threadType;
            return streamData;
        });
    }

    private void onFetchBookmarksFailed(@NonNull Throwable throwable) {
        allListeners().onFetchBookmarksFailed();
    }

    @SuppressWarnings("unchecked")
    private List<Message> getMessages(@NonNull DataResponse dataResponse) {
        return (List<Message>) dataResponse.get("bookmarks");
    }
}
