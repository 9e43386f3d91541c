/*
 * Coordinates a conversation's messages between the local store and the server: it loads pages of
 * messages, sends, resends and deletes messages, and reports results to listeners through
 * allListeners(). Each public load starts a server request and a cache read together. Listeners
 * first get cached messages with fromLocals true. After the server batch is decrypted and stored
 * and the fetched-timestamp bounds are updated, they get a fresh cache read. Request parameters
 * travel on each DataRequest as additional properties under the *_KEY constants, and
 * insertMessages reads them back to choose between another cache read and a chained server
 * request. A single mLoadingFromServer flag, set by the server-load methods and cleared by
 * receivedMessages, drops new server loads while one started by those methods is pending.
 */
package com.torrotra.android.conversation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageBodyEntity;
import com.torrotra.android.core.api.coreObjects.MessageResponseStatus;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.MessagesDecryptionObservable;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageByIdRequest;
import com.torrotra.android.core.api.request.MessageRequest;
import com.torrotra.android.core.api.request.MessageSendRequest;
import com.torrotra.android.core.api.request.SetHiddenStreamRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.MessageStateUpdatedEvent;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;

public class ConversationManager extends NonObservingBaseManager<ConversationManager.IConversationManagerListener> {

    /**
     * Running total of messages received across an up-to chain. This and the keys below name
     * additional properties on outgoing DataRequests, which the response handler reads back
     * through response.getRequest() to know which load a batch belongs to.
     */
    private static final String LOADED_SO_FAR_KEY = "LOADED_SO_FAR_KEY";
    /**
     * True for older-direction loads. In insertMessages it chooses a cache re-read before the
     * timestamp instead of the newer-direction continuation logic.
     */
    private static final String IS_BEFORE_KEY = "IS_BEFORE_KEY";
    /**
     * Bound used for the request. It is null for an initial load and for the first up-to request,
     * and the later cache read then turns null into Long.MAX_VALUE or 0.
     */
    private static final String TIMESTAMP_KEY = "TIMESTAMP_KEY";
    /**
     * Id of the last message of the previous up-to batch. When a new batch ends with the same id,
     * the start of the stream is taken as reached.
     */
    private static final String LAST_LOADED_MESSAGE_ID_KEY = "LAST_LOADED_MESSAGE_ID_KEY";
    /**
     * Present only in the up-to series started by loadMessagesUpTo. Its presence switches
     * insertMessages into that branch.
     */
    private static final String SOURCE_MESSAGE_ID_KEY = "SOURCE_MESSAGE_ID_KEY";
    /**
     * Page size. It is copied unchanged into every chained request and compared with the batch
     * size to decide whether newer messages may remain.
     */
    private static final String COUNT_KEY = "COUNT_KEY";
    /**
     * Cap on the running total. Once LOADED_SO_FAR exceeds it, the up-to chain stops even if the
     * message was not found.
     */
    private static final String MAX_BEFORE_GIVING_UP_KEY = "MAX_BEFORE_GIVING_UP_KEY";

    /**
     * Callbacks raised on allListeners(). Most arrive from Rx subscriptions rather than from the
     * calling method, and the fromLocals flags separate first cache reads from the reads done
     * after a server batch is stored.
     */
    public interface IConversationManagerListener {

        /**
         * Raised by retrieveMessage after the fetched message has been written to the local store.
         */
        void onMessageReady(Message message);

        /**
         * Messages loaded from server/local DB
         *
         * @param fromLocals      is load from local to show ASAP, then more will be called from server.
         */
        void onMessagesLoaded(@NonNull List<Message> messages, boolean fromLocals);

        /**
         * fromLocals is true when a first cache read failed. It is false for cache reads after a
         * server load and for every failure of a server response or its decryption.
         */
        void onMessageLoadingFailed(boolean fromLocals);

        /**
         * Raised for each server batch of a known stream once decryption of its messages has been
         * subscribed, whether or not decryption later succeeds.
         */
        void onFetchKeyStarted();

        /**
         * Receives the locally stored message, looked up by cmid after the server accepted the
         * send.
         */
        void onMessageSent(@NonNull Message message);

        /**
         * Only raised with a non-empty set of ids taken from the read-receipt request.
         */
        void onMessagesMarkedAsRead(@NonNull Set<String> messageIds);

        /**
         * Raised when a delete has refreshed the stream's last messages, when a send is queued or
         * rejected for an empty body, and when a message with queued attachments has been stored.
         */
        void onMessagesChanged();

        /**
         * The cmid comes from the response's extra property, so it identifies the local message
         * that failed.
         */
        void onMessageSendFailed(@NonNull MessageResponseStatus responseStatus, @NonNull String cmid);
    }

    /**
     * Timestamp of the newest fetched message
     */
    private Long mNewestFetchedMessageTimeStamp;
    /**
     * Ingestion date of the oldest message seen in any server batch. It stays null until the first
     * non-empty batch is stored, which makes loadOlderMessages behave like an initial load.
     */
    private Long mOldestFetchedMessageTimeStamp;

    /**
     * One flag for both directions: while any server load is pending, older, newer and
     * continuation requests are all dropped. The load methods set it before executing, and
     * receivedMessages clears it as its first step, including on errors.
     */
    private boolean mLoadingFromServer = false;

    public ConversationManager() {
        super(IConversationManagerListener.class);
    }

