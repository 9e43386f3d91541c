/*
 * Sends read receipts for a set of messages in one stream, then on success marks those messages
 * read locally and sets the thread's unread count to zero. The constructor builds the form body
 * and also stores the ids and the stream id as additional properties. processResponse reads these
 * back instead of parsing them from the response, so the two property keys must stay the same on
 * both sides.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageStatusRequest extends DataRequest {
	public static final String MESSAGE_IDS = "message_ids";
	public static final String STREAM_ID = "stream_id";

	public MessageStatusRequest(@NonNull Set<String> messageIds, @NonNull String threadId) {
		super(RequestType.MESSAGE_STATUS);
		// Each id becomes its own one-entry map keyed by the thread id. Ids {m1, m2} in thread t
		// give [{"t":"m1"},{"t":"m2"}], in the Set's iteration order.
		List<ImmutableMap<String, String>> content = new ArrayList<>();
		for (String messageId : messageIds) {
			content.add(ImmutableMap.of(threadId, messageId));
		}
		String jsonContent = JsonConverter.convertMapToJson(content);
		// The body is form-encoded, with the JSON array under "content" and the literal "mobile" =
		// "true".
		setRequestBody(new Request.FormEncodedBody(ImmutableMap.of("content", jsonContent, "mobile", "true")));
		addAdditionalProperty(MESSAGE_IDS, messageIds);
		addAdditionalProperty(STREAM_ID, threadId);
	}

	@Override
	@NonNull
	public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
		DataResponse dataResponse = super.processResponse(data, response);
		// The cast relies on the constructor having stored a Set under MESSAGE_IDS.
		Set<String> messageIds = (Set<String>) getAdditionalProperty(MESSAGE_IDS);
		DataServer dataServer = DataServer.instance();
		dataServer.markMessagesAsRead(new ArrayList<>(messageIds));
		// The unread count is reset to 0 for the stored stream, and the same acknowledged ids are
		// passed along.
		dataServer.updateThreadUnreadCount((String) getAdditionalProperty(STREAM_ID), 0, messageIds);

		return dataResponse;
	}

	@Override
	@NonNull
	public HttpMethod getHttpMethod() {
		return HttpMethod.POST;
	}

	@Override
	@NonNull
	public BaseEndpointType getBaseEndpointType() {
		return BaseEndpointType.Pod.INSTANCE;
	}

	@Override
	@NonNull
	public AuthenticationType getAuthenticationType() {
		return AuthenticationType.Pod.INSTANCE;
	}

	@Override
	@NonNull
	public String getApiPath() {
		return "/webcontroller/send_read_receipt";
	}
}
