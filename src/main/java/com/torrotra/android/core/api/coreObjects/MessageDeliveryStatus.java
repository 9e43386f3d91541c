/*
 * Holds delivery details for one message: id, object hash, Message.State, ingestion date, response
 * status code and response payload. Id, hash, state, date and code have no setters, so they stay
 * as built. The response payload and the payload status string can be changed later. The payload
 * status has no constructor argument and stays null until setResponsePayloadStatus is called.
 * toString prints every field.
 */
package com.torrotra.android.core.api.coreObjects;

public class MessageDeliveryStatus {

    private long mIngestionDate;
    private String mMessageId;
    private String mObjectHash;
    private Message.State mState;
    /**
     * Stored as given, with no range check.
     */
    private int mResponseStatusCode;
    /**
     * Set only through setResponsePayloadStatus, so it is null in a newly built instance.
     */
    private String mResponsePayloadStatus;
    private String mResponsePayload;

    public MessageDeliveryStatus(final String messageId,
                                 final String objectHash,
                                 final Message.State state,
                                 final long ingestionDate,
                                 final int responseStatusCode,
                                 final String responsePayload) {
        mMessageId = messageId;
        mObjectHash = objectHash;
        mState = state;
        mIngestionDate = ingestionDate;
        mResponseStatusCode = responseStatusCode;
        mResponsePayload = responsePayload;
    }

    @Override
    public String toString() {
        return "MessageDeliveryStatus{"
                + "messageId=" + mMessageId
                + ",objectHash=" + mObjectHash
                + ",state=" + mState
                + ",ingestionDate=" + mIngestionDate
                + ",responseStatusCode=" + mResponseStatusCode
                + ",responsePayloadStatus=" + mResponsePayloadStatus
                + ",responsePayload=" + mResponsePayload
                + "}";
    }

    public long getIngestionDate() {
        return mIngestionDate;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getObjectHash() {
        return mObjectHash;
    }

    public String getResponsePayload() {
        return mResponsePayload;
    }

    public String getResponsePayloadStatus() {
        return mResponsePayloadStatus;
    }

    public int getResponseStatusCode() {
        return mResponseStatusCode;
    }

    public Message.State getState() {
        return mState;
    }

    /**
     * Replaces the payload passed to the constructor; the status code and payload status are not
     * updated with it.
     */
    public void setResponsePayload(final String payload) {
        mResponsePayload = payload;
    }

    public void setResponsePayloadStatus(final String responsePayloadStatus) {
        mResponsePayloadStatus = responsePayloadStatus;
    }

}
