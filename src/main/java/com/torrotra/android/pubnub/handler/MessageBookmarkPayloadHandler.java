/*
 * Applies bookmark add and remove notifications to the local message store and announces the
 * changed message. handle unwraps "data", requires messageType BOOKMARK in any letter case and a
 * messageId, and then calls DataServer.updateMessageBookmarkByMessageId. It passes true and the
 * bookmark date for NEW, or false and 0 for DELETE. It then re-reads the message and posts a
 * MessageBookmarkEvent when the message is stored locally.
 */
package com.torrotra.android.pubnub.handler;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.eventbus.MessageBookmarkEvent;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.pubnub.LegacyPubNubPayloadHandler;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageBookmarkPayloadHandler implements LegacyPubNubPayloadHandler {

    private static final String ATTR_DATA = "data";
    private static final String ATTR_MESSAGE_TYPE = "messageType";
    private static final String ATTR_MESSAGE_ID = "messageId";
    private static final String ATTR_BOOKMARK_TYPE = "bookmarkType";
    private static final String ATTR_BOOKMARK_DATE = "bookmarkDate";
    private static final String MESSAGE_TYPE_BOOKMARK = "BOOKMARK";
    private static final String BOOKMARK_TYPE_NEW = "NEW";
    private static final String BOOKMARK_TYPE_DELETE = "DELETE";


    @Override
    public boolean handle(@NonNull Map<String, ?> message) {
        MapParser data = new MapParser(message).getMapParserValue(ATTR_DATA);
        // An empty data map ends handling with false before any field is read.
        if (CollectionUtils.isEmpty(data.getOriginalMap())) {
            return false;
        }

        String messageType = data.getStringValue(ATTR_MESSAGE_TYPE);
        // Calling equalsIgnoreCase on the constant means a null messageType just fails the check,
        // and "bookmark" in lower case is accepted.
        if (!MESSAGE_TYPE_BOOKMARK.equalsIgnoreCase(messageType)) {
            return false;
        }

        String messageId = data.getStringValue(ATTR_MESSAGE_ID);
        if (messageId == null) {
            return false;
        }

        // Only NEW and DELETE change the store; any other bookmarkType value, null included, skips
        // both updates.
        String bookmarkType = data.getStringValue(ATTR_BOOKMARK_TYPE);
        if (BOOKMARK_TYPE_NEW.equalsIgnoreCase(bookmarkType)) {
            long bookmarkDate = data.getLongValue(ATTR_BOOKMARK_DATE);
            DataServer.instance().updateMessageBookmarkByMessageId(messageId, true, bookmarkDate);
        } else if (BOOKMARK_TYPE_DELETE.equalsIgnoreCase(bookmarkType)) {
            DataServer.instance().updateMessageBookmarkByMessageId(messageId, false, 0);
        }

        // The message is read back after the update, so the posted event carries the stored state,
        // and even an unknown bookmarkType still posts an event.
        Message m = DataServer.instance().getMessage(messageId);
        if (m != null) {
            MessageBookmarkEvent event = new MessageBookmarkEvent(m);
            EventBus.getDefault().post(event);
        }
        // true is returned even when the message is not found locally and no event is posted.
        return true;
    }
}
