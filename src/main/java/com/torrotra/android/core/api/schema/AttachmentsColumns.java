/*
 * Column names and shared DDL for attachment tables. Implementing classes inherit these constants
 * and splice COLUMNS_DDL and INDEX_DDL into their own CREATE statements, so every table built this
 * way gets the same column layout and the same unique index columns under its own table and index
 * names.
 */
package com.torrotra.android.core.api.schema;

public interface AttachmentsColumns {

    String COL_OBJECT_ID           = "objectID";

    String COL_DATE                = "date";

    String COL_STREAM              = "stream";

    String COL_MESSAGE_ID          = "messageId";

    String COL_CREATOR_ID          = "creatorId";

    String COL_FILE_ID             = "fileId";

    String COL_FILE_TYPE           = "fileType";

    String COL_MIME_TYPE           = "mimeType";

    String COL_TINY_THUMBNAIL      = "tinyThumbnail";

    String COL_SMALL_THUMBNAIL     = "smallThumbnail";

    String COL_MED_THUMBNAIL       = "medThumbnail";

    String COL_LARGE_THUMBNAIL     = "largeThumbnail";

    String COL_FILENAME            = "filename";

    String COL_SIZE                = "size";

    String COL_NAME                = "name";

    String COL_TYPE                = "type";

    String COL_HEIGHT              = "height";

    String COL_WIDTH               = "width";

    String COL_THUMBNAIL_HEIGHT    = "thumbnailHeight";

    String COL_THUMBNAIL_WIDTH     = "thumbnailWidth";

    String COL_LOCAL_URI           = "localUri";

    String COL_ENCRYPTED_FILE_KEY  = "encryptedFileKey";

    String COL_ENCRYPTED           = "encrypted";

    String COL_UPDATED_MESSAGE_ID = "updatedMessageId";

    /**
     * objectID is the primary key; size, type, the four dimensions and the encrypted flag are int
     * columns and the rest are text. A column added here reaches only newly created tables;
     * existing tables get it only through a matching addColumnSafely step in each implementing
     * table's upgrade.
     */
    String COLUMNS_DDL =
        COL_OBJECT_ID + " varchar(100) primary key, " +
        COL_DATE + " varchar(100), " +
        COL_STREAM + " varchar(100), " +
        COL_MESSAGE_ID + " varchar(100), " +
        COL_CREATOR_ID + " varchar(100), " +
        COL_FILE_ID + " varchar(100), " +
        COL_FILE_TYPE + " varchar(100), " +
        COL_MIME_TYPE + " varchar(100), " +
        COL_TINY_THUMBNAIL + " varchar(100), " +
        COL_SMALL_THUMBNAIL + " varchar(100), " +
        COL_MED_THUMBNAIL + " varchar(100), " +
        COL_LARGE_THUMBNAIL + " varchar(100), " +
        COL_FILENAME + " varchar(100), " +
        COL_SIZE + " int, " +
        COL_NAME + " varchar(100), " +
        COL_TYPE + " int, " +
        COL_HEIGHT + " int, " +
        COL_WIDTH + " int, " +
        COL_THUMBNAIL_HEIGHT + " int, " +
        COL_THUMBNAIL_WIDTH + " int, " +
        COL_LOCAL_URI + " varchar(100), " +
        COL_ENCRYPTED_FILE_KEY + " varchar(200), " +
        COL_ENCRYPTED + " int, " +
        COL_UPDATED_MESSAGE_ID + " varchar(100)";

    /**
     * A comma-separated column list that implementing tables use in CREATE UNIQUE INDEX, so a
     * given objectID, stream and messageId combination appears at most once.
     */
    String INDEX_DDL = COL_OBJECT_ID + "," + COL_STREAM + "," + COL_MESSAGE_ID;

}
