/*
 * GETs the pod's minimum Android version and reports whether this app must upgrade.
 * processResponse reads androidMinVersion. It sets UPGRADE_REQUIRED to true, and saves that
 * minimum through SettingsUtils, only when the value is non-empty and PodVersion places it after
 * the version literal in the check. Every other case puts false, so the flag is always present.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.PodVersion;
import com.torrotra.android.utils.SettingsUtils;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AppVersionRequest extends DataRequest {
    /**
     * Response key for the Boolean result, which processResponse sets on every path.
     */
    public static final String UPGRADE_REQUIRED = "upgrade_required";

    public AppVersionRequest() {
        super(RequestType.CHECK_UPGRADE_REQUIRED);
    }

    @Override
    @NonNull
    public DataResponse processResponse(@NonNull Map<String, Object> result, @NonNull Response rawResponse) {
        DataResponse response = super.processResponse(result, rawResponse);
        // A missing field gives null, which is treated as no upgrade. A non-string value would
        // fail this cast.
        String minimalVersionRequirement = (String) result.get("androidMinVersion");
        // The emptiness test runs first, so PodVersion.is is never called with a null or empty
        // version.
        if (StringUtils.isNotEmpty(minimalVersionRequirement) && PodVersion.is(minimalVersionRequirement).after("80.0.0.3822")) {
            response.put(UPGRADE_REQUIRED, true);
            // The minimum is stored only when an upgrade is required, so the saved value stays
            // unchanged otherwise.
            SettingsUtils.setAppMiniVer(minimalVersionRequirement);
        } else {
            response.put(UPGRADE_REQUIRED, false);
        }
        return response;
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/webcontroller/v3/version-requirement";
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
