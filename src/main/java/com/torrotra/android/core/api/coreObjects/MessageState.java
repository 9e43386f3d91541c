/*
 * Serializable per-user status record for one message: status, user id, stream id, message id,
 * pretty name, timestamp and an optional contact. CLONING_BOOTH copies through the private copy
 * constructor. That constructor reuses the public one for the six constructor fields, then clones
 * the contact with Contact's own booth. getObjectId derives a key from message, user and status.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.CloningBooth;

import java.io.Serializable;

public class MessageState implements Serializable {

    public static final CloningBooth<MessageState> CLONING_BOOTH = MessageState::new;

    /**
     * Has no constructor parameter; it stays null until setContact is called or a clone copies it.
     */
    private Contact mContact;
    private final String mMessage;
    private final String mPrettyName;
    private final String mStream;
    private final StatusByUser mStatus;
    private Long mTimestamp;
    private final String mUser;

    public MessageState(
            final StatusByUser statusByUser,
            final String userId,
            final String streamId,
            final String messageId,
            final String prettyName,
            final Long timestamp) {
        mStatus = statusByUser;
        mUser = userId;
        mStream = streamId;
        mMessage = messageId;
        mPrettyName = prettyName;
        mTimestamp = timestamp;
    }

    private MessageState(@NonNull final MessageState source) {
        this(
                source.mStatus,
                source.mUser,
                source.mStream,
                source.mMessage,
                source.mPrettyName,
                source.mTimestamp);
        // The contact is cloned, not shared, so changes to the copy's contact don't reach the
        // source; it is set after this(...) because the public constructor has no contact
        // parameter.
        mContact = CloningBooth.clone(source.mContact, Contact.CLONING_BOOTH);
    }

    /**
     * Joins the message id, the user id and the status ordinal with underscores and appends "_v2".
     * For message "m1", user "u2" and UserSent the result is "m1_u2_2_v2". A null status throws
     * NullPointerException here.
     */
    public String getObjectId() {
        return mMessage + "_" + mUser + "_" + mStatus.ordinal() + "_v2";
    }

    public Contact getContact() {
        return mContact;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getPrettyName() {
        return mPrettyName;
    }

    public StatusByUser getStatus() {
        return mStatus;
    }

    public String getStream() {
        return mStream;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public String getUser() {
        return mUser;
    }

    public void setContact(final Contact contact) {
        mContact = contact;
    }

    public void setTimestamp(@NonNull final Long timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * Declaration order fixes the ordinals used in getObjectId: UserRead 0, UserDelivered 1,
     * UserSent 2, Imported 3; reordering or inserting constants changes every object id.
     */
    public enum StatusByUser {
        UserRead,
        UserDelivered,
        UserSent,
        Imported
    }

}
