/*
 * Sends one outgoing message as a form-encoded payload by POST and reconciles the local copy with
 * the server's reply. The constructor attaches an optional shared message and builds the payload
 * once. A single flag chooses both the v2 or legacy ingestion path and how processResponse reads
 * the reply. On success, v2 stores the object hash with Accepted state, while legacy stores the
 * server id, ingestion date, disclaimer and Sent state. The database row is then updated by cmid,
 * and in v2 a status already cached for that hash is applied. On error, a send without a shared
 * message is marked SendFailed and an event is posted.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDeliveryStatus;
import com.torrotra.android.core.api.coreObjects.MessageResponseStatus;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.MessageStateUpdatedEvent;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.MessageDeliveryUtil;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageSendRequest extends DataRequest {
    /**
     * Key for the local cmid of the sent message. It is always set on success, but on error only
     * when both response data and a response exist.
     */
    public static final String EXTRA_PROPERTY_MESSAGE_CMID = "extra_property_message_cmid";
    /**
     * Set only on errors whose status code equals ERROR_CODE_EF_V3, and holds the decrypted
     * payload.
     */
    public static final String EXTRA_RESPONSE_MESSAGE = "response_message";
    /**
     * Holds the value of the MessageResponseStatus derived by MessageDeliveryUtil from the status
     * code and body.
     */
    public static final String EXTRA_RESPONSE_STATUS = "response_status";
    /**
     * When set, error handling leaves the local message state and database row untouched.
     */
    private final @Nullable Message mShareMessage;
    private final @NonNull Message mMessage;
    /**
     * Chooses both the endpoint and how the reply is read; being final keeps the two consistent
     * between send and response.
     */
    private final boolean mHasFeatureMessageDeliveryV2Enabled;

    public MessageSendRequest(@NonNull Message message, @Nullable Message shareMessage, boolean hasFeatureMessageDeliveryV2Enabled, boolean shouldDecryptData) {
        // isBookMark defaults to false.
        this(message, shareMessage, hasFeatureMessageDeliveryV2Enabled, shouldDecryptData, false);
    }

    public MessageSendRequest(@NonNull Message message, @Nullable Message shareMessage, boolean hasFeatureMessageDeliveryV2Enabled, boolean shouldDecryptData, boolean isBookMark) {
        super(RequestType.MESSAGE_SEND);
        mShareMessage = shareMessage;
        if (mShareMessage != null){
            // The shared message is attached before the payload is built, so getMessagePayload
            // receives it with the message.
            message.shareMessage = mShareMessage;
        }
        // The body is built once here, so later changes to the message are not sent.
        String objectJson = MessageSendRequestUtils.getMessagePayload(message, shouldDecryptData, isBookMark);
        setRequestBody(new Request.FormEncodedBody(ImmutableMap.of("messagepayload", objectJson)));
        mMessage = message;
        mHasFeatureMessageDeliveryV2Enabled = hasFeatureMessageDeliveryV2Enabled;
    }

    @Override
    @NonNull
    public HttpMethod getHttpMethod() { return HttpMethod.POST; }

    @NonNull
    @Override
    public BaseEndpointType getBaseEndpointType() {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        if (mHasFeatureMessageDeliveryV2Enabled) {
            return "/webcontroller/ingestor/v2/MessageService";
        }
        return "/webcontroller/ingestor/MessageService";
    }

    @NonNull
    public Message getMessage() {
        return mMessage;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);

        MapParser parser = new MapParser(data);
        Message messageFromResponse = new Message();

        if (mHasFeatureMessageDeliveryV2Enabled) {
            // The v2 reply is read only for the object hash. The id, ingestion date and disclaimer
            // are copied from the local message, and the state starts as Accepted until a delivery
            // status arrives.
            messageFromResponse.objectHash = parser.getStringValue("objectHash");
            messageFromResponse.messageId = mMessage.messageId;
            messageFromResponse.ingestionDate = mMessage.ingestionDate;
            messageFromResponse.disclaimerText = mMessage.disclaimerText;
            messageFromResponse.state = Message.State.Accepted;
            mMessage.objectHash = messageFromResponse.objectHash;
        } else {
            // The legacy reply supplies the final id, ingestion date and disclaimer, and these are
            // written back onto mMessage.
            messageFromResponse.messageId = parser.getStringValue("messageId");
            messageFromResponse.ingestionDate = parser.getLongValue("ingestionDate");
            messageFromResponse.disclaimerText = parser.getStringValue("disclaimer");
            messageFromResponse.state = Message.State.Sent;
            mMessage.disclaimerText = messageFromResponse.disclaimerText;
            mMessage.messageId = messageFromResponse.messageId;
            mMessage.ingestionDate = messageFromResponse.ingestionDate;
        }

        mMessage.state = messageFromResponse.state;

        //update message in database
        DataServer.instance().updateMessageByCmid(mMessage.cmid, messageFromResponse);
        // Both writes find the row by cmid. This one also stores the state with the reply's
        // ingestion date, which in v2 is the local message's date.
        DataServer.instance().updateMessageStateByCmid(mMessage.cmid, mMessage.state, messageFromResponse.ingestionDate);

        if (CollectionUtils.isNotEmpty(mMessage.attachments)) {
            // Once the send succeeded, the upload statuses of the message's attachment files are
            // cleared.
            DataServer.instance().clearAttachmentStatus(AttachmentsManager
                    .getFileIdList(mMessage.attachments));
        }

        if (mHasFeatureMessageDeliveryV2Enabled) {
            // A status already cached under this object hash when the reply is processed is
            // applied now rather than waiting for another update.
            handleCachedStatus(messageFromResponse.objectHash);
        }

        //update request and return
        dataResponse.put(EXTRA_PROPERTY_MESSAGE_CMID, mMessage.cmid);

        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(
            @Nullable Map<String, Object> responseData,
            @Nullable Response response) {
        //update message in database
        if (mShareMessage == null) {
            // The failure is stamped with the current time as the message's date.
            DataServer.instance().updateMessageStateByCmid(mMessage.cmid, Message.State.SendFailed, ClockUtils.currentTimeMillis());
            mMessage.state = Message.State.SendFailed;
            // The row is reloaded so the posted event carries the stored message with its
            // threadId.
            Message message = DataServer.instance().getMessageByCmid(mMessage.cmid);
            if (message == null) {
                Log.e("Failed to get message by CMID '%s'", mMessage.cmid);
            } else {
                EventBus.getDefault().post(new MessageStateUpdatedEvent(message.threadId,
                        Collections.singletonList(message)));
            }
        }
        // Base error handling runs after the local message has been marked failed.
        DataResponse errorResponse = super.processErrorResponse(responseData, response);

        // Without both a body and a response, no status is derived and none of the extras is
        // added, not even the cmid.
        if (responseData != null && response != null) {
            final MapParser parser = new MapParser(responseData);
            MessageResponseStatus responseStatus = MessageDeliveryUtil.processErrorResponse(response.getStatusCode(), parser);

            if (response.getStatusCode() == BaseDataResponse.ERROR_CODE_EF_V3) {
                errorResponse.put(EXTRA_RESPONSE_MESSAGE, EFResponsePayloadConverter.getDecryptedPayload(responseData));
            }

            errorResponse.put(EXTRA_PROPERTY_MESSAGE_CMID, mMessage.cmid);
            errorResponse.put(EXTRA_RESPONSE_STATUS, responseStatus.getValue());
        }
        return errorResponse;
    }

    /**
     * Applies a delivery status cached under objectHash to the database, then copies the stored
     * result back onto mMessage so the caller sees the final state.
     */
    private void handleCachedStatus(@Nullable String objectHash) {
        MessageDeliveryStatus cachedMessageDeliveryStatus = MessageDeliveryUtil.getCachedMessageDeliveryStatus(objectHash);

        if (cachedMessageDeliveryStatus == null) {
            // With nothing cached, mMessage keeps its Accepted state.
            return;
        }

        // Only cached "approved" or "rejected" statuses are applied.
        Message.State state = cachedMessageDeliveryStatus.getState();
        // Cached statuses in any other state stay in the cache and are not applied.
        if (state == Message.State.Approved || state == Message.State.Rejected) {
            Log.d("** Updating message delivery status from LRU cache **");
            DataServer.instance().updateMessageDeliveryStatus(
                    cachedMessageDeliveryStatus.getObjectHash(),
                    cachedMessageDeliveryStatus.getMessageId(),
                    state,
                    cachedMessageDeliveryStatus.getIngestionDate(),
                    ClockUtils.currentTimeMillis(),
                    cachedMessageDeliveryStatus.getResponsePayload());
            // The entry is removed only after the database update, so a later lookup for the same
            // hash finds nothing to apply twice.
            MessageDeliveryUtil.removeCachedMessageDeliveryStatus(objectHash);

            Message updatedMessage = DataServer.instance().getMessageByObjectHash(objectHash);
            // If the row cannot be found by hash, the database is still updated but mMessage keeps
            // its Accepted values.
            if (updatedMessage != null) {
                mMessage.state = updatedMessage.state;
                mMessage.messageId = updatedMessage.messageId;
                mMessage.ingestionDate = updatedMessage.ingestionDate;
                mMessage.messageDeliveryResponsePayload = updatedMessage.messageDeliveryResponsePayload;
            }
        }
    }
}
