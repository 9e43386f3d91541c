/*
 * Asks the server, by a form-encoded POST, for the delivery states of messages named by object
 * hashes, applies each state locally and reports which stored messages were touched. The
 * constructor joins the hashes into one form field. processResponse converts the "data" list and
 * skips Accepted states. Each remaining status goes to MessageDeliveryUtil, and the stored message
 * with that object hash is collected. The last messages are then refreshed with the collected
 * list, and the list is returned under UPDATED_MESSAGES.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageDeliveryStatusConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDeliveryStatus;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.MessageDeliveryUtil;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageDeliveryStatusRequest extends DataRequest {
    /**
     * Response key whose value is an ArrayList of Message, possibly empty.
     */
    public static final String UPDATED_MESSAGES = "updated_messages";

    public MessageDeliveryStatusRequest(@NonNull List<String> objectHashes) {
        super(RequestType.MESSAGE_DELIVERY_STATUS);

        Log.d("Get delivery status for object hashes: %s", objectHashes);

        // For example, ["a1", "b2"] becomes "a1,b2", and an empty list gives an empty string.
        String hashes = Joiner.on(",").join(objectHashes);
        // The "mobile" field is always sent as "true" alongside the joined hashes.
        setRequestBody(new Request.FormEncodedBody(ImmutableMap.of("objectHashes", hashes, "mobile", "true")));
    }

    @Override
    @NonNull
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);

        @SuppressWarnings("unchecked")
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("data");
        List<MessageDeliveryStatus> statuses = ServerMessageDeliveryStatusConverter.convertFromJSON(dataList);
        ArrayList<Message> updatedMessages = new ArrayList<>();

        for (MessageDeliveryStatus status : statuses) {

            // Skip statuses with state "accepted".
            if (status.getState() != Message.State.Accepted) {
                Log.d("Process message delivery status: %s", status);
                MessageDeliveryUtil.processMessageDelivery(status);
                // The stored message is read after processMessageDelivery has run for this status.
                // Hashes with no stored message add nothing.
                addToResult(updatedMessages, DataServer.instance().getMessageByObjectHash(status.getObjectHash()));
            }
        }

        // Runs even when no message was collected, with an empty list.
        DataServer.instance().updateLastMessages(updatedMessages, null, true);
        dataResponse.put(UPDATED_MESSAGES, updatedMessages);

        return dataResponse;
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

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
        return "/webcontroller/ingestor/v1/ObjectStatus";
    }

    /**
     * Drops null lookups so the result list holds only messages that were found.
     */
    private void addToResult(List<Message> list, Message message) {
        if (message != null) {
            list.add(message);
        }
    }
}
