/*
 * Makes sure a message of a thread is stored locally, fetching and decrypting it when needed, then
 * reports arrival or failure to listeners. If the thread's stream is not stored, it is fetched
 * first: an IM conversation, or a room after checking that the user is a participant.
 * receivedStream stores that stream and continues with retrieveNonCacheMessage. If the stream is
 * stored, the message is looked up by id, then by object hash, and fetched from the server only
 * when both miss. Fetched messages are decrypted, inserted and used to update the thread's last
 * messages before listeners are notified. Request additional properties carry the thread and
 * message ids through to the response handlers.
 */
package com.torrotra.android.pubnub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageChatType;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.MessagesDecryptionObservable;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.IMConversationRequest;
import com.torrotra.android.core.api.request.MessageByIdRequest;
import com.torrotra.android.core.api.request.MessageRequest;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.request.room.RoomsParticipationRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.canaryflags.CanaryFlag;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;

public class MessageRequestManager extends NonObservingBaseManager<MessageRequestManager.IMessageListener> {

    /**
     * Request property key for the message id, read back from the response's request in every
     * response handler.
     */
    private static final String MESSAGE_ID = "message_id";
    /**
     * Property key for the thread id on stream requests only; message requests use the literal
     * "thread_id", so each handler must read the key its request set.
     */
    private static final String THREAD_ID = "MessageRequestManager.threadId";
    /**
     * Page size of the non-canary message fetch in retrieveNonCacheMessage.
     */
    private static final int MESSAGE_LIMIT = 5;
    /**
     * Page size used by prefetchMessagesForThread.
     */
    private static final int PREFETCH_MESSAGE_LIMIT = 1000;

    public MessageRequestManager() {
        super(IMessageListener.class);
    }

    public void retrieveMessage(String threadId, String messageId, ConversationThread.ThreadType threadType) {
        // Maps the thread type to a chat type: Team gives CHATROOM, Im gives INSTANT_CHAT, and any
        // other type gives null.
        final MessageChatType messagChatType;
        if (threadType == ConversationThread.ThreadType.ConversationThreadTeam) {
            messagChatType = MessageChatType.CHATROOM;
        } else if (threadType == ConversationThread.ThreadType.ConversationThreadIm) {
            messagChatType = MessageChatType.INSTANT_CHAT;
        } else {
            messagChatType = null;
        }
        // Object hash and timestamp are not known here, so only an id lookup and an untimed fetch
        // are possible downstream.
        retrieveMessage(threadId, messageId, null, messagChatType, null);
    }

    public void retrieveMessage(@NonNull String threadId, @NonNull String messageId,
                                @Nullable String stringObjectHash, @Nullable MessageChatType chatType,
                                @Nullable Long timestamp) {
        // The stored stream decides the path: without it, the thread itself must be fetched first,
        // chosen by chat type.
        DataServer.instance().getStreamByIdAsync(threadId).subscribe(stream -> {
            if (stream == null) {
                if (MessageChatType.INSTANT_CHAT == chatType) {
                    retrieveInstantMessage(threadId, messageId);
                } else if (MessageChatType.CHATROOM == chatType) {
                    retrieveRoomMessage(threadId, messageId);
                }
                // With a null chat type and no stored stream, the method returns without issuing
                // any request.
                return;
            }
            retrieveMessage(threadId, messageId, stringObjectHash, timestamp);
        });
    }

    private void retrieveInstantMessage(@NonNull final String threadId, @NonNull final String messageId) {
        DataRequest request = new IMConversationRequest(threadId);
        // Both ids ride on the request so receivedStream can recover them from the response.
        request.addAdditionalProperty(MESSAGE_ID, messageId);
        request.addAdditionalProperty(THREAD_ID, threadId);
        DataServer.instance().execute(request).subscribe(this::receivedStream);
    }

    private void retrieveRoomMessage(@NonNull final String threadId, @NonNull final String messageId) {
        DataServer.instance().getUserIdAsync().subscribe(userId -> {
            RoomsParticipationRequest roomRequest = new RoomsParticipationRequest(userId);
            DataServer.instance().execute(roomRequest).subscribe(dataResponse -> {
                if (dataResponse.isError()) {
                    Log.e("RoomsParticipationRequest Error: " + dataResponse.toString());
                    allListeners().onNewMessageRetrieveFailed(threadId, messageId);
                    return;
                }
                // Visible and hidden rooms are merged, so a hidden room still counts as joined.
                final List<StreamData> streamDatas = dataResponse.get("result");
                streamDatas.addAll(dataResponse.get("hidden_result"));
                // Builds a view of the thread ids of the merged rooms; for example, rooms "a" and
                // "b" with threadId "b" pass the check and fetch room "b".
                Collection<String> roomIds = Collections2.transform(streamDatas, data -> data.stream.threadId);
                if (roomIds.contains(threadId)) {
                    DataRequest dataRequest = new RoomRequest(threadId);
                    dataRequest.addAdditionalProperty(MESSAGE_ID, messageId);
                    dataRequest.addAdditionalProperty(THREAD_ID, threadId);
                    DataServer.instance().execute(dataRequest).subscribe(this::receivedStream);
                } else {
                    // The user is not a participant, so no room request is made and failure is
                    // reported.
                    Log.e("The user is not on the " + threadId.toUpperCase() + " room");
                    allListeners().onNewMessageRetrieveFailed(threadId, messageId);
                }
            }, throwable -> {
                Log.e(throwable, "Could not retrieve user rooms.");
                allListeners().onNewMessageRetrieveFailed(threadId, messageId);
            });
        });
    }