    /**
     * Pages backwards from the oldest ingestion date fetched so far. With nothing fetched yet, the
     * null bound makes the cache read start at Long.MAX_VALUE.
     */
    public void loadOlderMessages(@NonNull final String streamId, final int count) {
        loadMessagesBefore(streamId, mOldestFetchedMessageTimeStamp, count);
    }

    /**
     * Without a known newest timestamp there is no anchor to page forward from, so it falls back
     * to the initial load.
     */
    public void loadNewerMessages(@NonNull final String streamId, final int count) {
        if (mNewestFetchedMessageTimeStamp != null) {
            loadMessagesAfter(streamId, mNewestFetchedMessageTimeStamp, count);
        } else {
            loadInitialMessages(streamId, count);
        }
    }

    /**
     * The null bound makes the cache query start at Long.MAX_VALUE, limited only by count. The
     * server request is sent with the same null timestamp.
     */
    public void loadInitialMessages(@NonNull String streamId, final int count) {
        loadMessagesBefore(streamId, null, count);
    }

    private void loadMessagesBefore(@NonNull final String streamId,
                                    @Nullable final Long timestamp,
                                    final int count) {
        // The server request goes first so it can claim mLoadingFromServer. The cache read is
        // issued even when the server request was dropped, and it reports with fromLocals true.
        loadMessagesFromServerBefore(streamId, timestamp, count);
        loadMessagesFromCacheBefore(streamId, timestamp, count, false);
    }

    private void loadMessagesAfter(@NonNull final String streamId,
                                   @Nullable final Long timestamp,
                                   final int count) {
        // Unlike the older-direction path, this cache read has no count, so it returns every
        // cached message after the timestamp.
        loadMessagesFromServerAfter(streamId, timestamp, count);
        loadMessagesFromCacheAfter(streamId, timestamp, false);
    }

    public void loadMessagesUpTo(@NonNull final String streamId,
                                 @NonNull final String messageId,
                                 final int count,
                                 final int maxBeforeGivingUp) {
        // This loads declared count number of messages up until the message was found. If the message was
        // found among those downloaded we stop. If it wasn't and we have less than @maxBeforeGivingUp downloaded, try
        // again with downloading previous [count] messages.
        DataServer.instance().getMessageAsync(messageId).subscribe(
                (Message message) -> {
                    // Only a message returned by the lookup starts the cache walk toward it. The
                    // server request below is issued in either case.
                    if (message != null) {
                        // NOTE: for the first invocation the list is empty.
                        loadMessagesFromCacheUpTo(streamId, messageId, new ArrayList<>(), count, false);
                    }

                    // Built with bounds 0 and Long.MAX_VALUE and no TIMESTAMP_KEY, and it neither
                    // checks nor sets mLoadingFromServer. LOADED_SO_FAR starts at 0 and each
                    // response adds its batch size. Example with count 50 and maxBeforeGivingUp
                    // 120: full batches give totals 50, 100 and 150, and only 150 exceeds the cap,
                    // so the chain stops after the third batch unless the message turns up
                    // earlier.
                    DataRequest dr = new MessageRequest(streamId, Long.valueOf(0L), Long.valueOf(Long.MAX_VALUE), count);

                    dr.addAdditionalProperty(COUNT_KEY, count);
                    dr.addAdditionalProperty(IS_BEFORE_KEY, true);
                    dr.addAdditionalProperty(SOURCE_MESSAGE_ID_KEY, messageId);
                    dr.addAdditionalProperty(LOADED_SO_FAR_KEY, 0);
                    dr.addAdditionalProperty(MAX_BEFORE_GIVING_UP_KEY, maxBeforeGivingUp);
                    DataServer.instance().execute(dr).subscribe(this::receivedMessages);
                }
        );
    }

    /**
     * Chooses one of three paths. New attachment files win. Otherwise, a referenced message with
     * attachments and no quote in its custom entities has those attachments reused. Everything
     * else, including quotes of messages with attachments, is sent as a plain message.
     */
    public void sendMessage(@NonNull ContentKeyType contentKeyType,
                            @NonNull String streamId,
                            @NonNull String cmid,
                            @NonNull MessageBodyEntity messageBodyEntity,
                            @Nullable Collection<Entity> loadedFilesEntities,
                            @Nullable Collection<Entity> loadedImagesEntities,
                            @Nullable Collection<Entity> resolvedEntities,
                            @Nullable Collection<AttachmentFile> attachments,
                            @Nullable Bundle extras,
                            @Nullable Message referencedMessage) {
        if (CollectionUtils.isNotEmpty(attachments)) {
            initiateSendMessageWithNewAttachments(contentKeyType, streamId, cmid, messageBodyEntity,
                    loadedFilesEntities, loadedImagesEntities, resolvedEntities, attachments, extras, referencedMessage);
        } else if (referencedMessage != null && CollectionUtils.isNotEmpty(referencedMessage.attachments) && !MessageUtil.hasQuote(referencedMessage.customEntities)) {
            initiateSendMessageWithOriginalAttachments(contentKeyType, streamId, cmid, messageBodyEntity,
                    loadedFilesEntities, loadedImagesEntities, resolvedEntities, referencedMessage, referencedMessage.attachments);
        } else {
            // no attachments => send message directly
            initiateSendMessage(contentKeyType, streamId, cmid, messageBodyEntity, loadedFilesEntities,
                    loadedImagesEntities, resolvedEntities, referencedMessage);
        }
    }

