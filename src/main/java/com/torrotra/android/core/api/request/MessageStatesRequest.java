/*
 * Fetches the per-message states of one message with a GET to the message status query, sending
 * the id as the "msgid" parameter. On a response it first runs the base processing. It then
 * converts the data into MessageState objects tied to the thread given at construction, stores
 * them through DataServer, and returns the base response unchanged.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageStateConverter;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.List;
import java.util.Map;

public class MessageStatesRequest extends DataRequest {
	/**
	 * Not sent to the server; kept only so the converter can attach the returned states to this
	 * thread.
	 */
	private final String mThreadId;

	public MessageStatesRequest(@NonNull final String msgId, @NonNull final String threadId) {
		super(RequestType.MESSAGE_STATES);
		mThreadId = threadId;
		addParameter("msgid", msgId);
	}
	@Override
	@NonNull
	public DataResponse processResponse(@NonNull final Map<String, Object> data, @NonNull final Response response) {
		// The base response is produced before the states are converted and inserted, and it is
		// returned without the states added.
		final DataResponse dataResponse = super.processResponse(data, response);
		final List<MessageState> MessageStates = ServerMessageStateConverter.convertFromJSON(data, mThreadId);
		DataServer.instance().insertMessageStates(MessageStates);
		return dataResponse;
	}

	@Override
	@NonNull
	public HttpMethod getHttpMethod() {
		return HttpMethod.GET;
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
		return "/webcontroller/dataquery/message_status_query";
	}
}
