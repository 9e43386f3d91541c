/*
 * Holds the column names of the messages table and joins them into the column definition text and
 * index column list that MessagesTable puts into its CREATE TABLE and CREATE INDEX statements.
 * MessagesTable implements this interface, so it uses these constants without qualification. The
 * string values are the column names stored in databases on devices, and upgrades only ever add
 * columns. So renaming a value leaves upgraded tables without the new name. Adding a column needs
 * three changes: a constant, an entry in COLUMNS_DDL, and an upgrade step in MessagesTable for
 * databases that already exist.
 */
package com.torrotra.android.core.api.schema;

public interface MessagesColumns {

    String COL_MESSAGE_ID = "messageId";
    String COL_TYPE = "type";
    String COL_THREAD_TYPE = "threadType";
    String COL_THREAD_ID = "threadId";
    /**
     * Casing varies between constants (author_name, sentbyemail, OTRTimer) and is part of the
     * stored schema, so queries must use these values exactly as written.
     */
    String COL_AUTHOR_NAME = "author_name";
    String COL_CMID = "cmid";
    String COL_GUID = "guid";
    String COL_USER_ID = "userId";
    String COL_ON_BEHALF_OF_USER_ID = "onBehalfOfUserId";
    String COL_SENT_BY_EMAIL = "sentbyemail";
    String COL_EMAIL_SUBJECT = "emailSubject";
    String COL_BODY = "body";
    String COL_SENT_BY_SMS_DATE = "sentbysmsdate";
    String COL_CREATED = "created";
    String COL_SENT_BY_EMAIL_DATE = "sentbyemaildate";
    String COL_INBOUND_MESSAGE_TYPE = "inboundmessagetype";
    String COL_SENT_BY_SMS = "sentbysms";
    String COL_EMAIL_TEXT = "emailtext";
    String COL_STATE = "state";
    String COL_STATE_DATE = "stateDate";
    String COL_ENCRYPT_MODE = "encryptMode";
    String COL_IS_READ = "isRead";
    String COL_IS_CONFIDENTIAL = "isConfidential";
    String COL_IS_OTR = "isOTR";
    String COL_IS_READ_RECEIPT = "isReadReceipt";
    String COL_OTR_TIMER = "OTRTimer";
    String COL_IS_SPECIAL_MESSAGE = "isSpecialMessage";
    String COL_VERSION = "version";
    String COL_INGESTION_DATE = "ingestionDate";
    String COL_IS_PRIVATE = "isPrivate";
    String COL_IS_BLAST = "isBlast";
    String COL_COPY_DISABLED = "copyDisabled";
    String COL_IS_CHIME = "isChime";
    String COL_PRETTY_NAME = "prettyName";
    String COL_SCREEN_NAME = "screenName";
    String COL_IMAGE_URL = "imageUrl";
    String COL_EVENT_TYPE = "eventType";
    String COL_SHARE_COUNT = "shareCount";
    String COL_LIKE_COUNT = "likeCount";
    String COL_IS_SHARED = "isShared";
    String COL_IS_LIKED = "isLiked";
    String COL_IS_BOOKMARKED = "isBookmarked";
    String COL_BOOKMARK_DATE = "bookmarkDate";
    String COL_IS_IMPORTED = "isImported";
    String COL_IMPORT_DATE = "importDate";
    String COL_IMPORT_USER_ID = "importUserId";
    String COL_SHARE_MESSAGE_ID = "shareMessageId";
    String COL_SHARE_CHANNEL_ID = "shareChannelId";
    String COL_SUPPRESSED = "suppressed";
    String COL_DISCLAIMER_TEXT = "disclaimerText";
    String COL_OBJECT_HASH = "objectHash";
    String COL_MSG_DELIVERY_RESPONSE_PAYLOAD = "msgDeliveryResponsePayload";
    String COL_PRESENTATION_ML = "presentationML";
    String COL_ENTITY_JSON = "entityJSON";
    String COL_IS_RICH = "isRich";
    String COL_IS_FORM_REPLY = "isFormReply";
    String COL_HAS_SYMPHONY_ELEMENTS = "hasSymphonyElements";

    /**
     * These two columns are added together by the DB_VERSION_47 step in MessagesTable.upgrade.
     */
    String COL_UPDATED_MESSAGE_ID = "updatedMessageId";
    String COL_UPDATED_INGESTION_DATE = "updatedIngestionDate";

