/*
 * Base for GET searches on the "/search/Search" path. The constructor puts the query, type and
 * subtype into query parameters. The final processResponse copies the "people" and "streamList"
 * entries of the converted result into the parent's DataResponse. Subclasses can add parameters
 * but cannot change the path or the response handling, because both methods are final.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converters.ConverterUtils;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

/**
 * Base request for search requests.
 *
 */
public abstract class SearchRequest extends DataRequest {

    /**
     * Keys under which processResponse stores its results; callers read the DataResponse with
     * these same keys.
     */
    public static final String KEY_PEOPLE = "people";
    public static final String KEY_STREAM_LIST = "streamList";

    public SearchRequest(@NonNull String query, @NonNull String type, @NonNull String subtype) {
        super(RequestType.SEARCH);

        addParameter("q", query);
        addParameter("type", type);
        addParameter("subtype", subtype);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public final DataResponse processResponse(@NonNull Map<String, Object> rawMap,
        @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(rawMap, response);

        // The raw map is converted with the flag set to true. Only the two keys below are read
        // from the result, and a key absent from the converted map yields null here.
        Map<String, ?> searchResults =
            ConverterUtils.convertSearchResponse(rawMap, true);
        dataResponse.put(KEY_PEOPLE, searchResults.get(KEY_PEOPLE));
        dataResponse.put(KEY_STREAM_LIST, searchResults.get(KEY_STREAM_LIST));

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
    public final String getApiPath() {
        return "/search/Search";
    }

}
