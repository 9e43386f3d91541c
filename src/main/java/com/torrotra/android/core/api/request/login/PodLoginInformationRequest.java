/*
 * Finds which pod domain serves an email address with a GET to a fixed directory host instead of
 * the pod base endpoint, passing the address as a request parameter. processResponse reads the
 * top-level "podDomain" string, logs whether it is present, and stores it under POD_DOMAIN in the
 * response.
 */
package com.torrotra.android.core.api.request.login;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PodLoginInformationRequest extends DataRequest {

    /**
     * This constant is both the JSON field read from the reply and the key written to the
     * DataResponse.
     */
    public static final String POD_DOMAIN = "podDomain";
    public PodLoginInformationRequest(String emailAddress) {
        super(RequestType.PUBLIC_POD_INFO);
        addParameter("emailAddress", emailAddress);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> json, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(json, response);

        // This is an unchecked cast, so a non-string podDomain throws ClassCastException. An
        // absent field yields null, which is still put below.
        String domain = (String) json.get(POD_DOMAIN);

        if (StringUtils.isNotEmpty(domain)) {
            Log.i("podDomain : %s", domain);
        } else {
            Log.i("podDomain is empty");
        }

        dataResponse.put(POD_DOMAIN, domain);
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
        // A new Custom endpoint is built on each call, pointing at the directory host rather than
        // at a pod.
        return new BaseEndpointType.Custom("https://my.pod-directory.example");
    }

    @NonNull
    @Override
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/webcontroller/podLoginInformation";
    }

}
