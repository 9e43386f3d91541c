/*
 * Translates stream-level events in the data map into local store changes and EventBus posts.
 * handle parses "event" into the nested Event enum, which MessagePayloadHandler also uses, and
 * requires a threadId for every event except REMOVE_MENTION_BADGE_COUNT. Most cases post their
 * work to the main looper, so DataServer deletes and bus posts run on the main thread. The
 * badge-clear event is instead posted directly on the calling thread. An unknown event name or
 * other exception inside the try is logged and yields false.
 */
package com.torrotra.android.pubnub.handler;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.eventbus.IMDeactivatedEvent;
import com.torrotra.android.eventbus.MeetingEvent;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.eventbus.TabBadgeUpdateNeededEvent;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.pubnub.LegacyPubNubPayloadHandler;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StreamPayloadHandler implements LegacyPubNubPayloadHandler {

    @Override
    public boolean handle(@NonNull Map<String, ?> message) {
        @SuppressWarnings("unchecked")
        Map<String, ?> data = (Map<String, ?>) message.get("data");
        if (data == null) {
            return false;
        }
        MapParser dataParser = new MapParser(data);
        String strEvent = dataParser.getStringValue("event");
        // A missing event returns false without logging, unlike an unknown one.
        if (strEvent == null) return false;

        try {
            String streamId = dataParser.getStringValue("threadId");
            // valueOf throws IllegalArgumentException for an unknown name, which the catch below
            // turns into a warning and false.
            Event event = StreamPayloadHandler.Event.valueOf(strEvent);
            // The badge clear needs no stream, so a payload with that event and no threadId still
            // clears the mention count.
            if (streamId == null && !StreamPayloadHandler.Event.REMOVE_MENTION_BADGE_COUNT.equals(event))
                return false;

            // Posted tasks run later on the main thread, after handle has already returned true.
            final Handler handler = new Handler(Looper.getMainLooper());
            switch (event) {
                case LEAVE_ROOM:
                case DEACTIVATE_ROOM:
                case STREAM_HIDDEN:
                    // These three events only delete the stream from the store; unlike
                    // DEACTIVATE_IM, no bus event follows.
                    handler.post(() -> handleDeletedStream(streamId));
                    break;
                case STREAM_UNHIDDEN:
                    handler.post(() -> {
                        StreamUpdateEvent streamEvent = new StreamUpdateEvent(streamId);
                        streamEvent.hidden = false;
                        EventBus.getDefault().post(streamEvent);
                    });
                    break;
                case STREAM_READ:
                    handler.post(() -> postStreamReadEvent(streamId, true));
                    break;
                case JOIN_ROOM:
                    handler.post(() -> {
                        StreamUpdateEvent streamEvent = new StreamUpdateEvent(streamId);
                        streamEvent.join = true;
                        EventBus.getDefault().post(streamEvent);
                    });
                    break;
                case DEACTIVATE_IM:
                    handler.post(() -> postDeactivateIMEvent(streamId));
                    break;
                case REMOVE_MENTION_BADGE_COUNT:
                    TabBadgeUpdateNeededEvent tabBadgeUpdateEvent = new TabBadgeUpdateNeededEvent(TabBadgeUpdateNeededEvent.TabType.CLEAR_MENTION_COUNT);
                    EventBus.getDefault().post(tabBadgeUpdateEvent);
                    break;
                // Meeting over chat
                case INITIATE_SCREENSHARING:  // fall-through
                case STOP_SCREENSHARING:
                case LEAVE_SCREENSHARING:
                case JOIN_SCREENSHARING:
                    handler.post(() -> {
                        // The runnable captures the whole parser, so MeetingEvent reads the data
                        // map when the task runs.
                        MeetingEvent meetingEvent = new MeetingEvent(dataParser);
                        EventBus.getDefault().post(meetingEvent);
                    });
                    break;
                // Alert events and MESSAGE_SUPPRESSION land here and still return true with no
                // action, provided a threadId is present.
                default:
                    break;
            }

            return true;
        } catch (Exception ex) {
            Log.w("Unsupported event type: %s", strEvent);
        }

        return false;
    }

    private void handleDeletedStream(String streamId) {
        DataServer.instance().deleteStream(streamId);
    }

    private void postDeactivateIMEvent(String streamId) {
        // The stream is deleted from the store before IMDeactivatedEvent is posted, both on the
        // main thread.
        DataServer.instance().deleteStream(streamId);
        IMDeactivatedEvent deactivateIMEvent = new IMDeactivatedEvent(streamId);
        EventBus.getDefault().post(deactivateIMEvent);
    }

    /**
     * The only caller passes true, so this method only ever marks a stream as read.
     */
    private void postStreamReadEvent(String streamId, boolean isRead) {
        StreamUpdateEvent streamEvent = new StreamUpdateEvent(streamId);
        streamEvent.read = isRead;
        EventBus.getDefault().post(streamEvent);
    }

    /**
     * Constants are matched with valueOf, so each name must equal the payload's event string
     * exactly; renaming one changes which payloads both handlers accept.
     */
    public enum Event {
        LEAVE_ROOM,
        JOIN_ROOM,
        DEACTIVATE_ROOM,
        STREAM_HIDDEN,
        STREAM_UNHIDDEN,
        STREAM_READ,
        DEACTIVATE_IM,
        REMOVE_MENTION_BADGE_COUNT,
        SIGNALS_ALERT,
        MENTION_ALERT,
        FOLLOWING_ALERT,
        MENTION,
        INITIATE_SCREENSHARING,
        STOP_SCREENSHARING,
        JOIN_SCREENSHARING,
        LEAVE_SCREENSHARING,
        MESSAGE_SUPPRESSION
    }
}