    /**
     * The definitions are comma separated with no surrounding parentheses; createTable adds those.
     * The last entry has no trailing comma, so a column appended at the end needs a comma added to
     * the entry before it. By SQLite's type affinity rules, varchar(n) gets TEXT affinity and the
     * length is not enforced, so a body longer than 100 characters is still stored. "long" and
     * "long long" contain no "INT", so they get NUMERIC affinity rather than INTEGER.
     */
    String COLUMNS_DDL = COL_MESSAGE_ID + " varchar(100) primary key, " +
            COL_TYPE + " int, " +
            COL_THREAD_TYPE + " int, " +
            COL_THREAD_ID + " varchar(100), " +
            COL_AUTHOR_NAME + " varchar(100), " +
            COL_CMID + " varchar(100), " +
            COL_GUID + " varchar(100), " +
            COL_USER_ID + " varchar(100), " +
            COL_ON_BEHALF_OF_USER_ID + " varchar(100), " +
            COL_SENT_BY_EMAIL + " varchar(100), " +
            COL_EMAIL_SUBJECT + " varchar(100), " +
            COL_BODY + " varchar(100), " +
            COL_SENT_BY_SMS_DATE + " varchar(100), " +
            COL_CREATED + " varchar(100), " +
            COL_SENT_BY_EMAIL_DATE + " varchar(100), " +
            COL_INBOUND_MESSAGE_TYPE + " varchar(100), " +
            COL_SENT_BY_SMS + " varchar(100), " +
            COL_EMAIL_TEXT + " varchar(100), " +
            COL_STATE + " varchar(100), " +
            COL_STATE_DATE + " varchar(100), " +
            COL_ENCRYPT_MODE + " int, " +
            COL_IS_READ + " int, " +
            COL_IS_CONFIDENTIAL + " int, " +
            COL_IS_OTR + " int, " +
            COL_IS_READ_RECEIPT + " int, " +
            COL_OTR_TIMER + " int, " +
            COL_IS_SPECIAL_MESSAGE + " int, " +
            COL_VERSION + " int, " +
            COL_INGESTION_DATE + " long long, " +
            COL_IS_PRIVATE + " int, " +
            COL_IS_BLAST + " int, " +
            COL_COPY_DISABLED + " int, " +
            COL_IS_CHIME + " int, " +
            COL_PRETTY_NAME + " varchar(200), " +
            COL_SCREEN_NAME + " varchar(200), " +
            COL_IMAGE_URL + " varchar(400), " +
            COL_EVENT_TYPE + " int, " +
            COL_SHARE_COUNT + " int, " +
            COL_LIKE_COUNT + " int, " +
            COL_IS_SHARED + " int, " +
            COL_IS_LIKED + " int, " +
            COL_IS_BOOKMARKED + " int, " +
            COL_BOOKMARK_DATE + " long, " +
            COL_IS_IMPORTED + " int, " +
            COL_IMPORT_DATE + " int, " +
            COL_IMPORT_USER_ID + " varchar(100), " +
            COL_SHARE_MESSAGE_ID + " varchar(100), " +
            COL_SHARE_CHANNEL_ID + " varchar(100), " +
            COL_SUPPRESSED + " int, " +
            COL_DISCLAIMER_TEXT + " varchar(100)," +
            COL_OBJECT_HASH + " varchar(100)," +
            COL_MSG_DELIVERY_RESPONSE_PAYLOAD + " varchar(200), " +
            COL_PRESENTATION_ML + " varchar(100), " +
            COL_ENTITY_JSON + " varchar(100), " +
            COL_IS_RICH + " int, " +
            COL_IS_FORM_REPLY + " int, " +
            COL_HAS_SYMPHONY_ELEMENTS + " int, " +
            COL_UPDATED_MESSAGE_ID + " varchar(100), " +
            COL_UPDATED_INGESTION_DATE + " long long";

    /**
     * Column order matters for this composite index. A query filtering on threadId and ordering by
     * ingestionDate can use the leading columns, while a filter on ingestionDate alone generally
     * cannot.
     */
    String INDEX_DDL = COL_THREAD_ID + "," + COL_INGESTION_DATE + "," + COL_MESSAGE_ID;
    String INDEX_OBJECT_HASH_DDL = COL_OBJECT_HASH;
}