    private void retrieveMessage(@NonNull String threadId, @NonNull String messageId,
                                 @Nullable String stringObjectHash, @Nullable Long timestamp) {
        //check message exist in db
        DataServer.instance().getMessageAsync(messageId).flatMap(message -> {
            // The object-hash lookup runs only when the id lookup missed and a hash was given; a
            // null or empty hash passes the null on and leads to a server fetch.
            if (message == null && StringUtils.isNotEmpty(stringObjectHash)) {
                return DataServer.instance().getMessageByObjectHashAsync(stringObjectHash);
            } else {
                return Observable.just(message);
            }
        }).subscribe(message -> {
            if (message == null) {
                retrieveNonCacheMessage(threadId, messageId, timestamp);
            } else {
                // Reports the stored message's own id, which can differ from the requested id when
                // it was found by object hash.
                allListeners().onNewMessageArrive(threadId, message.messageId);
            }
        });
    }

    public void prefetchMessagesForThread(final @NonNull String threadId,
                                          @NonNull String messageId) {
        // Uses the same message request as a normal fetch but with the larger limit, and no
        // timestamp, and routes the result to the prefetch callbacks.
        retrieveNonCacheMessageHelper(threadId, messageId, PREFETCH_MESSAGE_LIMIT, null).subscribe(this::receivePrefetchMessageResponse);
    }

