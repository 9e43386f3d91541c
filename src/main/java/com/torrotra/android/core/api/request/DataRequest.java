package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;

import java.util.Map;

/**
 * A request answered with a {@link DataResponse}: subclasses put what they parse into it.
 */
public abstract class DataRequest extends BaseDataRequest<DataResponse> {

    protected DataRequest(@NonNull RequestType requestType) {
        super(requestType);
    }

    protected DataRequest(@NonNull RequestType requestType, @NonNull Request.Body requestBody) {
        super(requestType);
        setRequestBody(requestBody);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = new DataResponse(this);
        fillResponse(dataResponse, data, response);
        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> data, @Nullable Response response) {
        DataResponse dataResponse = new DataResponse(this);
        dataResponse.setIsError(true);
        fillResponse(dataResponse, data, response);
        return dataResponse;
    }
}
