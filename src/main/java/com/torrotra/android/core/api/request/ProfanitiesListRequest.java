/*
 * Requests one page of profanity rules with a GET, sending offset and limit. The limit falls back
 * to DEFAULT_LIMIT when the caller passes zero or less. processResponse builds a map from each
 * rule's expression to its mode value, stored under RESULT, and leaves out rules with an unknown
 * mode or an empty expression. It also forwards offset, total and hasMore from the response, which
 * a caller can use to ask for the next page.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.profanity.ProfanityMode;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ProfanitiesListRequest extends DataRequest {
	public static final String OFFSET = "offset";
	public static final String LIMIT = "limit";
	public static final String TOTAL = "total";
	public static final String RESULT = "result";
	public static final String HAS_MORE = "hasMore";

	/**
	 * Used whenever the requested limit is 0 or negative; for example, limit -5 sends limit=1000.
	 */
	private final static int DEFAULT_LIMIT = 1000;

	public ProfanitiesListRequest(int limit, int offset) {
		super(RequestType.PROFANITY_CONFIG);
		addParameter(OFFSET, offset);
		addParameter(LIMIT, limit > 0 ? limit : DEFAULT_LIMIT);
	}

	@Override
	@NonNull
	public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
		DataResponse dataResponse = super.processResponse(data, response);
		// Keyed by expression, so a duplicate expression keeps the mode of the last item that
		// carries it.
		Map<String, Object> result = new HashMap<>();

		List<Map<String, Object>> resultList = new MapParser(data).getListValue("data");
		if (CollectionUtils.isNotEmpty(resultList)) {
			for (Map<String, Object> resultItem : resultList) {
				MapParser mapParser = new MapParser(resultItem);
				ProfanityMode profanityMode = ProfanityMode.fromString(mapParser.getStringValue("mode"));

				String expression = mapParser.getStringValue("expression");
				if (StringUtils.isNotEmpty(expression)) {
					// Profanity expression contains regex pattern with "/" at the beginning and end
					// skip "/" at the beginning and end of expressions
					// /([m^ailto|mailedto]\s?:\s?)?s?(\(|[<%&#15100 -;\[]+\s?)S-Y(\)|[>*&#15100 -;\]]+\s?)([a-z0-9\-.]+)(\(|[<%&#15100-;\[]+\s?)?@+(\)|[>*&15100-;\]]+\s?)([a-z\-]+)(\[]|[.，。。．﹒]+\s?)([a-z\-.]+)/gi -> ([m^ailto|mailedto]\s?:\s?)?s?(\(|[<%&#15100 -;\[]+\s?)S-Y(\)|[>*&#15100 -;\]]+\s?)([a-z0-9\-.]+)(\(|[<%&#15100-;\[]+\s?)?@+(\)|[>*&15100-;\]]+\s?)([a-z\-]+)(\[]|[.，。。．﹒]+\s?)([a-z\-.]+)
					if (expression.length() > 1 && expression.startsWith("/") && expression.endsWith("/")) {
						expression = expression.substring(1, expression.length() - 1);
					}
					// An input of "//" is stripped to empty and dropped here, while a lone "/"
					// fails the length check and is kept as "/".
					if (profanityMode != ProfanityMode.UNKNOWN &&
							StringUtils.isNotEmpty(expression)) {
						// The stored value is the mode's getValue(), not the enum constant itself.
						result.put(expression, profanityMode.getValue());
					}
				}

			}
		}
		dataResponse.put(RESULT, result);
		// Each paging field is copied only when the server sent it, so an absent key stays absent
		// in the response instead of being stored as null.
		Object offsetObject = data.get(OFFSET);
		if (offsetObject != null) {
			dataResponse.put(OFFSET, offsetObject);
		}
		Object totalObject = data.get(TOTAL);
		if (totalObject != null) {
			dataResponse.put(TOTAL, totalObject);
		}
		Object hasMoreObject = data.get(HAS_MORE);
		if (hasMoreObject != null) {
			dataResponse.put(HAS_MORE, hasMoreObject);
		}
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
	public String getApiPath() {
		return "/webcontroller/profanities/default";
	}
}
