/*
 * Sets the User-Agent header on each outgoing request to the value the provider returns at the
 * time of the call.
 */
package com.torrotra.android.network;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.modules.session.provider.UserAgentProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAgentInterceptor implements Interceptor {

    @NonNull
    private final UserAgentProvider userAgentProvider;

    public UserAgentInterceptor(@NonNull UserAgentProvider userAgentProvider) {
        this.userAgentProvider = userAgentProvider;
    }
    @NonNull
    @Override
    public Map<String, List<String>> modifyRequestHeaders(@NonNull Map<String, List<String>> requestHeaders, @NonNull String requestUrl) {
        String userAgent = userAgentProvider.getUserAgent();
        // The incoming map is copied rather than edited, and put replaces any existing User-Agent
        // entry with a single-value list.
        HashMap<String, List<String>> newMap = new HashMap<>(requestHeaders);
        newMap.put("User-Agent", ImmutableList.of(userAgent));
        return newMap;
    }

    @Override
    public boolean modifiesRequestHeaders() {
        return true;
    }
}
