/*
 * Performs username/password login as an unauthenticated form-encoded POST and turns the reply's
 * set-cookie headers into session data. The constructor fills the form fields. On success,
 * processResponse calls the static parseResponse, which scans the cookies for the session,
 * trusted-device and anti-CSRF values, and stores them under "loginResponse". On failure,
 * processErrorResponse exposes the id and message of the first JSON error. Because parseResponse
 * is public and static, callers can also apply it to a Response directly.
 */
package com.torrotra.android.core.api.request.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class LoginRequest extends DataRequest {

    public LoginRequest(@Nullable String username, @Nullable String hashedPassword,
                        @Nullable String code, @NonNull String deviceId, @NonNull String applicationId) {
        super(RequestType.LOGIN);

        Map body = new HashMap();
        // The username and hashed password are put even when null, and how a null value is encoded
        // is left to Request.FormEncodedBody.
        body.put("userName", username);
        body.put("hPassword", hashedPassword);

        body.put("os", "android");
        body.put("deviceId", deviceId);
        body.put("applicationId", applicationId);
        // The code is sent only when it is non-null and non-empty, so an empty string behaves the
        // same as having no code.
        if (code != null && code.length() > 0) {
            body.put("code", code);
        }

        setRequestBody(new Request.FormEncodedBody(body));
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> json, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(json, response);

        Map loginResponse = new HashMap();
        LoginInfo loginInfo = parseResponse(response);
        loginResponse.put("trustedDeviceToken", loginInfo.trustedDevice);
        loginResponse.put("session_cookie", loginInfo.skey);
        loginResponse.put("anti-csrf-cookie", loginInfo.antiCsrf);
        dataResponse.put("loginResponse", loginResponse);

        return dataResponse;
    }

    @NonNull
    public static LoginInfo parseResponse(@NonNull Response response) {
        // This is an unchecked cast of the header value to a List<String>; a null or empty list
        // skips the loop, and the check below then throws.
        List<String> setCookies = (List<String>)response.getHeaders().get("set-cookie");
        String skey = "";
        String cookie = "";
        String td = "";
        if (CollectionUtils.isNotEmpty(setCookies)) {
            for (String setCookie : setCookies) {
                // Every header is tested against all three prefixes, and a later cookie with the
                // same name overwrites an earlier one.
                if (setCookie.startsWith("skey=")) {
                    skey = parseCookie(setCookie);
                }

                if (setCookie.startsWith("td=")) {
                    td = parseCookie(setCookie);
                }

                // parseCookie keeps the name, so "anti-csrf-cookie=abc; Path=/" becomes
                // "anti-csrf-cookie=abc" and the replace then leaves "abc". skey and td are not
                // stripped, so "skey=xyz; Secure" is stored as "skey=xyz".
                if (setCookie.startsWith("anti-csrf-cookie=")) {
                    cookie = parseCookie(setCookie);
                    cookie = cookie.replace("anti-csrf-cookie=", "");
                }
            }
        }

        // Only skey and the anti-CSRF cookie are required, and a missing td leaves trustedDevice
        // as "". The exception also propagates out of processResponse.
        if (StringUtils.isEmpty(skey) || StringUtils.isEmpty(cookie)) {
            throw new InvalidParameterException("Login success response with missing cookie data!");
        }

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.skey = skey;
        loginInfo.antiCsrf = cookie;
        loginInfo.trustedDevice = td;
        return loginInfo;
    }

    @NonNull
    private static String parseCookie(@NonNull String cookie) {
        // cookie values returned in HTTP response look like:
        // skey=<value>; Domain=<domain>; Path=/; Max-Age=<seconds>; Expires=<date>; Secure
        final String cookieSeperator = ";";
        // For example, "td=q1; Max-Age=60" gives "td=q1", and a cookie with no ';' is returned
        // whole.
        int index = cookie.indexOf(cookieSeperator);
        if (index < 0) {
            return cookie;
        }

        return cookie.substring(0, index);
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> json, @Nullable Response response) {
        DataResponse dataResponse = super.processErrorResponse(json, response);

        if (json != null) {
            // These are unchecked casts: "errors" must be a List whose first element is a Map, or
            // a ClassCastException follows. Only the first error is copied, and neither key is
            // added when json is null or the list is empty.
            List errorList = (List) json.get("errors");
            if (CollectionUtils.isNotEmpty(errorList)) {
                Map<String, Object> error = (Map<String, Object>)errorList.get(0);
                dataResponse.put("error_id", error.get("id"));
                dataResponse.put("error_message", error.get("message"));
            }
        }

        return dataResponse;
    }

    @NonNull
    @Override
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
        return AuthenticationType.Unauthenticated.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/login/v2/username_password";
    }

    /**
     * Holds the cookie values produced by parseResponse: skey keeps its "skey=" prefix, antiCsrf
     * has its name removed, and trustedDevice may be empty.
     */
    public static class LoginInfo {
        public String skey;
        public String trustedDevice;
        public String antiCsrf;
    }
}
