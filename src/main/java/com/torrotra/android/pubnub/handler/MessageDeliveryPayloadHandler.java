/*
 * Processes OBJECT_STATUS payloads that report the delivery state of a sent object. handle builds
 * a MessageDeliveryStatus from the data map, passes it to MessageDeliveryUtil, and looks up the
 * local message with the same object hash. When the message is found, it refreshes the thread's
 * last-message entry, posts a MessageStateUpdatedEvent and stops the execution trace keyed by the
 * message's cmid. When it is not found, the status goes to MessageDeliveryUtil's cache. The
 * DataServer here comes from the application's dependency container rather than
 * DataServer.instance().
 */
package com.torrotra.android.pubnub.handler;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageDeliveryStatusConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDeliveryStatus;
import com.torrotra.android.eventbus.MessageStateUpdatedEvent;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.MessageDeliveryUtil;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.ExecutionTraceManager;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;
import com.torrotra.modules.pubnub.LegacyPubNubPayloadHandler;

import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageDeliveryPayloadHandler implements LegacyPubNubPayloadHandler {
    /**
     * This key is read from inside the data map, not from the outer message.
     */
    private static final String ATTR_PUB_NUB_MESSAGE_TYPE = "type";
    private static final String OBJECT_STATUS_TYPE = "OBJECT_STATUS";

    @Override
    public boolean handle(@NonNull Map<String, ?> message) {
        @SuppressWarnings("unchecked")
        Map<String, ?> data = (Map<String, ?>) message.get("data");
        if (data == null) {
            return false;
        }

        MapParser dataParser = new MapParser(data);
        String type = dataParser.getStringValue(ATTR_PUB_NUB_MESSAGE_TYPE);
        if (!(OBJECT_STATUS_TYPE.equals(type))) {
            return false;
        }

        MessageDeliveryStatus deliveryStatus =
                ServerMessageDeliveryStatusConverter.createDeliveryStatus(dataParser);
        Log.d("Process PubNub message delivery status: %s", deliveryStatus);
        MessageDeliveryUtil.processMessageDelivery(deliveryStatus);
        // The cast requires the application context to be a BaseApp; any other Application
        // subclass throws ClassCastException.
        BaseApp baseApp = (BaseApp) BaseApp.getContext().getApplicationContext();
        DataServer dataServer = baseApp.getDependenciesContainer().getDataServer();

        // update the last message view
        Message lastMessage =
                dataServer.getMessageByObjectHash(deliveryStatus.getObjectHash());
        if (lastMessage != null) {
            // The single message is wrapped in a one-element list because both updateLastMessages
            // and the event take collections.
            dataServer.updateLastMessages(Collections.singletonList(lastMessage), lastMessage.threadId, true);
            MessageStateUpdatedEvent event =
                    new MessageStateUpdatedEvent(
                            lastMessage.threadId, Collections.singletonList(lastMessage));

            EventBus.getDefault().post(event);

            // Stop the execution trace of the sent message
            String messageCmid = lastMessage.cmid;
            // A message without a cmid has no trace to look up, so the trace step is skipped.
            if (messageCmid != null) {
                ExecutionTrace executionTrace = ExecutionTraceManager.INSTANCE.remove(messageCmid);
                if (executionTrace != null) {
                    // The server message id is attached before stop() so the finished trace
                    // records it.
                    SymphonyExecutionTraceManager.setMessageId(executionTrace, lastMessage.messageId);
                    executionTrace.stop();
                }
            }
        } else {
            // With no local message for this hash yet, the status is kept in the cache instead of
            // being dropped, and handle still returns true.
            MessageDeliveryUtil.addCachedMessageDeliveryStatus(deliveryStatus);
        }
        return true;
    }
}
