/*
 * Tracks asynchronous attachment and thumbnail uploads for outgoing messages, and tells a
 * per-stream observer about progress, completion, failure and size-limit rejections.
 * queueAttachmentUploadRequests starts each upload, either straight from the encrypted data or
 * after downloading and decrypting the attachment from another stream. Every request is registered
 * twice: under its stream id, to count bytes, and under the message CMID, to decide when the
 * message is ready to send. The response callbacks remove the request from both registries. When a
 * message's last request finishes with no failure, the conversation instance sends the stored
 * message. All of this state lives in the two enum instances and is shared by every caller of the
 * same instance.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversation.ConversationManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.AttachmentUploadRequest;
import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageSendRequest;
import com.torrotra.android.core.api.request.ThumbnailUploadRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import rx.Subscriber;

/**
 * Each constant is a singleton with its own maps. Only the CONVERSATION one writes attachment and
 * message state to DataServer and sends the message after upload; POST only tracks requests and
 * notifies observers.
 */
public enum AttachmentUploadObserver {

    CONVERSATION_INSTANCE(MessageType.CONVERSATION),
    POST_INSTANCE(MessageType.POST);

    /**
     * Reported by onUploadProgress when the stream's total byte count is zero, since no percentage
     * can be computed then.
     */
    private static final int DEFAULT_PROGRESS_PERCENTAGE = 50;
    /**
     * Request property keys. STREAM_ID is only read by the response handlers, while MESSAGE_CMID
     * and OBJECT_ID are also written by this class.
     */
    public static final String STREAM_ID = "STREAM_ID";
    public static final String OBJECT_ID = "OBJECT_ID";
    public static final String MESSAGE_CMID = "MESSAGE_CMID";
    /**
     * Held weakly so an observer can be garbage collected without removing itself; every lookup
     * treats a cleared reference like a missing one.
     */
    private final Map<String, WeakReference<AttachmentUploadObserving>> mObserversByStreamId = new HashMap<>();
    /**
     * Requests still running per message, thumbnail requests included. A message can be sent only
     * after its set is gone.
     */
    private final Map<String, Set<BaseDataRequest>> mRequestSetByMessageCMID = new HashMap<>();
    /**
     * Attachments queued per message whose upload has not yet finished. It is raised before a
     * download starts, so it also covers attachments that have no request in the set yet.
     */
    private final Map<String, Integer> mRequestNumberByMessageCMID = new HashMap<>();
    private final Map<String, Message> mMessageSendPrototypeByCMID = new HashMap<>();
    private final Map<String, Boolean> mIgnoreDLPWarningByCMID = new HashMap<>();
    /**
     * Messages with at least one failed request, checked when their last request leaves the set.
     */
    private final Set<String> mFailedMessageCMIDs = new HashSet<>();
    private final Map<String, UploadProgressData> mUploadDataByStreamId = new HashMap<>();
    /**
     * Attachments confirmed by the server. The list is shared across all messages of this
     * instance, cleared each time uploads are queued, and handed to observers on completion.
     */
    private final List<Attachment> mAttachmentsUploaded = new ArrayList<>();
    @NonNull
    private final MessageType mMessageType;

    AttachmentUploadObserver(@NonNull final MessageType messageType) {
        mMessageType = messageType;
    }

    /**
     * A later call for the same stream replaces the earlier observer.
     */
    public void addObserver(final String streamId, final AttachmentUploadObserving observer) {
        final WeakReference<AttachmentUploadObserving> observerRef = new WeakReference<>(observer);
        mObserversByStreamId.put(streamId, observerRef);
    }

    /**
     * When the uploads finish, sendMessage prefers this copy over the message stored in
     * DataServer.
     */
    public void addMessageSendPrototype(@NonNull final String messageCmid, @NonNull final Message messageToSend) {
        mMessageSendPrototypeByCMID.put(messageCmid, messageToSend);
    }

    public void addIgnoreDLPWarning(@NonNull final String messageCmid, final boolean ignoreDlpWarning) {
        mIgnoreDLPWarningByCMID.put(messageCmid, ignoreDlpWarning);
    }

    /**
     * Creates the stream's progress entry on first use; removeRequestForStreamId drops it again
     * when the stream's last request ends.
     */
    @NonNull
    private UploadProgressData uploadDataForStreamId(@NonNull final String streamId) {
        UploadProgressData data = mUploadDataByStreamId.get(streamId);
        if (data == null) {
            data = new UploadProgressData();
            mUploadDataByStreamId.put(streamId, data);
        }
        return data;
    }

