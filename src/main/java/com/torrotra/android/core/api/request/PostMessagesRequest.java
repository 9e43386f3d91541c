/*
 * Fetches a range of messages for one channel thread with a GET. The constructor sends the channel
 * id, the from and to indexes, and the limit as adjusted by the inherited getLimit.
 * processResponse converts each envelope into a Message. It also builds a map from thread id to
 * StreamData covering each message's thread and any shared message's thread. Both are returned
 * under "messages" and "streams", and an empty list and map are returned when there are no
 * envelopes.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.BaseChannelMessagesRequest;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostMessagesRequest extends BaseChannelMessagesRequest {

	public PostMessagesRequest(final String channelId, final Long startIndex, final Long endIndex, final Integer limit) {
		super(RequestType.POST_MESSAGES);
		addParameter("id", channelId);
		addParameter("from", startIndex);
		addParameter("to", endIndex);
		addParameter("limit", getLimit(limit));
	}

	@Override
	@NonNull
	public DataResponse processResponse(@NonNull final Map<String, Object> data, @NonNull final Response response) {
		DataResponse dataResponse = super.processResponse(data, response);
		List<Message> messages = new ArrayList<>();
		Map<String, StreamData> streams = new HashMap<>();
		List<Map<String, Object>> envelope = (List<Map<String, Object>>) data.get("envelopes");
		if(CollectionUtils.isNotEmpty(envelope)) {
			// One pod-id container is created per response and passed to every conversion in this
			// loop, so all envelopes share it.
			final ContainerNullable<Integer> podId = ContainerNullable.createPodIdContainer();
			for (Map<String, Object> serverMessage : envelope) {
				final Message message = ServerMessageConverter.convert(serverMessage, podId);
				messages.add(message);
				// Keyed by thread id, so a later message in the same thread replaces the
				// StreamData put by an earlier one.
				streams.put(message.threadId, streamDataForMessage(message));
				// A shared message's stream is added only if no entry exists yet, so it never
				// replaces an entry. A later message from that thread can still replace it,
				// because the put above does not check first.
				if (message.shareMessage != null && streams.get(message.shareMessage.threadId) == null) {
					StreamData shareStream = streamDataForMessage(message.shareMessage);
					streams.put(message.shareMessage.threadId, shareStream);
				}
			}
		}
		dataResponse.put("messages", messages);
		dataResponse.put("streams", streams);
		return dataResponse;
	}

	@NonNull
	@Override
	public HttpMethod getHttpMethod() {
		return HttpMethod.GET;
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
		return "/dataquery/api/v3/messages/thread";
	}
}