    /**
     * The stored message is marked Sending with the current time right away, before the
     * asynchronous rebuild. Its attachments are re-uploaded only where unsent and only when the
     * message is not a quote; otherwise it is queued directly with the caller's ignoreDLP.
     */
    public void resendMessage(@NonNull final String streamId, @NonNull final String cmid,
                              @NonNull final AttachmentUploadObserver.AttachmentUploadObserving observing,
                              boolean ignoreDLP) {

        DataServer.instance().updateMessageStateByCmid(cmid, Message.State.Sending, ClockUtils.currentTimeMillis());

        Message.createResendMessage(cmid, streamId).subscribe(message -> {
            // getMessageByCmid is a synchronous lookup. The messageId of the stored record keys
            // the update that replaces it with the rebuilt message.
            String messageId = DataServer.instance().getMessageByCmid(cmid).messageId;
            DataServer.instance().updateResendMessageByMessageID(messageId, message);

            // Same quote test as in sendMessage: only non-quote messages with attachments go
            // through the upload path.
            if (CollectionUtils.isNotEmpty(message.attachments) && !MessageUtil.hasQuote(message.customEntities)) {
                initiateResendMessageWithAttachments(streamId, message, observing, ignoreDLP);
            } else {
                queueMessageSendRequest(message, ignoreDLP);
            }
        });
    }

    /**
     * send message is canceled
     * @param streamId message stream id
     * @param cmid message cmid
     */
    public void deleteMessage(@NonNull String streamId, @NonNull String cmid) {
        // The steps run strictly in sequence: remove by cmid, read messages through
        // getFirstNonMaestroMessagesBeforeAsync with the bound Long.MAX_VALUE, then refresh the
        // stream's last messages from them with the true flag. Listeners are told only after that
        // update emits.
        DataServer.instance().removeMessageByCmidAsync(cmid)
            .andThen(DataServer.instance().getFirstNonMaestroMessagesBeforeAsync(streamId, Long.MAX_VALUE))
            .flatMap(messages -> DataServer.instance()
                    .updateLastMessagesAsync(messages, streamId, true)
                    .toObservable())
            .subscribe(messages -> allListeners().onMessagesChanged());
    }

    /**
     * The timestamp is also stored under TIMESTAMP_KEY so that insertMessages can re-read the
     * cache from the same bound after the batch is stored.
     */
    private void loadMessagesFromServerBefore(@NonNull final String streamId,
                                              @Nullable final Long timestamp,
                                              final int count) {
        // We already have a request on its way to get older messages from server, don't add another.
        if (mLoadingFromServer) {
            return;
        }
        mLoadingFromServer = true;

        DataRequest dataRequest = new MessageRequest(streamId, timestamp, MessageRequest.Direction.Older, count);
        dataRequest.addAdditionalProperty(TIMESTAMP_KEY, timestamp);
        dataRequest.addAdditionalProperty(COUNT_KEY, count);
        dataRequest.addAdditionalProperty(IS_BEFORE_KEY, true);
        DataServer.instance().execute(dataRequest).subscribe(this::receivedMessages);
    }

    /**
     * IS_BEFORE false sends the response into the newer-direction logic, which compares the batch
     * size with count.
     */
    private void loadMessagesFromServerAfter(@NonNull final String streamId,
                                             @Nullable final Long timestamp,
                                             final int count) {
        // We already have a request on its way to get newer messages from server, don't add another.
        if (mLoadingFromServer) {
            return;
        }
        mLoadingFromServer = true;

        final DataRequest dataRequest = new MessageRequest(streamId, timestamp, MessageRequest.Direction.Newer, count);
        dataRequest.addAdditionalProperty(TIMESTAMP_KEY, timestamp);
        dataRequest.addAdditionalProperty(COUNT_KEY, count);
        dataRequest.addAdditionalProperty(IS_BEFORE_KEY, false);
        DataServer.instance().execute(dataRequest).subscribe(this::receivedMessages);
    }

    /**
     * Called from insertMessages when a newer batch came back full. It keeps the original
     * TIMESTAMP_KEY as the first bound and uses the last message's ingestion date as the second
     * bound of a range request with the same count. It relies on receivedMessages having already
     * cleared the flag; if another load started in between, this continuation is dropped.
     */
    private void continueLoadingMessagesFromServerAfter(@NonNull final String streamId,
                                                        final DataRequest request,
                                                        final Long timeStamp) {
        // We already have a request in progress.
        if (mLoadingFromServer) {
            return;
        }
        mLoadingFromServer = true;
        final int count = (int) request.getAdditionalProperty(COUNT_KEY);
        final long timestamp = (long) request.getAdditionalProperty(TIMESTAMP_KEY);
        final DataRequest dataRequest = new MessageRequest(streamId, timestamp, timeStamp, count);
        dataRequest.addAdditionalProperty(TIMESTAMP_KEY, timestamp);
        dataRequest.addAdditionalProperty(COUNT_KEY, count);
        dataRequest.addAdditionalProperty(IS_BEFORE_KEY, false);
        DataServer.instance().execute(dataRequest).subscribe(this::receivedMessages);
    }

