/*
 * Builds a JSON audit-log POST recording that content triggered the profanity filter. The
 * constructor assembles an attributes object with the dictionary name, an app version label, the
 * flagged text, the thread id and the current user id. It wraps that in an outer object holding an
 * action derived from the profanity mode, the current time and the user id, and converts the
 * result into the request body. Any exception while building is logged and replaced by an empty
 * body, so body errors do not escape the constructor.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.profanity.ProfanityMode;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.JSONUtil;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import org.json.JSONObject;

public class AuditTrailRequest extends DataRequest {
    private static final String ARG_ACTION = "action";
    private static final String ARG_DATE = "date";
    private static final String ARG_USER_ID = "userId";
    private static final String ARG_ATTRIBUTES = "attributes";

    //Attributes
    private static final String ARG_DICTIONARY = "DICTIONARY";
    private static final String ARG_ACTION_PERFORMED_BY = "ACTION_PERFORMED_BY";
    private static final String ARG_KEYWORD = "KEYWORD";
    private static final String ARG_THREAD_ID = "THREAD_ID";
    private static final String ARG_AFFECTED_ID = "AFFECTED_ID";
    /**
     * Used as the value of the DICTIONARY attribute, not as a key.
     */
    private static final String ARG_PROFANITIES = "Profanities";

    public AuditTrailRequest(@Nullable String contentBody, @NonNull String profanityMode, @Nullable String streamId) {
        super(RequestType.AUDIT_TRAIL);

        try {
            // With org.json, putting a null value removes the mapping, so a null contentBody or
            // streamId leaves that attribute out of the body.
            JSONObject attributes = new JSONObject();
            attributes.put(ARG_DICTIONARY, ARG_PROFANITIES);
            attributes.put(ARG_ACTION_PERFORMED_BY, String.format("Android %s", BaseApp.getCoreComponentFactory().getSymphonyReleaseAndAppVersionName()));
            attributes.put(ARG_KEYWORD, contentBody);
            attributes.put(ARG_THREAD_ID, streamId);
            attributes.put(ARG_AFFECTED_ID, ContactUtils.getCurrentUserContact().getUserId());

            JSONObject jsonBody = new JSONObject();
            jsonBody.put(ARG_ACTION, getProfanityAction(profanityMode));
            jsonBody.put(ARG_DATE, ClockUtils.currentTimeMillis());
            jsonBody.put(ARG_USER_ID, ContactUtils.getCurrentUserContact().getUserId());
            jsonBody.put(ARG_ATTRIBUTES, attributes);

            // The JSONObject is turned into a map and then converted back to JSON with the
            // project's own converter before being set as a JsonBody.
            setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(JSONUtil.toMap(jsonBody))));
        } catch (Exception jsonException) {
            Log.e(jsonException, "Unable to generated AuditTrailRequest body");
            setRequestBody(new Request.EmptyBody());
        }
    }

    private String getProfanityAction(String action) {
        // Only BLOCK, WARN and TEST map to audit actions. Every other mode falls to the default
        // branch.
        ProfanityMode profanityMode = ProfanityMode.fromString(action);
        switch (profanityMode) {
            case BLOCK:
                return "KEYWORD_BLOCKED";
            case WARN:
                return "KEYWORD_WARN";
            case TEST:
                return "KEYWORD_TEST";
            default:
                // For an unmatched mode the request is still sent, with an empty action value.
                return "";
        }
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/webcontroller/audit/logging";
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
