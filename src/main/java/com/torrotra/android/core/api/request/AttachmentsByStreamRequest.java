/*
 * Fetches a page of attachments for a stream with GET. Optional from/to bounds and a limit go as
 * query parameters, and the stream id is hex-encoded into the path. processResponse converts each
 * entry of the "data" list as a message and keeps only regular messages. It stores their senders
 * and attachments through DataServer and returns the attachments under ATTACHMENTS.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttachmentsByStreamRequest extends DataRequest {
  public static final String ATTACHMENTS = "attachments";
  private String mStreamId;

  public AttachmentsByStreamRequest(
      @NonNull StreamData stream, @Nullable Long toDate, @Nullable Long fromDate, int limit) {
    this(stream.stream.threadId, toDate, fromDate, limit);
  }

  public AttachmentsByStreamRequest(
      @NonNull String streamId, @Nullable Long toDate, @Nullable Long fromDate, int limit) {
    super(RequestType.ATTACHMENTS_BY_STREAM);

    mStreamId = streamId;

    // Null bounds are left out, while limit is always sent, including zero or negative values.
    if (fromDate != null) {
      addParameter("from", fromDate);
    }
    if (toDate != null) {
      addParameter("to", toDate);
    }
    addParameter("limit", limit);
  }

  @Override
  @NonNull
  public DataResponse processResponse(@NonNull Map<String, Object> jsonResponse, @NonNull Response rawResponse) {
    DataResponse response = super.processResponse(jsonResponse, rawResponse);

    MapParser parser = new MapParser(jsonResponse);
    @SuppressWarnings("unchecked")
    List<Object> messageJSONArray = parser.getListValue("data");

    List<Attachment> attachments = new ArrayList<>(messageJSONArray.size());
    List<Contact> contacts = new ArrayList<>();
    // One container is created per response and reused for every conversion in the loop below.
    ContainerNullable<Integer> podIdContainer = ContainerNullable.createPodIdContainer();
    for (Object item : messageJSONArray) {
      Message message =
          ServerMessageConverter.convert(
              ImmutableMap.of("message", item), podIdContainer);
      // Messages of any other event type add neither a contact nor attachments to the results.
      if (message.eventType == Message.EventType.Message) {
        contacts.add(message.from);
        attachments.addAll(message.attachments);
      }
    }

    // Senders are stored before the attachments are inserted and returned. A sender appears once
    // per message, so duplicates are possible.
    DataServer.instance().updateContacts(contacts, false);

    DataServer.instance().insertAttachments(attachments);
    response.put(ATTACHMENTS, attachments);
    return response;
  }

  public String toHex(String utf8) {
    // The string's bytes, in the platform default charset, are read as an unsigned BigInteger and
    // printed as lowercase hex, left-padded with zeros to at least 40 digits. For example, "ab"
    // gives bytes 0x61 0x62, which prints as 36 zeros followed by "6162". Longer input is not
    // truncated.
    return String.format("%040x", new BigInteger(1, utf8.getBytes()));
  }

  @Override
  @NonNull
  public HttpMethod getHttpMethod() {
    return HttpMethod.GET;
  }

  @Override
  @NonNull
  public String getApiPath() {
    // The stream id is hex-encoded through toHex before it is placed in the path.
    return String.format("/webcontroller/dataquery/streams/%s/attachments", toHex(mStreamId));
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
}
