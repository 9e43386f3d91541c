/*
 * Form-encoded POST telling the pod that the user acknowledged a legal notice, identified by the
 * given key. The constructor fixes the body, and the overrides fix the method, path, pod endpoint
 * and pod authentication.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

public class AcknowledgeLegalNoticeRequest extends DataRequest {
  public AcknowledgeLegalNoticeRequest(@NonNull String acknowledgeKey) {
    super(RequestType.ACKNOWLEDGE_LEGAL_NOTICE);
    // Guava's ImmutableMap.of rejects null values, so a null acknowledgeKey makes the constructor
    // throw NullPointerException.
    Map<Object, Object> params =
        ImmutableMap.of(
            "action", "useracknowledge",
            "key", acknowledgeKey);
    setRequestBody(new Request.FormEncodedBody(params));
  }

  @Override
  @NonNull
  public HttpMethod getHttpMethod() {
    return HttpMethod.POST;
  }

  @Override
  @NonNull
  public String getApiPath() {
    return "/webcontroller/maestro/LegalNotice";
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
