/*
 * Adds an accept-language header to each outgoing request, using whatever value the provider
 * returns at the time of the call.
 */
package com.torrotra.android.network;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.modules.session.provider.AcceptLanguageProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcceptLanguageInterceptor implements Interceptor {

    @NonNull
    private final AcceptLanguageProvider acceptLanguageProvider;

    public AcceptLanguageInterceptor(@NonNull AcceptLanguageProvider acceptLanguageProvider) {
        this.acceptLanguageProvider = acceptLanguageProvider;
    }

    @NonNull
    @Override
    public Map<String, List<String>> modifyRequestHeaders(@NonNull Map<String, List<String>> requestHeaders, @NonNull String requestUrl) {
        // The provider is asked on every request, so a language change takes effect on the next
        // request without rebuilding the interceptor.
        String acceptLanguage = acceptLanguageProvider.getAcceptLanguage();
        // The caller's map is copied rather than edited, and put replaces any existing entry under
        // the same key with a single-value list.
        HashMap<String, List<String>> newMap = new HashMap<>(requestHeaders);
        newMap.put("accept-language", ImmutableList.of(acceptLanguage));
        return newMap;
    }

    @Override
    public boolean modifiesRequestHeaders() {
        return true;
    }
}
