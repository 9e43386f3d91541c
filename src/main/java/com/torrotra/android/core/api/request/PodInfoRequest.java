/*
 * Fetches public pod information with a GET. The handler reads the nested "data" object, copies
 * its "cep" and "keyManagerUrl" values into the response under the public key constants, and
 * pushes the logPerformance flag into DataServer. Callers read these values back from the
 * DataResponse using CEP_POD_KEY and KEY_MANAGER_URL_KEY.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

public class PodInfoRequest extends DataRequest {
	public static final String CEP_POD_KEY = "cep";
	public static final String KEY_MANAGER_URL_KEY = "keyManagerUrl";
	public static final String LOG_PERFORMANCE_KEY = "logPerformance";

	public PodInfoRequest() {
		super(RequestType.POD_INFO);
	}

	@Override
	@NonNull
	public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
		DataResponse dataResponse = super.processResponse(data, response);

		// When "data" is missing or empty, nothing is copied and the DataServer logPerformance
		// setting is left as it was.
		Map<String, Object> dataObject = (Map<String, Object>) data.get("data");
		if (CollectionUtils.isNotEmpty(dataObject)) {
			// Values are copied as they are, so a key absent from "data" is stored as null.
			dataResponse.put(CEP_POD_KEY, dataObject.get("cep"));
			dataResponse.put(KEY_MANAGER_URL_KEY, dataObject.get("keyManagerUrl"));
			Boolean logPerformance = (Boolean) dataObject.get(LOG_PERFORMANCE_KEY);
			// A missing logPerformance value is treated as false rather than passed on as null.
			DataServer.instance().setLogPerformance(logPerformance == null ? false : logPerformance);
		}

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
		return "/webcontroller/public/podInfo";
	}
}