    /**
     * Next step of the up-to chain. It asks for count older messages from the ingestion date of
     * the previous batch's last message. It forwards the source id, the running total and the cap,
     * plus the last id, so the next response can detect a repeated boundary.
     */
    private void continueLoadingMessagesUpToSourceMessage(@NonNull String streamId,
                                                          @NonNull DataRequest request,
                                                          @NonNull String lastLoadedMessageId,
                                                          long timestamp, int loadedSoFarCount) {
        if (mLoadingFromServer) {
            return;
        }
        mLoadingFromServer = true;

        int count = (int) request.getAdditionalProperty(COUNT_KEY);
        int maxBeforeGivingUp = (int) request.getAdditionalProperty(MAX_BEFORE_GIVING_UP_KEY);
        String sourceMessageId = (String) request.getAdditionalProperty(SOURCE_MESSAGE_ID_KEY);

        DataRequest dataRequest = new MessageRequest(streamId, timestamp, MessageRequest.Direction.Older, count);
        dataRequest.addAdditionalProperty(COUNT_KEY, count);
        dataRequest.addAdditionalProperty(IS_BEFORE_KEY, true);
        dataRequest.addAdditionalProperty(SOURCE_MESSAGE_ID_KEY, sourceMessageId);
        dataRequest.addAdditionalProperty(LAST_LOADED_MESSAGE_ID_KEY, lastLoadedMessageId);
        dataRequest.addAdditionalProperty(LOADED_SO_FAR_KEY, loadedSoFarCount);
        dataRequest.addAdditionalProperty(MAX_BEFORE_GIVING_UP_KEY, maxBeforeGivingUp);
        dataRequest.addAdditionalProperty(TIMESTAMP_KEY, timestamp);
        DataServer.instance().execute(dataRequest).subscribe(this::receivedMessages);
    }