    private void retrieveNonCacheMessage(@NonNull String threadId,
                                         @NonNull String messageId, @Nullable Long timestamp) {
        // The canary flag selects between fetching the single message by id and fetching a page of
        // thread messages.
        if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
            retrieveById(messageId).subscribe(dataResponse ->
                    receiveMessageByIdResponse(threadId, messageId, dataResponse));
        } else {
            retrieveNonCacheMessageHelper(threadId, messageId, MESSAGE_LIMIT, timestamp)
                    .subscribe(this::receiveMessageResponse);
        }
    }

    private Observable<DataResponse> retrieveById(@NonNull String messageId) {
        return DataServer.instance().execute(new MessageByIdRequest(messageId, true));
    }

    private void receiveMessageByIdResponse(@NonNull String threadId,
                                            @NonNull String messageId,
                                            @NonNull DataResponse dataResponse) {
        if (dataResponse.isError()) {
            allListeners().onNewMessageRetrieveFailed(threadId, messageId);
            return;
        }

        // A successful response can still lack a message, and that is reported as failure.
        Message message = dataResponse.get("message");
        if (message == null) {
            allListeners().onNewMessageRetrieveFailed(threadId, messageId);
            return;
        }
        // Ids come from the returned message rather than the arguments, so later callbacks use the
        // server's thread and message ids.
        String receivedMessageId = message.messageId;
        String receivedThreadId = message.threadId;

        // The message's stream must already be stored; otherwise failure is reported and nothing
        // is inserted.
        DataServer.instance().getStreamAsync(receivedThreadId).subscribe(streamData -> {
            if (streamData == null) {
                allListeners().onNewMessageRetrieveFailed(receivedThreadId, receivedMessageId);
                return;
            }

            List<Message> messages = new ArrayList<>();
            messages.add(message);

            RxUtils.makeObservable(MessagesDecryptionObservable.createObservableFromStreamsMessage(messages)).subscribe(new Subscriber<Message>() {
                // Collects decrypted messages; it shadows the outer list, which holds the messages
                // before decryption.
                private final List<Message> messages = new ArrayList<>();

                @Override
                public void onCompleted() {
                    // Decrypted messages are inserted before the thread's last messages are
                    // updated, and listeners are told only after both finish.
                    DataServer.instance().insertMessagesAsync(messages)
                            .andThen(DataServer.instance().updateLastMessagesAsync(messages, receivedThreadId, false))
                            .subscribe(() ->
                                    allListeners().onNewMessageArrive(receivedThreadId, receivedMessageId));
                }

                @Override
                public void onError(Throwable e) {
                    allListeners().onNewMessageRetrieveFailed(receivedThreadId, receivedMessageId);
                }

                @Override
                public void onNext(Message message) {
                    messages.add(message);
                }
            });
        });
    }

    private Observable<DataResponse> retrieveNonCacheMessageHelper(@NonNull String threadId,
                                                                   @NonNull String messageId, int limit,
                                                                   @Nullable Long timestamp) {


        // Requests up to limit messages newer than the timestamp; a null timestamp is passed
        // straight into the request.
        DataRequest dataRequest = new MessageRequest(threadId,
                timestamp,
                MessageRequest.Direction.Newer, limit);
        // These properties are read back in receiveMessageResponse and
        // receivePrefetchMessageResponse through the response's request.
        dataRequest.addAdditionalProperty("thread_id", threadId);
        dataRequest.addAdditionalProperty(MESSAGE_ID, messageId);
        return DataServer.instance().execute(dataRequest);
    }

    private void receiveMessageResponse(@NonNull DataResponse dataResponse) {
        // Ids are read before the error check so a failure callback still gets them.
        String threadId = dataResponse.getRequest().getAdditionalProperty("thread_id");
        String messageId = dataResponse.getRequest().getAdditionalProperty(MESSAGE_ID);
        List<Message> messages = dataResponse.get("messages");

        // A missing thread id or message list counts as failure, like an error response.
        if (dataResponse.isError() || threadId == null || messages == null) {
            allListeners().onNewMessageRetrieveFailed(threadId, messageId);
            return;
        }

        DataServer.instance().getStreamAsync(threadId).subscribe(streamData -> {
            if (streamData == null) {
                allListeners().onNewMessageRetrieveFailed(threadId, messageId);
                return;
            }

            // Messages are decrypted one by one and collected; insertion waits for completion so a
            // partial batch is never stored.
            RxUtils.makeObservable(MessagesDecryptionObservable.createObservableFromStreamsMessage(messages))
                    .subscribe(new Subscriber<Message>() {
                        private final List<Message> messages = new ArrayList<>();

                        @Override
                        public void onCompleted() {
                            DataServer.instance().insertMessagesAsync(messages)
                                    .andThen(DataServer.instance().updateLastMessagesAsync(messages, threadId, false))
                                    .subscribe(() ->
                                            allListeners().onNewMessageArrive(threadId, messageId));
                        }

                        @Override
                        public void onError(Throwable e) {
                            allListeners().onNewMessageRetrieveFailed(threadId, messageId);
                        }

                        @Override
                        public void onNext(Message message) {
                            messages.add(message);
                        }
                    });
        });
    }

    /**
     * Same steps as receiveMessageResponse, but success and failure go to the prefetch callbacks
     * instead.
     */
    private void receivePrefetchMessageResponse(@NonNull DataResponse dataResponse) {
        String threadId = dataResponse.getRequest().getAdditionalProperty("thread_id");
        String messageId = dataResponse.getRequest().getAdditionalProperty(MESSAGE_ID);
        List<Message> messages = dataResponse.get("messages");

        if (dataResponse.isError() || threadId == null || messages == null) {
            allListeners().onPrefetchMessageFailed(threadId, messageId);
            return;
        }

        DataServer.instance().getStreamAsync(threadId).subscribe(streamData -> {
            if (streamData == null) {
                allListeners().onPrefetchMessageFailed(threadId, messageId);
                return;
            }

            RxUtils.makeObservable(MessagesDecryptionObservable.createObservableFromStreamsMessage(messages))
                    .subscribe(new Subscriber<Message>() {
                        private final List<Message> messages = new ArrayList<>();

                        @Override
                        public void onCompleted() {
                            DataServer.instance().insertMessagesAsync(messages)
                                    .andThen(DataServer.instance().updateLastMessagesAsync(messages, threadId, false))
                                    .subscribe(() ->
                                            allListeners().onPrefetchMessage(threadId, messageId));
                        }

                        @Override
                        public void onError(Throwable e) {
                            allListeners().onPrefetchMessageFailed(threadId, messageId);
                        }

                        @Override
                        public void onNext(Message message) {
                            messages.add(message);
                        }
                    });
        });
    }

    /**
     * Handles the response of a stream request: stores the received {@link StreamData}
     * and then fetches the requested message.
     * @param dataResponse Data response object that wraps {@link StreamData} object
     */
    private void receivedStream(@NonNull final DataResponse dataResponse) {
        // These keys match the ones set by retrieveInstantMessage and retrieveRoomMessage.
        String messageId = dataResponse.getRequest().getAdditionalProperty(MESSAGE_ID);
        String threadId = dataResponse.getRequest().getAdditionalProperty(THREAD_ID);
        if (dataResponse.isError()) {
            allListeners().onNewMessageRetrieveFailed(threadId, messageId);
        } else {
            StreamData data = dataResponse.get("stream");
            // The message fetch uses the thread id of the returned stream, with no timestamp.
            DataServer.instance().insertStreamsAsync(Collections.singletonList(data)).subscribe(() -> // fetch the message once the stream is stored
                    retrieveNonCacheMessage(data.stream.threadId, messageId, null));
        }
    }

    /**
     * Callbacks for single-message retrieval and for prefetch, each given the thread and message
     * ids.
     */
    public interface IMessageListener {
        void onNewMessageArrive(String threadId, String messageId);
        void onNewMessageRetrieveFailed(String threadId, String messageId);
        void onPrefetchMessage(String threadId, String messageId);
        void onPrefetchMessageFailed(String threadId, String messageId);
    }
}
