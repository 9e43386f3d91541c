/*
 * Posts a form asking for the current user info of one or more user ids, and turns the reply's
 * data list into contacts stored in the DataResponse under CONTACTS. The single-id constructor
 * delegates to the list constructor.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.torrotra.android.core.api.converters.ServerUserInfoConverter;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UserInfoNoCacheRequest extends DataRequest {

    /**
     * Key under which processResponse stores the list of converted contacts.
     */
    public static final String CONTACTS = "contacts";

    public UserInfoNoCacheRequest(@NonNull List<String> symphonyIds) {
        super(RequestType.USER_INFO);
        // Null ids are filtered out before joining, so [a, null, b] becomes "a,b"; an empty list
        // sends an empty userids value.
        String idsString = Joiner.on(",").join(Iterables.filter(symphonyIds, Predicates.notNull()));
        // ImmutableMap.of throws NullPointerException for null values, but none of these values
        // can be null, because Joiner always returns a string.
        setRequestBody(new Request.FormEncodedBody(ImmutableMap.of(
                "action", "usercurrent",
                "userids", idsString,
                "includeFollowing", Boolean.TRUE)));
    }

    public UserInfoNoCacheRequest(@NonNull String symphonyId) {
        // Wraps one id in a singleton list; a null id is then dropped by the filter in the list
        // constructor.
        this(Collections.singletonList(symphonyId));
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public DataResponse processResponse(@NonNull Map<String, Object> transformedData, @NonNull Response response) {
        DataResponse dr = super.processResponse(transformedData, response);
        MapParser parser = new MapParser(transformedData);
        List contacts = new ArrayList<>();
        // Each entry of the data list becomes one contact, in the order the server sent them, and
        // null is passed as the converter's second argument for every entry.
        for (Map userInfoResponse : (List<Map>) parser.getListValue("data")) {
            contacts.add(ServerUserInfoConverter.convertUserInfoResponse(userInfoResponse, null));
        }
        dr.put(CONTACTS, contacts);
        return dr;
    }

    @Override
    @NonNull
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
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
        return "/webcontroller/maestro/UserInfo";
    }

}