    @Nullable
    private Set<BaseDataRequest> getRequestSetForMessageCMID(@NonNull final String messageCMID) {
        return mRequestSetByMessageCMID.get(messageCMID);
    }

    /**
     * The set is put back every time so that a newly created one gets stored; an existing set is
     * changed in place.
     */
    private void addRequestForMessageCMID(@NonNull final BaseDataRequest dataRequest, @NonNull final String messageCMID) {
        Set<BaseDataRequest> requestSet = getRequestSetForMessageCMID(messageCMID);
        if (requestSet == null) {
            requestSet = new HashSet<>();
        }

        requestSet.add(dataRequest);
        mRequestSetByMessageCMID.put(messageCMID, requestSet);
    }

    /**
     * Runs once per finished request, after any follow-up thumbnail request has been registered.
     * The counter is lowered and the failure recorded before the early return, so both apply even
     * when the request is no longer in the set.
     */
    private void removeRequestForMessageCMID(@Nullable final ConversationManager conversationManager, @NonNull final BaseDataRequest dataRequest,
                                             @NonNull final String streamId, @NonNull final String messageCMID, final boolean success) {
        decreaseRequestNumberForMessageCMID(messageCMID);
        if (!success) {
            mFailedMessageCMIDs.add(messageCMID);
        }

        final Set<BaseDataRequest> requestSet = getRequestSetForMessageCMID(messageCMID);
        // A null or empty set means the request was already accounted for, so nothing further is
        // decided.
        if (!CollectionUtils.isNotEmpty(requestSet)) {
            return;
        }

        requestSet.remove(dataRequest);
        // For example, with one direct and one downloaded attachment the counter starts at 2. If
        // the direct upload finishes first, the counter drops to 1 and the set empties, but
        // nothing is sent until the downloaded attachment is registered and also finishes.
        if (requestSet.isEmpty()) {
            mRequestSetByMessageCMID.remove(messageCMID);
            // Sending happens only when no request for the message failed. A failed one leaves
            // the message to handleUploadFailed.
            if (getRequestNumberForMessageCMID(messageCMID) == 0 && mFailedMessageCMIDs.remove(messageCMID)) {
                mMessageSendPrototypeByCMID.remove(messageCMID);
                // A failure reported while other requests were still running did not mark the
                // message, so it is marked failed here.
                if (success && mMessageType == MessageType.CONVERSATION) {
                    DataServer.instance().updateMessageStateByCmid(messageCMID, Message.State.SendFailed, ClockUtils.currentTimeMillis());
                }
            } else if (success && getRequestNumberForMessageCMID(messageCMID) == 0) {
                onUploadCompletedForMessage(conversationManager, streamId, messageCMID);
            }
        }
    }

    /**
     * Called once per queued attachment, never for thumbnails.
     */
    private void increaseRequestNumberForMessageCMID(@NonNull final String messageCMID) {
        final Integer requestCount = mRequestNumberByMessageCMID.getOrDefault(messageCMID, 0);
        mRequestNumberByMessageCMID.put(messageCMID, requestCount + 1);
    }

    /**
     * Thumbnail requests also pass through here, so the value is clamped at zero. For an
     * attachment with a thumbnail the counter goes from 1 to 0 when the attachment finishes, and
     * stays 0 when the thumbnail finishes.
     */
    private void decreaseRequestNumberForMessageCMID(@NonNull final String messageCMID) {
        final Integer requestCount = mRequestNumberByMessageCMID.getOrDefault(messageCMID, 0);
        mRequestNumberByMessageCMID.put(messageCMID, Integer.max(0, requestCount - 1));
    }

    private Integer getRequestNumberForMessageCMID(@NonNull final String messageCMID) {
        return mRequestNumberByMessageCMID.getOrDefault(messageCMID, 0);
    }

    /**
     * Resets the counter when a message's uploads are queued again, so a count left from an
     * earlier attempt can't block sending.
     */
    private void cleaRequestNumberForMessageCMID(@NonNull final String messageCMID) {
        mRequestNumberByMessageCMID.remove(messageCMID);
    }

