/*
 * Shared base for reading and writing the current user's do-not-disturb settings. Subclasses
 * choose the HTTP method and body, while this class fixes the endpoint, the authentication and the
 * URL path. It also turns the server's "data" object into four DataResponse entries under the
 * constants below, and subclasses call extractResponseValues from processResponse after the
 * superclass has built the response.
 */
package com.torrotra.android.core.api.request.donotdisturb;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class DoNotDisturbRequest extends DataRequest {
    /**
     * Keys under which extractResponseValues stores each setting in the DataResponse; callers read
     * the results back with these same names.
     */
    public static final String START_TIME = "START_TIME";

    public static final String END_TIME = "END_TIME";

    public static final String EXCEPTIONS = "EXCEPTIONS";

    public static final String THREAD_EXCEPTIONS = "THREAD_EXCEPTIONS";

    public DoNotDisturbRequest(@NonNull RequestType type) {
        super(type);
    }

    public final void extractResponseValues(@NonNull Map<String, Object> rawResultObjectBody, @NonNull DataResponse dataResponse) {
        // The settings sit under "data" and each field is copied as a string; the thread exception
        // list is flattened to one comma-joined string, so a list of "t1" and "t2" becomes
        // "t1,t2".
        Map dataObject = (Map) rawResultObjectBody.get("data");
        MapParser mapParser = new MapParser(dataObject);
        String startTime = mapParser.getStringValue("startTime");
        String endTime = mapParser.getStringValue("endTime");
        String exceptions = mapParser.getStringValue("exceptions");
        String threadExceptions = StringUtils.join(mapParser.getListValue("threadExceptions"), ",");

        dataResponse.put(DoNotDisturbRequest.START_TIME, startTime);
        dataResponse.put(DoNotDisturbRequest.END_TIME, endTime);
        dataResponse.put(DoNotDisturbRequest.EXCEPTIONS, exceptions);
        dataResponse.put(DoNotDisturbRequest.THREAD_EXCEPTIONS, threadExceptions);
    }

    @NonNull
    @Override
    public BaseEndpointType getBaseEndpointType() {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @Override
    @NonNull
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @Override
    public final String getApiPath() {
        // Final, so get and update always hit the same path; the user id is looked up each time
        // the path is built, not when the request is created.
        return "/webcontroller/pubnub/jersey/settings/" + DataServer.instance().getUserId();
    }
}