    /**
     * Load messages from local DB before
     * @param streamId stream id to load
     * @param timestamp current ts
     * @param count count to load
     * @param afterServerLoad after server load flag
     */
    private void loadMessagesFromCacheBefore(@NonNull final String streamId,
                                             @Nullable final Long timestamp,
                                             final int count,
                                             boolean afterServerLoad) {
        // fromLocals is the inverse of afterServerLoad, so first reads report true and re-reads
        // after a server batch report false. onCompleted is empty because each emitted list is
        // delivered in onNext.
        loadMessagesFromCacheBeforeWithSubscriber(streamId, timestamp, count, new Subscriber<List<Message>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                allListeners().onMessageLoadingFailed(!afterServerLoad);
            }

            @Override
            public void onNext(List<Message> messageList) {
                allListeners().onMessagesLoaded(messageList, !afterServerLoad);
            }
        });
    }

    /**
     * A null timestamp becomes Long.MAX_VALUE, so the query is bounded only by count. The up-to
     * walk shares this query but supplies its own accumulating subscriber.
     */
    private void loadMessagesFromCacheBeforeWithSubscriber(@NonNull final String streamId,
                                                           @Nullable final Long timestamp,
                                                           final int count,
                                                           @NonNull final Subscriber<List<Message>> subscriber) {
        final long ts = (timestamp != null) ? timestamp : Long.MAX_VALUE;
        DataServer.instance()
                .getMessagesBeforeAsync(streamId, ts, count).subscribe(subscriber);
    }

    private void loadMessagesFromCacheAfter(@NonNull final String streamId,
                                            @Nullable final Long timestamp,
                                            boolean afterServerLoad) {
        // A null timestamp becomes 0, so every cached message of the stream is read; this query
        // has no count limit.
        final long ts = (timestamp != null) ? timestamp : 0;
        DataServer.instance().getMessagesAfterAsync(streamId, ts).subscribe(new Subscriber<List<Message>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                allListeners().onMessageLoadingFailed(!afterServerLoad);
            }

            @Override
            public void onNext(List<Message> messageList) {
                allListeners().onMessagesLoaded(messageList, !afterServerLoad);
            }
        });
    }

    /**
     * Recursively loads locally cached messages, batch by batch, until the message with @messageId
     * is among them or no more messages are found.
     *
     * @param streamId id of the stream
     * @param messageId id of the message to load up to
     * @param appendingTo list of messages that is passed to the callback
     * @param batchSize number of messages that are loaded at one query
     * @param afterServerLoad whether this load follows a load from the server
     */
    private void loadMessagesFromCacheUpTo(@NonNull final String streamId,
                                           @NonNull final String messageId,
                                           List<Message> appendingTo,
                                           final int batchSize,
                                           boolean afterServerLoad) {
        // onNext prepends every loaded batch; onCompleted either loads the next batch or
        // delivers the collected messages to the listeners.
        Subscriber<List<Message>> subscriber = new Subscriber<List<Message>>() {

            // This is the caller's list, not a copy. Batches are prepended into it, and the
            // recursion hands the same instance on.
            private final List<Message> messages = appendingTo;

            // This flag belongs to each subscriber, so every batch starts with false. It stays
            // false when the query emits nothing or only empty lists, and that ends the walk.
            private boolean batchAddedMessages = false;

            @Override
            public void onCompleted() {
                boolean containsMessage = false;
                for (Message m : messages) {
                    if (m.messageId.equals(messageId)) {
                        containsMessage = true;
                        break;
                    }
                }
                // Recursion passes the same list instance, so listeners receive every batch
                // accumulated so far. The list is delivered once it holds the target or a batch
                // adds nothing.
                if (batchAddedMessages && !containsMessage) {
                    loadMessagesFromCacheUpTo(streamId, messageId, messages, batchSize, afterServerLoad);
                } else {
                    allListeners().onMessagesLoaded(messages, !afterServerLoad);
                }
            }

            @Override
            public void onError(Throwable e) {
                allListeners().onMessageLoadingFailed(!afterServerLoad);
            }

            @Override
            public void onNext(List<Message> messageList) {
                if (!messageList.isEmpty()) {
                    batchAddedMessages = true;
                }
                // Each new batch goes to the front, so get(0) becomes the first element of the
                // batch just loaded, and its ingestion date bounds the next query.
                messages.addAll(0, messageList);
            }
        };
        // The first call has an empty list and passes null, so it starts from Long.MAX_VALUE.
        // Example with batchSize 20: if each query returns a full batch and the target is in the
        // third, three queries run and the list holds 60 messages when it is delivered in one
        // onMessagesLoaded call.
        loadMessagesFromCacheBeforeWithSubscriber(streamId, appendingTo.isEmpty() ? null : appendingTo.get(0).ingestionDate, batchSize, subscriber);
    }

    /**
     * Send message request
     */
    private void queueMessageSendRequest(@NonNull final Message message) {
        // Defaults ignoreDLP to false. The first-send path uses this overload, while resends pass
        // the caller's flag.
        queueMessageSendRequest(message, false);
    }

    /**
     * Send message request
     */
    private void queueMessageSendRequest(@NonNull final Message message, boolean ignoreDLP) {
        // An empty body is never sent. The message is marked SendFailed in memory and in the
        // store, and a MessageStateUpdatedEvent for its thread is posted on the default EventBus.
        if (StringUtils.isNotEmpty(message.body)) {
            // The response, whether an error or not, is handled by receivedSendMessage.
            sendMessage(message, ignoreDLP).subscribe(this::receivedSendMessage);
        } else {
            message.state = Message.State.SendFailed;
            DataServer.instance().updateMessageStateByCmid(message.cmid, message.state, ClockUtils.currentTimeMillis());
            EventBus.getDefault().post(new MessageStateUpdatedEvent(message.threadId, Collections.singletonList(message)));
        }

        // Runs synchronously in both branches, before any send response arrives.
        allListeners().onMessagesChanged();
    }

    /**
     * Creates a message send request containing this message then queue it.
     * Doesn't store the message locally.
     *
     * @param message message to send
     */
    public static Observable<DataResponse> sendMessage(@NonNull final Message message, boolean ignoreDLP) {
        // Defaults enforceExpressionFiltering to false.
        return sendMessage(message, ignoreDLP, false);
    }

    /**
     * Static and without listeners: it only builds and executes the request, so callers own the
     * subscription and the response handling.
     */
    public static Observable<DataResponse> sendMessage(@NonNull final Message message, boolean ignoreDLP, boolean enforceExpressionFiltering) {
        final MessageSendRequest messageSendRequest = new MessageSendRequest(message, null, true, ignoreDLP, enforceExpressionFiltering);
        return DataServer.instance().execute(messageSendRequest);
    }

    /**
     * Sends a message with newly added attachments, queueing their upload first
     */
    private void initiateSendMessageWithNewAttachments(@NonNull final ContentKeyType contentKeyType,
                                                       @NonNull final String streamId,
                                                       @NonNull final String cmid,
                                                       @NonNull final MessageBodyEntity messageBodyEntity,
                                                       @Nullable final Collection<Entity> loadedFilesEntities,
                                                       @Nullable final Collection<Entity> loadedImagesEntities,
                                                       @Nullable final Collection<Entity> resolvedEntities,
                                                       @Nullable final Collection<AttachmentFile> attachmentFiles,
                                                       @Nullable Bundle extras,
                                                       @Nullable final Message referencedMessage) {
        // The message is built on the IO scheduler. The attachment proxies are created only after
        // that, from the built message's threadId, cmid and userId plus the picked files and
        // extras.
        Message.createMessage(cmid, messageBodyEntity, loadedFilesEntities, loadedImagesEntities,
                resolvedEntities, contentKeyType, streamId, referencedMessage)
                .subscribeOn(RxScheduler.getIoScheduler())
                .subscribe(message->
                        sendMessageAttachments(contentKeyType, streamId, cmid, messageBodyEntity,
                                loadedFilesEntities, loadedImagesEntities, resolvedEntities, message,
                                referencedMessage, AttachmentDataProxy.fromUrisWithExtras(contentKeyType, message.threadId,
                                        message.cmid, message.userId, attachmentFiles, extras)));
    }

    private void initiateSendMessageWithOriginalAttachments(@NonNull final ContentKeyType contentKeyType,
                                                            @NonNull final String streamId,
                                                            @NonNull final String cmid,
                                                            @NonNull final MessageBodyEntity messageBodyEntity,
                                                            @Nullable final Collection<Entity> loadedFilesEntities,
                                                            @Nullable final Collection<Entity> loadedImagesEntities,
                                                            @Nullable final Collection<Entity> resolvedEntities,
                                                            @Nullable final Message referencedMessage,
                                                            @Nullable final Collection<Attachment> attachments) {
        // Same as the new-attachment path, except the proxies wrap the referenced message's
        // existing attachments instead of new files.
        Message.createMessage(cmid, messageBodyEntity, loadedFilesEntities, loadedImagesEntities,
                resolvedEntities, contentKeyType, streamId, referencedMessage)
                .subscribeOn(RxScheduler.getIoScheduler())
                .subscribe(message ->
                        sendMessageAttachments(contentKeyType, streamId, cmid, messageBodyEntity,
                                loadedFilesEntities, loadedImagesEntities, resolvedEntities,
                                message, referencedMessage,
                                AttachmentDataProxy.fromOriginalAttachments(contentKeyType, attachments)));
    }

    private void sendMessageAttachments(@NonNull final ContentKeyType contentKeyType,
                                        @NonNull final String streamId,
                                        @NonNull final String cmid,
                                        @NonNull final MessageBodyEntity messageBodyEntity,
                                        @Nullable final Collection<Entity> loadedFilesEntities,
                                        @Nullable final Collection<Entity> loadedImagesEntities,
                                        @Nullable final Collection<Entity> resolvedEntities,
                                        @NonNull Message message,
                                        @Nullable final Message referencedMessage,
                                        @NonNull final List<AttachmentDataProxy> attachmentDataProxies) {
        // Quotes can move between threads, so the upload request uses the thread of the referenced message.
        String attachmentHomeThreadId = referencedMessage != null ? referencedMessage.threadId : streamId;

        // Returns the attachments that were actually queued; an empty result means nothing will
        // upload.
        List<Attachment> attachments =
                AttachmentUploadObserver.CONVERSATION_INSTANCE.queueAttachmentUploadRequests(
                        this, streamId, attachmentHomeThreadId, message, attachmentDataProxies);
        // With a non-empty result, the prototype is registered and a copy is stored for display.
        // With an empty result, a plain send is attempted only when the body has text; with
        // neither, nothing is sent, stored or reported.
        if (CollectionUtils.isNotEmpty(attachments)) {
            AttachmentUploadObserver observer = AttachmentUploadObserver.CONVERSATION_INSTANCE;
            // The message is registered unchanged under its cmid as the send prototype. A separate
            // instance is then built for local storage, so the prototype keeps its own body.
            observer.addMessageSendPrototype(message.cmid, message);

            Message.createMessage(cmid, messageBodyEntity, loadedFilesEntities,
                    loadedImagesEntities, resolvedEntities, contentKeyType, streamId, referencedMessage)
                    .subscribeOn(RxScheduler.getIoScheduler())
                    .subscribe(m -> {
                        // The stored copy takes its cmid and messageId from the prototype, holds
                        // the unencrypted body, and lists the queued attachments.
                        m.cmid = message.cmid;
                        m.messageId = message.messageId;
                        m.body = message.unencryptedBody;
                        m.attachments = attachments;
                        insertMessageAsync(m).subscribe(() -> allListeners().onMessagesChanged());
                    });
        } else if (StringUtils.isNotEmpty(messageBodyEntity.getBody())) {
            // safe guard just in case attachments cannot be written,
            // only send message when body exist.
            initiateSendMessage(contentKeyType, streamId, cmid, messageBodyEntity,
                    loadedFilesEntities, loadedImagesEntities, resolvedEntities, referencedMessage);
        }
    }

    /**
     * not contains attachments, send message directly
     */
    private void initiateSendMessage(@NonNull ContentKeyType contentKeyType,
                                     @NonNull final String streamId,
                                     @NonNull final String cmid,
                                     @NonNull final MessageBodyEntity messageBodyEntity,
                                     @Nullable final Collection<Entity> loadedFilesEntities,
                                     @Nullable final Collection<Entity> loadedImagesEntities,
                                     @Nullable final Collection<Entity> resolvedEntities,
                                     @Nullable final Message referencedMessage) {
        // Created on the IO scheduler. The body swap below mutates this single instance, so the
        // insert must finish before the original body is put back and the send is queued.
        Message.createMessage(cmid, messageBodyEntity, loadedFilesEntities, loadedImagesEntities,
                resolvedEntities, contentKeyType, streamId, referencedMessage)
                .subscribeOn(RxScheduler.getIoScheduler())
                .subscribe(message -> {
                    // Persist the message in DB with its unencrypted body.
                    String compressedMessageBody = message.body;
                    message.body = message.unencryptedBody;
                    insertMessageAsync(message).subscribe(() -> {
                        // Restore the original body before we dispatch it.
                        message.body = compressedMessageBody;
                        // Goes through the one-argument overload, so ignoreDLP is false for first
                        // sends.
                        queueMessageSendRequest(message);
                    });
                });
    }

    /**
     * Completes only after both the insert and the last-messages update for the message's thread,
     * with the false flag, have finished. Callers chain their listener notification or their send
     * on that completion.
     */
    private Completable insertMessageAsync(@NonNull Message message) {
        return DataServer.instance()
                .insertMessageAsync(message)
                .andThen(DataServer.instance().updateLastMessagesAsync(
                        Collections.singletonList(message),
                        message.threadId,
                        false));
    }

    /**
     * Resends a message, queueing the upload of its unsent attachments first
     */
    private void initiateResendMessageWithAttachments(@NonNull final String streamId, @NonNull Message message,
                                                      @NonNull AttachmentUploadObserver.AttachmentUploadObserving observer,
                                                      boolean ignoreDLP) {
        // find unsent attachments
        List<Attachment> attachmentList = new ArrayList<>();
        // Status is looked up by file id. A missing or null entry counts as unsent through
        // nullToFalse, so such attachments are uploaded again.
        Map<String, Boolean> sentMap = DataServer.instance().getAttachmentsStatus(AttachmentsManager.getFileIdList(message.attachments));
        for (Attachment attachment : message.attachments) {
            boolean sent = BooleanUtils.nullToFalse(sentMap.get(attachment.fileId));
            if (!sent) {
                attachmentList.add(attachment);
            }
        }

        if (CollectionUtils.isEmpty(attachmentList)) {
            // all attachments are uploaded, send the message directly
            queueMessageSendRequest(message, ignoreDLP);
        } else {
            // Only queue the unsent attachments for upload; the message itself is kept as it is.
            AttachmentUploadObserver uploadObserver = AttachmentUploadObserver.CONVERSATION_INSTANCE;
            // Both stream arguments are streamId here, whereas a first send may use the referenced
            // message's thread as the home thread.
            List<Attachment> attachments =
                    uploadObserver.queueAttachmentUploadRequests(this, streamId, streamId, message,
                            AttachmentDataProxy.fromAttachments(message.getContentKeyType(), attachmentList));
            // The observer, the prototype and the ignoreDLP choice are registered only when
            // something was queued. Otherwise this method takes no further step.
            if (CollectionUtils.isNotEmpty(attachments)) {
                uploadObserver.addObserver(streamId, observer);
                uploadObserver.addMessageSendPrototype(message.cmid, message);
                uploadObserver.addIgnoreDLPWarning(message.cmid, ignoreDLP);
            }
        }
    }

    /**
     * Handles response of loading from network
     */
    private void receivedMessages(@NonNull final DataResponse response) {
        // Cleared before anything else, including on errors, so that continuation requests issued
        // later from insertMessages can pass their check.
        mLoadingFromServer = false;
        if (!response.isError()) {
            // Messages are tied to a stream by thread_id. Without it the response is dropped with
            // no listener callback.
            String threadId = response.get("thread_id");
            if (threadId == null) {
                Log.e("Got message response with null ThreadId, this was not supposed to happen.");
                return;
            }

            // Batches for streams missing from the local store only produce a log line; listeners
            // hear nothing.
            DataServer.instance().getStreamAsync(threadId).subscribe(streamData -> {
                if (streamData == null) {
                    Log.i("Got message response for unknown stream.");
                } else {
                    onStreamLoadedAfterReceivedMessages(response, streamData);
                }
            });
        } else {
            // A 403 also deletes the stream locally. Listeners get the failure with fromLocals
            // false in either case.
            if (response.getStatusCode() == 403) {
                handleMessageLoadingForbidden(response);
            }
            allListeners().onMessageLoadingFailed(false);
        }
    }

    private void onStreamLoadedAfterReceivedMessages(@NonNull DataResponse response, @NonNull StreamData streamData) {
        // A null list becomes an empty one, so an empty response still goes through decryption. An
        // empty batch ends an up-to chain or leads to a cache read.
        List<Message> messages = CollectionUtils.nullToEmpty(response.get("messages"));
        // Skip screen sharing events
        messages.removeIf(message -> Message.EventType.ScreenSharing.equals(message.eventType));

        // Decrypted messages are collected in emission order, and only the full list is inserted
        // on completion. An error reports a failure with fromLocals false instead of inserting a
        // partial batch.
        RxUtils.makeObservable(MessagesDecryptionObservable.createObservableFromStreamsMessage(messages))
                .subscribe(new Subscriber<Message>() {
                    private final List<Message> messages = new ArrayList<>();

                    @Override
                    public void onCompleted() {
                        insertMessages(response, messages);
                    }

                    @Override
                    public void onError(Throwable e) {
                        allListeners().onMessageLoadingFailed(false);
                    }

                    @Override
                    public void onNext(Message m) {
                        messages.add(m);
                    }
                });

        // Raised unconditionally right after subscribing, not from the decryption callbacks.
        allListeners().onFetchKeyStarted();

    }

    /**
     * Reads the parameters of the request that produced this batch; the completion callback below
     * branches on them.
     */
    private void insertMessages(@NonNull DataResponse response, @NonNull List<Message> messages) {
        String threadId = response.get("thread_id");
        // Get details from request, that are needed for later
        DataRequest dataRequest = response.getRequest();
        final Long timestamp =  (Long) dataRequest.getAdditionalProperty(TIMESTAMP_KEY);
        final int count =       (int) dataRequest.getAdditionalProperty(COUNT_KEY);
        final boolean isBefore = (boolean) dataRequest.getAdditionalProperty(IS_BEFORE_KEY);
        String sourceMessageId = (String) dataRequest.getAdditionalProperty(SOURCE_MESSAGE_ID_KEY);
        String lastLoadedMessageId = (String) dataRequest.getAdditionalProperty(LAST_LOADED_MESSAGE_ID_KEY);


        // Messages are inserted, then the thread's last messages are updated with the false flag.
        // Branching starts only once both complete, so the cache reads below include the new rows.
        DataServer.instance().insertMessagesAsync(messages).andThen(
            DataServer.instance().updateLastMessagesAsync(messages, threadId, false)
        ).subscribe(() -> {
            // Update the local timestamp values in response to the new state of DB after the messages were added
            updateFetchedMessageTimeStamps(messages);
            if (sourceMessageId != null) { // Here we are in the series of requests that aim for loading up to the message
                final int maxBeforeGivingUp = (int) dataRequest.getAdditionalProperty(MAX_BEFORE_GIVING_UP_KEY);
                // Running total across the chain: this batch plus the count carried on the
                // request.
                final int loadedSoFarCount = messages.size() + (int) dataRequest.getAdditionalProperty(LOADED_SO_FAR_KEY);

                boolean isThere = false;
                for (final Message m : messages) {
                    if (m.messageId.equals(sourceMessageId)) {
                        isThere = true;
                        break;
                    }
                }

                boolean reachedFirst = false;
                // The last message of the previous batch came back as the last one again
                if (CollectionUtils.isNotEmpty(messages) && messages.get(messages.size() - 1).messageId.equals(lastLoadedMessageId)) {
                    reachedFirst = true;
                }

                // Reached the first message on the stream or has been found. Notify the listener that it can present
                // the messages. As the default behaviour, ask for newer messages.
                if (isThere || reachedFirst || messages.isEmpty() || loadedSoFarCount > maxBeforeGivingUp) {
                    // Presents from the cache everything after the last message of this batch, or
                    // after the request's timestamp when the batch is empty. The first up-to
                    // request has no timestamp, so that case reads from 0.
                    loadMessagesFromCacheAfter(threadId, !messages.isEmpty() ?
                            Long.valueOf(messages.get(messages.size() - 1).ingestionDate) : timestamp, true);
                } else { // Else continue the loading process for more
                    // The last element is the oldest under the newest-first order that
                    // updateFetchedMessageTimeStamps assumes, and it anchors the next older
                    // request.
                    Message lastMessage = messages.get(messages.size() - 1);
                    continueLoadingMessagesUpToSourceMessage(threadId, dataRequest, lastMessage.messageId, lastMessage.ingestionDate, loadedSoFarCount);
                }
            } else {
                if (isBefore) { // That's got to be loading for displaying
                    // Re-reads the same page from the cache with fromLocals false, now including
                    // the stored server batch.
                    loadMessagesFromCacheBefore(threadId, timestamp, count, true);
                } else {
                    if (messages.size() < count) { // That's here because we don't know if there are more
                        // Example with count 50: a newer batch of 30 ends the chain with a cache
                        // read after the original timestamp. A batch of 50 triggers a further
                        // range request from that timestamp to the batch's last ingestion date.
                        loadMessagesFromCacheAfter(threadId, timestamp, true);
                    } else { // Indicates we need to continue loading
                        continueLoadingMessagesFromServerAfter(threadId, dataRequest, messages.get(messages.size() - 1).ingestionDate);
                    }
                }
            }
        });
    }

    private void handleMessageLoadingForbidden(@NonNull DataResponse response) {
        // Logs the whole response, then deletes the stream named by thread_id from the local store
        // without waiting for the result.
        Log.e("Messages load forbidden error: %s", response);

        String streamId = response.getString("thread_id");
        // Delete stream from db.
        DataServer.instance().deleteStreamAsync(streamId).subscribe();
    }

    /**
     * Handles the send responses subscribed in queueMessageSendRequest. Both branches identify the
     * message by the extra_property_message_cmid value of the response.
     */
    public void receivedSendMessage(@NonNull final DataResponse response) {
        if (response.isError()) {
            Log.e("Error sending message: %s", response);
            // The status string from the response is mapped through
            // MessageResponseStatus.fromString before listeners see it.
            MessageResponseStatus responseStatus =
                    MessageResponseStatus.fromString(response.getString("response_status"));
            String cmid = response.get("extra_property_message_cmid");
            allListeners().onMessageSendFailed(responseStatus, cmid);
        } else {
            // On success, the listener gets the stored record fetched by cmid rather than the
            // contents of the response.
            DataServer.instance()
                    .getMessageByCmidAsync(response.getString("extra_property_message_cmid"))
                    .subscribe(message -> allListeners().onMessageSent(message));
        }
    }

    /**
     * The ids come from the message_ids property of the originating request. Error responses and
     * empty sets raise nothing.
     */
    public void receivedReadReceipts(@NonNull final DataResponse response) {
        final DataRequest dataRequest = response.getRequest();
        if (!response.isError()) {
            final Set<String> messageIds = dataRequest.getAdditionalProperty("message_ids");
            if (messageIds != null && !messageIds.isEmpty()) {
                allListeners().onMessagesMarkedAsRead(messageIds);
            }
        }
    }

    /**
     * Fetches one message with MessageByIdRequest(messageId, true). Errors, whether thrown or
     * reported in the response, end the handling without telling listeners.
     */
    public void retrieveMessage(String messageId) {
        // Fetch the message from the server
        DataRequest dataRequest = new MessageByIdRequest(messageId, true);
        DataServer.instance().execute(dataRequest).subscribe(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DataResponse dataResponse) {
                if (dataResponse.isError()) {
                    return;
                }
                List<Message> messages = Collections.singletonList(dataResponse.get("message"));
                if (!messages.isEmpty()) {
                    // Store in DB
                    DataServer.instance().insertMessage(messages.get(0));
                    allListeners().onMessageReady(messages.get(0));
                }
            }
        });
    }

    /**
     * Keeps track of the timestamps of the oldest and newest fetched messages.
     * Note the messages here are assumed ORDERED, newest first.
     *
     * @param messages    from download response
     */
    private void updateFetchedMessageTimeStamps(List<Message> messages) {
        // Only the first and last elements are read. Example: a batch dated 300, 200, 100 arrives
        // while the bounds are oldest 150 and newest 400. The oldest bound drops to 100 and the
        // newest stays at 400. Empty batches leave both bounds unchanged.
        if (!messages.isEmpty()) {
            Long fmTimeStamp = messages.get(0).ingestionDate;
            Long lmTimeStamp = messages.get(messages.size() - 1).ingestionDate;

            if (mOldestFetchedMessageTimeStamp == null || lmTimeStamp < mOldestFetchedMessageTimeStamp) {
                mOldestFetchedMessageTimeStamp = lmTimeStamp;
            }

            if (mNewestFetchedMessageTimeStamp == null || fmTimeStamp > mNewestFetchedMessageTimeStamp) {
                mNewestFetchedMessageTimeStamp = fmTimeStamp;
            }
        }
    }

    /**
     * Sends a SetHiddenStreamRequest with false and subscribes without handling the response.
     */
    public void unhideConversation(String streamId) {
        final DataRequest request = new SetHiddenStreamRequest(streamId, false);
        DataServer.instance().execute(request).subscribe();
    }

}
