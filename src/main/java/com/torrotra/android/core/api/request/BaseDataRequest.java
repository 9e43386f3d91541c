package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataRequestProcessingException;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One request to the pod: where it goes and what it sends (path, method, parameters, headers,
 * body), and how the parsed server answer becomes a response of type T. Callers can attach
 * additional properties that travel with the request to its response.
 */
public abstract class BaseDataRequest<T extends BaseDataResponse> {

    /**
     * Server key of the error message of a failed request.
     */
    private static final String MESSAGE_KEY = "message";

    /**
     * Server key of the error status of a failed request.
     */
    private static final String STATUS_KEY = "status";

    @NonNull
    private final RequestType requestType;

    @NonNull
    private final String requestId = UUID.randomUUID().toString();

    @NonNull
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    @NonNull
    private final Map<String, String> headers = new LinkedHashMap<>();

    @NonNull
    private final Map<Object, Object> additionalProperties = new HashMap<>();

    /**
     * Null (no body, as a GET sends) until a subclass sets one.
     */
    @Nullable
    private Request.Body requestBody;

    protected BaseDataRequest(@NonNull RequestType requestType) {
        this.requestType = requestType;
    }

    @NonNull
    public abstract HttpMethod getHttpMethod();

    @NonNull
    public abstract String getApiPath();

    @NonNull
    public abstract BaseEndpointType getBaseEndpointType();

    @NonNull
    public abstract AuthenticationType getAuthenticationType();

    /**
     * Builds the response of a request answered with a 2xx status.
     */
    @NonNull
    public abstract T processResponse(@NonNull Map<String, Object> data, @NonNull Response response);

    /**
     * Builds the response of a request that failed: data and response are null when no answer was
     * received.
     */
    @NonNull
    public abstract T processErrorResponse(@Nullable Map<String, Object> data, @Nullable Response response);

    /**
     * Builds the response of a request whose answer could not be processed.
     */
    @NonNull
    public T processParsingErrorResponse(@NonNull DataRequestProcessingException exception) {
        T response = processErrorResponse(null, null);
        response.setNetworkError(exception);
        return response;
    }

    @NonNull
    public final RequestType getRequestType() {
        return requestType;
    }

    /**
     * Unique per request instance.
     */
    @NonNull
    public final String getRequestId() {
        return requestId;
    }

    public final boolean isRequestTypeMonitorable() {
        return requestType.isMonitorable();
    }

    /**
     * Query parameters, in the order they were added. A null value is not sent.
     */
    @NonNull
    public final Map<String, Object> getParameters() {
        return parameters;
    }

    public final void addParameter(@NonNull String name, @Nullable Object value) {
        parameters.put(name, value);
    }

    @NonNull
    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final void addHeader(@NonNull String name, @NonNull String value) {
        headers.put(name, value);
    }

    @Nullable
    public final Request.Body getRequestBody() {
        return requestBody;
    }

    public final void setRequestBody(@NonNull Request.Body requestBody) {
        this.requestBody = requestBody;
    }

    public final void addAdditionalProperty(@NonNull Object key, @Nullable Object value) {
        additionalProperties.put(key, value);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public final <V> V getAdditionalProperty(@NonNull Object key) {
        return (V) additionalProperties.get(key);
    }

    /**
     * Fills the status of a response from the server answer.
     */
    protected static void fillResponse(@NonNull BaseDataResponse<?> dataResponse,
                                       @Nullable Map<String, Object> data,
                                       @Nullable Response response) {
        if (response != null) {
            dataResponse.setStatusCode(response.getStatusCode());
            byte[] body = response.getBody();
            dataResponse.setLength(body != null ? body.length : 0L);
        }
        if (data != null) {
            Object message = data.get(MESSAGE_KEY);
            if (message != null) {
                dataResponse.setMessage(message.toString());
            }
            Object status = data.get(STATUS_KEY);
            if (status != null) {
                dataResponse.setStatus(status.toString());
            }
        }
    }
}
