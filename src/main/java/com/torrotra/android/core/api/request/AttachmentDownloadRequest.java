/*
 * GET for an attachment at a URL supplied by the caller, authenticated as a pod request. The URL
 * itself is returned as the API path, resolved against a custom base endpoint instead of the
 * pod's. processResponse copies the raw body bytes into the response.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

public class AttachmentDownloadRequest extends DataRequest {

  public static final String RAW_DATA_BYTES = "RAW_DATA_BYTES";

  @NonNull private final String url;

  public AttachmentDownloadRequest(@NonNull String url) {
    super(RequestType.ATTACHMENT_DOWNLOAD);
    this.url = url;
  }

  @Override
  @NonNull
  public HttpMethod getHttpMethod() {
    return HttpMethod.GET;
  }

  @Override
  @NonNull
  public BaseEndpointType getBaseEndpointType() {
    // A new Custom instance is built on every call, unlike the shared Pod singletons used by the
    // other requests.
    return new BaseEndpointType.Custom("");
  }

  @NonNull
  @Override
  public AuthenticationType getAuthenticationType() {
    return AuthenticationType.Pod.INSTANCE;
  }

  @Override
  @NonNull
  public DataResponse processResponse(
      @NonNull Map<String, Object> result, @NonNull Response rawResponse) {
    DataResponse dataResponse = super.processResponse(result, rawResponse);

    // The bytes are read from the "raw" entry of the parsed result. When it is absent,
    // RAW_DATA_BYTES is not put at all, so callers must handle a missing key. A non-byte-array
    // value would fail the cast.
    byte[] rawData = (byte[]) result.get("raw");
    if (rawData != null) {
      dataResponse.put(RAW_DATA_BYTES, rawData);
    }
    return dataResponse;
  }

  @NonNull
  @Override
  public String getApiPath() {
    return url;
  }
}