    /**
     * Post uploads end here without sending anything.
     */
    private void onUploadCompletedForMessage(@Nullable final ConversationManager conversationManager,
                                             @NonNull final String streamId, @NonNull final String messageCMID) {
        if (mMessageType == MessageType.CONVERSATION) {
            sendMessage(conversationManager, streamId, messageCMID);
        }
    }

    /**
     * The request must carry a "size" property holding an Integer. The cast unboxes it, and the
     * value is added to the stream total that the progress percentage divides by.
     */
    public void addRequestForStreamId(@NonNull final DataRequest dataRequest, @NonNull final String streamId) {
        final UploadProgressData data = uploadDataForStreamId(streamId);
        data.mRequests.add(dataRequest);
        final int requestSize = (int) dataRequest.getAdditionalProperty("size");
        data.mTotalBytes += requestSize;
        data.mTotalFiles++;
    }

    /**
     * A failure is counted even if the request was not in the list. When the list empties,
     * completion is reported only if no request for the stream failed. The entry is then dropped,
     * so the next batch starts from zero bytes.
     */
    public void removeRequestForStreamId(@NonNull final BaseDataRequest dataRequest, @NonNull final String streamId, boolean success) {
        final UploadProgressData data = mUploadDataByStreamId.get(streamId);
        if (data == null) {
            return;
        }

        data.mRequests.remove(dataRequest);
        if (!success) {
            data.mTotalFailures++;
        }
        if (data.mRequests.isEmpty()) {
            if (data.mTotalFailures == 0) {
                Log.d("Upload complete for stream");
                onUploadComplete(streamId);
            }
            data.mTotalBytes = 0;
            data.mTotalFiles = 0;
            data.mTotalFailures = 0;
            mUploadDataByStreamId.remove(streamId);
        }
    }

    /**
     * Returns at once with the attachments to put on the message, while the uploads continue
     * asynchronously. Files over the size limit are collected and reported together after the
     * loop. A proxy with neither matching encrypted data nor both a url and an object id is
     * skipped and left out of the result.
     */
    @NonNull
    public List<Attachment> queueAttachmentUploadRequests(@Nullable final ConversationManager conversationManager,
                                                          @NonNull final String streamId, @NonNull final String originalStreamId,
                                                          @NonNull final Message messageSend, @NonNull final Collection<AttachmentDataProxy> dataProxies) {

        // mAttachmentsUploaded is shared, so queuing a new message drops the attachments confirmed
        // for an earlier one.
        mAttachmentsUploaded.clear();
        // A new attempt for the same CMID starts with no count and no recorded failure.
        cleaRequestNumberForMessageCMID(messageSend.cmid);
        mFailedMessageCMIDs.remove(messageSend.cmid);

        final List<Attachment> uploadedAttachements = new ArrayList<>();
        final List<String> exceededSizeFileNames = new ArrayList<>();
        for (final AttachmentDataProxy dataProxy : dataProxies) {
            if (dataProxy.hasExceededSizeLimit()) {
                exceededSizeFileNames.add(dataProxy.getName());
                continue;
            }

            final byte[] encryptedData = dataProxy.getEncryptedData();
            final Attachment uploadedAttachment = dataProxy.toAttachment();
            final String url = uploadedAttachment.getFullUrl();
            final String objectId = dataProxy.getObjectId();

            // Uploads directly only when the proxy has encrypted bytes and belongs to this
            // message's CMID. The counter goes up before the request starts, so it can't reach
            // zero early.
            if (encryptedData != null && messageSend.cmid.equals(uploadedAttachment.messageId)) {
                increaseRequestNumberForMessageCMID(messageSend.cmid);
                executeAttachmentUploadAsync(conversationManager, streamId, messageSend, dataProxy);
            } else if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(objectId)) {
                // Existing attachment: download and decrypt it from the original stream, then upload it again
                increaseRequestNumberForMessageCMID(messageSend.cmid);
                // The download and decryption finish before any request exists for this
                // attachment; until then, only the counter holds the message back from sending.
                DataServer.instance().getStreamAsync(originalStreamId)
                        .flatMap(data -> AttachmentsDownloader.instance()
                                .downloadAndDecryptAsync(uploadedAttachment, url, data))
                        .subscribe(
                                pair -> {
                                    if (pair == null) {
                                        handleDownloadAttachmentFailed(originalStreamId, messageSend.cmid);
                                        return;
                                    }

                                    // The first element of the pair holds the decrypted bytes.
                                    final byte[] data = pair.getFirst();
                                    if (data == null) {
                                        handleDownloadAttachmentFailed(originalStreamId, messageSend.cmid);
                                        return;
                                    }

                                    // Wraps the decrypted bytes in a new proxy bound to the target
                                    // stream and to the sending message's ids and content key
                                    // type, so the copy is uploaded as part of the new message.
                                    executeAttachmentUploadAsync(conversationManager, streamId, messageSend,
                                            new AttachmentDataProxy(dataProxy, data, objectId, messageSend.messageId,
                                                    messageSend.userId, messageSend.getContentKeyType(), streamId));
                                },
                                e -> {
                                    Log.e(e, "Error while downloading original attachment");
                                    handleDownloadAttachmentFailed(originalStreamId, messageSend.cmid);
                                });
            } else {
                continue;
            }

            // Built from a fresh toAttachment result, not from uploadedAttachment. It is stamped
            // with the object id, the message's messageId and the decrypted size, and it is added
            // for both upload paths, even before the upload finishes.
            final Attachment attachmentToSend = dataProxy.toAttachment();
            attachmentToSend.objectId = objectId;
            attachmentToSend.encrypted = true;
            attachmentToSend.messageId = messageSend.messageId;
            attachmentToSend.size = dataProxy.getNumberOfDecryptedBytes();
            uploadedAttachements.add(attachmentToSend);
        }

