/*
 * Turns a payload whose data map carries the event CONNECTION_REQUEST_ALERT into a
 * RequestedConnection and broadcasts it on the default EventBus. handle returns false when the
 * "data" map is absent or the event differs. Otherwise it builds a Contact from the requesting
 * user's id, pretty name and image, schedules a ConnectionRequestEvent on the main looper one
 * second later, and returns true at once.
 */
package com.torrotra.android.pubnub.handler;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.converters.ImageConverter;
import com.torrotra.android.core.api.converters.ServerRequestedConnectionConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.eventbus.ConnectionRequestEvent;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.pubnub.LegacyPubNubPayloadHandler;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConnectionRequestPayloadHandler implements LegacyPubNubPayloadHandler {

    @Override
    public boolean handle(@NonNull Map<String, ?> message) {
        // This cast is unchecked, so a "data" value that is not a map throws ClassCastException
        // here instead of returning false.
        Map<String, ?> data = (Map<String, ?>) message.get("data");
        if (data == null) {
            return false;
        }
        MapParser parser = new MapParser(data);
        String event = parser.getStringValue("event");
        // The event comparison is case-sensitive, unlike the bookmark handler's, so
        // "connection_request_alert" is rejected.
        if (event == null || !"CONNECTION_REQUEST_ALERT".equals(event)) {
            return false;
        }
        String requestingUserId = parser.getStringValue("requestingUserId");
        String requestingUserPrettyName = parser.getStringValue("requestingUserPrettyName");
        String notificationStatus = parser.getStringValue("notificationStatus");
        Long updatedAt = parser.getLongValue("updatedAt");
        Image image = ImageConverter.convertFromContactJSON(data);

        // The notificationStatus string alone chooses the connection type; the other fields only
        // fill the Contact and the RequestedConnection.
        RequestedConnection.Type type = ServerRequestedConnectionConverter
                .connectionTypeFromString(notificationStatus);

        Contact contact = new Contact();
        contact.setUserId(requestingUserId);
        contact.setPrettyName(requestingUserPrettyName);
        contact.setImageUrl(image.getImageUrl());
        // Post the event on the main thread after a one second delay
        final RequestedConnection connection =
                new RequestedConnection(requestingUserId, type, updatedAt, contact);
        // A main-looper Handler makes the runnable run on the main thread, whichever thread called
        // handle.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ConnectionRequestEvent(connection));
                    }
                },
                1000);
        // true is returned as soon as the post is scheduled, so the event reaches subscribers
        // about 1000 ms after handle has finished.
        return true;
    }
}
