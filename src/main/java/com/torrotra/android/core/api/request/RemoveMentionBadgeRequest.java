/*
 * Clears badge counts by POSTing to the read-receipt endpoint. The constructor chosen decides the
 * payload. A list of messages is sent as a form-encoded body with type REMOVE_MENTION_BADGE_COUNT
 * and stream/message pairs. A single thread id is sent as request parameters with type
 * REMOVE_BADGE_COUNT. Both constructors first call the no-argument one, which sets only the
 * request type, so using that constructor alone sends neither a type nor content.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoveMentionBadgeRequest extends DataRequest {
	public static final String REMOVE_MENTION_BADGE_COUNT = "REMOVE_MENTION_BADGE_COUNT";
	// The difference between these two requests is just the parameters in their body:
	// REMOVE_MENTION_BADGE_COUNT takes a list of streamId/messageId pairs
	// while REMOVE_BADGE_COUNT takes a list of threadIds
	public static final String REMOVE_BADGE_COUNT = "REMOVE_BADGE_COUNT";

	public RemoveMentionBadgeRequest() {
		super(RequestType.MENTION_BADGE_REMOVE);
	}

	public RemoveMentionBadgeRequest(List<Message> nonUnreadMessages) {
		this();

		// Messages (t1, m1) and (t1, m2) give
		// [{"streamId":"t1","messageId":"m1"},{"streamId":"t1","messageId":"m2"}], in list order.
		List<Map> nonUnreadMessagesMapList = new ArrayList<>(nonUnreadMessages.size());
		for (Message nonUnreadMessage : nonUnreadMessages) {
			Map<String, String> map = new HashMap<>();
			map.put("streamId", nonUnreadMessage.threadId);
			map.put("messageId", nonUnreadMessage.messageId);
			nonUnreadMessagesMapList.add(map);
		}

		String jsonStreamsAndMessages = JsonConverter.convertMapToJson(nonUnreadMessagesMapList);
		setRequestBody(new Request.FormEncodedBody(ImmutableMap.of("type", REMOVE_MENTION_BADGE_COUNT, "content", jsonStreamsAndMessages)));
	}

	public RemoveMentionBadgeRequest(String threadId) {
		this();

		// A thread id t1 gives the one-element JSON array [{"threadId":"t1"}].
		String jsonThreadIds = JsonConverter.convertMapToJson(ImmutableList.of(ImmutableMap.of("threadId", threadId)));
		// Unlike the list constructor, type and content go through addParameter rather than a form
		// body.
		addParameter("type", REMOVE_BADGE_COUNT);
		addParameter("content", jsonThreadIds);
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