        if (CollectionUtils.isNotEmpty(exceededSizeFileNames)) {
            onUploadLimitExceeded(streamId, exceededSizeFileNames);
        }

        return uploadedAttachements;
    }

    /**
     * An error response and a thrown error both end in handleUploadFailed, so the request leaves
     * the registries either way. onError has no response to read a type from, so it reports
     * Unknown.
     */
    private void executeAttachmentUploadAsync(@Nullable final ConversationManager conversationManager, @NonNull final String streamId,
                                              @NonNull final Message messageSend, @NonNull final AttachmentDataProxy dataProxy) {

        final DataRequest dataRequest = getAttachmentUploadRequest(streamId, messageSend, dataProxy);
        DataServer.instance().execute(dataRequest).subscribe(new Subscriber<DataResponse>() {

            @Override
            public void onNext(final DataResponse dataResponse) {
                if (dataResponse.isError()) {
                    handleUploadFailed(conversationManager, dataResponse);
                } else {
                    handleAttachmentUploadSuccess(conversationManager, dataResponse);
                }
            }

            @Override
            public void onError(final Throwable e) {
                handleUploadFailed(conversationManager, dataRequest, AttachmentErrorType.Unknown);
            }

            @Override
            public void onCompleted() { /* Do nothing */ }
        });
    }

    /**
     * Registers the request for progress and for send readiness before it is executed, so even a
     * fast response finds it in both registries.
     */
    @NonNull
    private DataRequest getAttachmentUploadRequest(@NonNull final String streamId, @NonNull final Message messageSend, @NonNull final AttachmentDataProxy dataProxy) {
        final DataRequest dataRequest = new AttachmentUploadRequest(streamId, dataProxy, this);
        dataRequest.addAdditionalProperty(MESSAGE_CMID, messageSend.cmid);
        addRequestForStreamId(dataRequest, streamId);
        addRequestForMessageCMID(dataRequest, messageSend.cmid);
        return dataRequest;
    }

    /**
     * Only an attachment with a non-empty fileId is recorded, and its objectId is copied onto the
     * request as OBJECT_ID. A null attachment makes the conversation instance delete the local
     * attachment named by the request's OBJECT_ID.
     */
    private void handleAttachmentUploadSuccess(@Nullable final ConversationManager conversationManager, @NonNull final DataResponse response) {
        final DataRequest request = response.getRequest();
        final String streamId = (String) request.getAdditionalProperty(STREAM_ID);
        final Attachment attachment = (Attachment) response.get("attachment");
        final String messageCMID = (String) request.getAdditionalProperty(MESSAGE_CMID);
        if (attachment != null) {
            if (StringUtils.isNotEmpty(attachment.fileId)) {
                attachment.messageId = messageCMID;
                attachment.streamId = streamId;
                mAttachmentsUploaded.add(attachment);
                request.addAdditionalProperty(OBJECT_ID, attachment.objectId);
                if (mMessageType == MessageType.CONVERSATION) {
                    DataServer.instance().updateAttachmentFileId(attachment);
                    DataServer.instance().insertAttachmentStatus(attachment.fileId, true);
                }
            }
        } else if (mMessageType == MessageType.CONVERSATION) {
            final String objectId = (String) request.getAdditionalProperty(OBJECT_ID);
            DataServer.instance().removeAttachment(objectId);
        }

        // The thumbnail request is registered before this request is removed below. The message's
        // request set therefore never empties between the two, and the message also waits for the
        // thumbnail.
        final AttachmentDataProxy dataProxy = (AttachmentDataProxy) request.getAdditionalProperty("dataProxy");
        if ((request instanceof AttachmentUploadRequest) && dataProxy.getEncryptedThumbnailData() != null) {
            executeThumbnailUploadAsync(conversationManager, streamId, messageCMID, dataProxy);
        }
        removeRequestForStreamId(request, streamId, true);
        removeRequestForMessageCMID(conversationManager, request, streamId, messageCMID, true);
    }

    /**
     * Registered the same way as attachment requests, but the per-message counter is not raised
     * for thumbnails.
     */
    @NonNull
    private DataRequest getThumbnailUploadRequest(@NonNull final String streamId, @NonNull final String messageCMID,
                                                  @NonNull final AttachmentDataProxy dataProxy) {
        final DataRequest dataRequest = new ThumbnailUploadRequest(streamId, dataProxy);
        dataRequest.addAdditionalProperty(MESSAGE_CMID, messageCMID);
        addRequestForStreamId(dataRequest, streamId);
        addRequestForMessageCMID(dataRequest, messageCMID);
        return dataRequest;
    }

    private void executeThumbnailUploadAsync(@Nullable final ConversationManager conversationManager,
                                             final String streamId, final String messageCMID, final AttachmentDataProxy dataProxy) {
        final DataRequest dataRequest = getThumbnailUploadRequest(streamId, messageCMID, dataProxy);
        DataServer.instance()
                .execute(dataRequest)
                .subscribe(new Subscriber<DataResponse>() {

                    @Override
                    public void onNext(final DataResponse response) {
                        if (response.isError()) {
                            handleUploadFailed(conversationManager, response);
                        } else {
                            handleThumbnailUploadSuccess(conversationManager, response);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        handleUploadFailed(conversationManager, dataRequest, AttachmentErrorType.Unknown);
                    }

                    @Override
                    public void onCompleted() { /* Do nothing */}
                });
    }

    /**
     * Writes the LARGE thumbnail file id into the in-memory uploaded attachment and, for
     * conversations, into the stored attachment found by the request's OBJECT_ID. Only then is the
     * request released, so the message is sent with the thumbnail already recorded.
     */
    private void handleThumbnailUploadSuccess(@Nullable final ConversationManager conversationManager, @NonNull final DataResponse response) {
        final DataRequest request = response.getRequest();
        final String streamId = (String) request.getAdditionalProperty(STREAM_ID);
        final String messageCMID = (String) request.getAdditionalProperty(MESSAGE_CMID);
        final String objectId = (String) request.getAdditionalProperty(OBJECT_ID);

        final Attachment thumbnail = (Attachment) response.get("thumbnail");
        updateInMemoryAttachmentObject(thumbnail, objectId);

        if (thumbnail != null && mMessageType == MessageType.CONVERSATION && StringUtils.isNotEmpty(thumbnail.fileId)) {
            final Attachment conversationAttachment = DataServer.instance().getAttachment(objectId, false);
            if (null != conversationAttachment) {
                if (conversationAttachment.thumbnailImages == null) {
                    conversationAttachment.thumbnailImages = new HashMap<>();
                }
                conversationAttachment.thumbnailImages.put(AttachmentSize.LARGE, thumbnail.fileId);
                DataServer.instance().updateAttachmentFileId(conversationAttachment);
            }
        }
        removeRequestForStreamId(request, streamId, true);
        removeRequestForMessageCMID(conversationManager, request, streamId, messageCMID, true);
    }

    /**
     * Matches uploaded attachments by object id. Nothing changes when the list is empty or either
     * argument is null.
     */
    private void updateInMemoryAttachmentObject(@Nullable final Attachment thumbnail, @Nullable final String attachmentObjectId) {
        if (!CollectionUtils.isNotEmpty(mAttachmentsUploaded) || thumbnail == null || attachmentObjectId == null) {
            return;
        }

        for (final Attachment attachment : mAttachmentsUploaded) {
            if (attachment.objectId.equals(attachmentObjectId)) {
                attachment.thumbnailImages.put(AttachmentSize.LARGE, thumbnail.fileId);
            }
        }
    }

    /**
     * Returns while requests for the message remain. The DLP flag is removed only when it was
     * true. The attachment list is reloaded from DataServer for the stream and CMID instead of
     * being taken from the prototype. With neither a prototype nor a stored message, nothing is
     * sent.
     */
    private void sendMessage(@Nullable final ConversationManager conversationManager, @NonNull final String streamId, @NonNull final String messageCMID) {
        final Set<BaseDataRequest> requestSet = getRequestSetForMessageCMID(messageCMID);
        if (!CollectionUtils.isEmpty(requestSet)) {
            return;
        }

        Message message = mMessageSendPrototypeByCMID.get(messageCMID);
        mMessageSendPrototypeByCMID.remove(messageCMID);
        final boolean ignoreDlpWarning = mIgnoreDLPWarningByCMID.containsKey(messageCMID) && BooleanUtils.nullToFalse(mIgnoreDLPWarningByCMID.get(messageCMID));
        if (ignoreDlpWarning) {
            mIgnoreDLPWarningByCMID.remove(messageCMID);
        }
        if (message == null) {
            message = DataServer.instance().getMessage(messageCMID);
        }

        if (message != null) {
            message.attachments = DataServer.instance().getAttachments(streamId, messageCMID);
            final MessageSendRequest messageSendRequest = new MessageSendRequest(message, null, true, ignoreDlpWarning);
            // The send response goes to the conversation manager only when one was given; errors
            // are only logged.
            DataServer.instance().execute(messageSendRequest).subscribe(messageSendResponse -> {
                if (conversationManager != null) {
                    conversationManager.receivedSendMessage(messageSendResponse);
                }
            }, e -> Log.e(e, "Error while sending message"));
        }
    }

    /**
     * Callers pass the original stream id, so the observer of that stream is told, not the
     * observer of the target stream. The message is marked SendFailedAttachment.
     */
    private void handleDownloadAttachmentFailed(@NonNull final String streamId, @NonNull final String messageCmid) {
        DataServer.instance().updateMessageStateByCmid(messageCmid, Message.State.SendFailedAttachment, ClockUtils.currentTimeMillis());
        onUploadFailed(streamId, messageCmid, AttachmentErrorType.Unknown);
    }

    /**
     * The error type is read from the response's "errorType" entry and may be null.
     */
    private void handleUploadFailed(@Nullable final ConversationManager conversationManager, @NonNull final DataResponse response) {
        final AttachmentErrorType errorType = (AttachmentErrorType) response.get("errorType");
        handleUploadFailed(conversationManager, response.getRequest(), errorType);
    }

    /**
     * Releases the request as failed. Once no requests for the message remain, it drops the
     * message's prototype so it won't be sent, and marks a conversation message
     * SendFailedAttachment for FileType errors or SendFailed otherwise. The observer is told of
     * every failure, even while other requests are still running.
     */
    private void handleUploadFailed(@Nullable final ConversationManager conversationManager, @NonNull final DataRequest request,
                                    @Nullable final AttachmentErrorType errorType) {
        final String streamId = (String) request.getAdditionalProperty(STREAM_ID);
        final String messageCMID = (String) request.getAdditionalProperty(MESSAGE_CMID);
        removeRequestForStreamId(request, streamId, false);
        removeRequestForMessageCMID(conversationManager, request, streamId, messageCMID, false);
        Set<BaseDataRequest> requestSet = getRequestSetForMessageCMID(messageCMID);
        if (CollectionUtils.isEmpty(requestSet)) {
            mMessageSendPrototypeByCMID.remove(messageCMID);

            if (mMessageType == MessageType.CONVERSATION) {
                Message.State state = Message.State.SendFailed;
                if (errorType == AttachmentErrorType.FileType) {
                    state = Message.State.SendFailedAttachment;
                }
                DataServer.instance().updateMessageStateByCmid(messageCMID, state, ClockUtils.currentTimeMillis());
            }
        }
        onUploadFailed(streamId, messageCMID, errorType);
    }

    /**
     * Adds the reported bytes and sends the observer ceil(100 * uploaded / total). For example,
     * 1000 of 3000 bytes gives 33.3, which is rounded up to 34. Progress for a stream with no
     * entry is ignored.
     */
    public void onUploadProgress(@NonNull final String streamId, final long bytes) {
        final UploadProgressData data = mUploadDataByStreamId.get(streamId);
        if (data == null) {
            return;
        }
        data.mTotalBytesUploaded += bytes;
        final WeakReference<AttachmentUploadObserving> observerRef = mObserversByStreamId.get(streamId);
        final AttachmentUploadObserving observer = observerRef == null ? null : observerRef.get();
        if (observer != null) {
            observer.onUploadProgress(data.mTotalBytes != 0 ?
                    (int) Math.ceil(100.0 * data.mTotalBytesUploaded / data.mTotalBytes) :
                    DEFAULT_PROGRESS_PERCENTAGE);
        }
    }

    /**
     * Passes the shared list itself, so later clears and uploads change what the observer holds.
     */
    private void onUploadComplete(@NonNull final String streamId) {
        final WeakReference<AttachmentUploadObserving> observerRef = mObserversByStreamId.get(streamId);
        final AttachmentUploadObserving observer = observerRef == null ? null : observerRef.get();
        if (observer != null) {
            observer.onUploadComplete(mAttachmentsUploaded);
        }
    }

    private void onUploadFailed(@NonNull final String streamId, @NonNull final String messageCMID,
                                @Nullable final AttachmentErrorType errorType) {
        final WeakReference<AttachmentUploadObserving> observerRef = mObserversByStreamId.get(streamId);
        final AttachmentUploadObserving observer = observerRef == null ? null : observerRef.get();
        if (observer != null) {
            observer.onUploadFailed(messageCMID, errorType);
        }
    }

    /**
     * Public so callers can report rejected files directly; nothing happens without a live
     * observer.
     */
    public void onUploadLimitExceeded(@NonNull final String streamId, @NonNull final List<String> fileNames) {
        final WeakReference<AttachmentUploadObserving> observerRef = mObserversByStreamId.get(streamId);
        final AttachmentUploadObserving observer = observerRef == null ? null : observerRef.get();
        if (observer != null) {
            observer.onUploadLimitExceeded(fileNames);
        }
    }

    /**
     * Returns the live key view of the pending prototypes, so it changes as messages are sent or
     * dropped.
     */
    @NonNull
    public Collection<String> getMessageIds() {
        return mMessageSendPrototypeByCMID.keySet();
    }

    /**
     * Drops all observers so later callbacks reach nobody, and deletes from DataServer every
     * message still waiting for its uploads. Request registries, counters and DLP flags are left
     * as they are.
     */
    public void cancelAttachmentUploads() {
        mObserversByStreamId.clear();
        for (final String messageCMID : mMessageSendPrototypeByCMID.keySet()) {
            DataServer.instance().removeMessageByCmid(messageCMID);
        }
        mMessageSendPrototypeByCMID.clear();
    }

    /**
     * Receives the notifications of one stream. The fail and limit callbacks may arrive several
     * times for a single message.
     */
    public interface AttachmentUploadObserving {
        void onUploadProgress(int percent);
        void onUploadComplete(@NonNull List<Attachment> attachments);
        void onUploadFailed(@NonNull String messageCmid, @Nullable AttachmentErrorType errorType);
        void onUploadLimitExceeded(@NonNull List<String> rejectedFileNames);
    }

    /**
     * Per-stream totals for one batch of requests, kept until the batch's last request ends.
     */
    public static class UploadProgressData {
        final List<BaseDataRequest> mRequests = new ArrayList<>();
        long mTotalBytes;
        long mTotalBytesUploaded;
        int mTotalFiles;
        int mTotalFailures;

        private UploadProgressData() {
            /* Default constructor */
        }
    }

    public enum MessageType {
        CONVERSATION,
        POST
    }

    /**
     * FileType failures mark a conversation message SendFailedAttachment. Unknown is used for
     * thrown errors and failed downloads.
     */
    public enum AttachmentErrorType {
        FileType,
        MissingEntitlement,
        Unknown
    }
}
