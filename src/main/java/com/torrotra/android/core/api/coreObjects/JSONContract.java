/*
 * Gathers the JSON attribute names for message objects as string constants in the nested Message
 * class. Neither class holds state or behavior. Each value is the literal key, so editing one
 * changes which field is read or written wherever the constant is used. Several Java names differ
 * from their key: ATTR_ENTITIES_JSON is "entityJSON", ATTR_FEATURES is "msgFeatures",
 * ATTR_INITIAL_REPLACED_BY is "replacedBy" and ATTR_MESSAGE_STATE is "messageDeliveryStatus".
 */
package com.torrotra.android.core.api.coreObjects;

public class JSONContract {

    /**
     * The keys fall into groups: top-level message fields first, then entity collections and
     * flags, then the event payload and its nested fields.
     */
    public static class Message {
        public static final String ATTR_OBJECT_HASH = "objectHash";
        public static final String ATTR_MESSAGE_ID = "messageId";
        public static final String ATTR_VERSION = "version";
        public static final String ATTR_INGESTION_DATE = "ingestionDate";
        public static final String ATTR_INITIAL_MESSAGE_ID = "initialMessageId";
        public static final String ATTR_INITIAL_REPLACED_BY = "replacedBy";
        public static final String ATTR_TEXT = "text";
        public static final String ATTR_PRESENTATION_ML = "presentationML";
        public static final String ATTR_ENTITIES = "entities";
        /**
         * Not the same key as ATTR_ENTITIES just above: "entityJSON" against "entities"; mixing
         * the two reads the wrong field.
         */
        public static final String ATTR_ENTITIES_JSON = "entityJSON";
        public static final String ATTR_ENCRYPTED_MEDIA = "encryptedMedia";
        public static final String ATTR_ENCRYPTED_FILE_KEY = "encryptedFileKey";
        public static final String ATTR_DISCLAIMER = "disclaimer";
        public static final String ATTR_USER_ID = "userId";
        public static final String ATTR_FROM_POD = "fromPod";
        public static final String ATTR_FROM = "from";

        public static final String ATTR_ATTACHMENTS = "attachments";
        /**
         * Each entity collection has its own key, so "encryptedEntities" and "customEntities" are
         * looked up separately from "entities".
         */
        public static final String ATTR_ENCRYPTED_ENTITIES = "encryptedEntities";
        public static final String ATTR_CUSTOM_ENTITIES = "customEntities";
        public static final String ATTR_USER_MENTIONS = "userMentions";
        public static final String ATTR_FEATURES = "msgFeatures";
        public static final String ATTR_HASH_TAGS = "hashtags";
        public static final String ATTR_URLS = "urls";
        public static final String ATTR_IS_PRIVATE = "isPrivate";
        public static final String ATTR_IS_SHARED = "isShared";
        public static final String ATTR_IS_BOOKMARKED = "isBookmarked";

        public static final String ATTR_IS_CHIME = "isChime";
        public static final String ATTR_SHARE_COUNT = "shareCount";

        // Reply that contains data to be rendered on a form
        public static final String ATTR_IS_FORM_REPLY = "isFormReply";

        public static final String ATTR_CHAT_TYPE = "chatType";
        public static final String ATTR_THREAD_ID = "threadId";
        public static final String ATTR_SUPPRESSED = "suppressed";

        // Message Payload contains all information pertaining to the particular event for this
        // specific message.
        public static final String ATTR_MESSAGE_PAYLOAD = "payload";
        /**
         * By their constant names these keys belong inside the payload object: cargo with its room
         * id and flags, then the updates list whose items carry field, value and reason code.
         */
        public static final String ATTR_MESSAGE_PAYLOAD_CARGO = "cargo";
        public static final String ATTR_MESSAGE_PAYLOAD_CARGO_ROOM_ID = "roomId";
        public static final String ATTR_MESSAGE_PAYLOAD_CARGO_IS_SYSTEM_EVENT = "isSystemEvent";
        public static final String ATTR_MESSAGE_PAYLOAD_CARGO_IS_SILENT = "isSilent";
        public static final String ATTR_MESSAGE_PAYLOAD_UPDATES = "updates";
        public static final String ATTR_MESSAGE_PAYLOAD_UPDATE_FIELD = "field";
        public static final String ATTR_MESSAGE_PAYLOAD_UPDATE_VALUE = "value";
        public static final String ATTR_MESSAGE_PAYLOAD_UPDATE_REASON_CODE = "reasonCode";
        /**
         * From here on the names have no PAYLOAD prefix. ATTR_PRETTY_NAME and ATTR_NAME are
         * distinct keys, "prettyName" and "name".
         */
        public static final String ATTR_EVENT = "event";
        public static final String ATTR_STATUS = "status";
        public static final String ATTR_USER_IS_OWNER = "userIsOwner";
        public static final String ATTR_PRETTY_NAME = "prettyName";
        public static final String ATTR_NAME = "name";
        public static final String ATTR_REQUESTING_USER = "requestingUser";
        public static final String ATTR_AFFECTED_USERS = "affectedUsers";
        // If on behalf of is enabled, notes user on whose behalf the chat is conducted
        public static final String ATTR_ON_BEHALF_OF = "obo";
        public static final String ATTR_LIKE_COUNT = "likeCount";
        public static final String ATTR_IS_LIKED = "isLiked";
        public static final String ATTR_IS_READ = "isRead";
        public static final String ATTR_MAESTRO_OBJECT = "maestroObject";
        /**
         * The key text is "messageDeliveryStatus", not "messageState", so searching JSON for the
         * constant's name won't find it.
         */
        public static final String ATTR_MESSAGE_STATE = "messageDeliveryStatus";
        public static final String ATTR_CROSS_POD = "crossPod";
        public static final String ATTR_INITIAL_INGESTION_DATE = "initialIngestionDate";
        public static final String ATTR_BOOKMARK_DATE = "bookmarkDate";

        /**
         * A key of its own, separate from both ATTR_ATTACHMENTS and ATTR_ENCRYPTED_FILE_KEY.
         */
        public static final String ATTR_FILE_KEY_ENCRYPTED_ATTACHMENTS = "fileKeyEncryptedAttachments";

        /**
         * The plain "message" key, distinct from ATTR_MESSAGE_ID and ATTR_MESSAGE_PAYLOAD.
         */
        public static final String ATTR_MESSAGE = "message";
    }
}
