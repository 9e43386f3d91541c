/*
 * Decrypts response bodies using keys tied to the request URL, and adds a session cookie and an
 * anti-CSRF header to requests. Payloads registered through putPayloadForURL decide how that URL's
 * response is handled: modifyResponseBody looks up a String attachment id and a StreamData, picks
 * the attachment or stream-data path, and then drops every payload for that URL. An out-of-memory
 * error while decrypting is flagged in the shared extras map, and modifyResponseStatusCode turns
 * that flag into 413.
 */
package com.torrotra.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.session.SessionUtils;
import com.torrotra.modules.session.provider.PodAuthenticationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DecryptionInterceptor implements Interceptor {

    /**
     * Only the presence of this key in the extras map matters; modifyResponseStatusCode checks for
     * it to report 413.
     */
    private static final String OUT_OF_MEMORY_KEY = "OUT_OF_MEMORY";

    // Payloads per lower-cased request URL
    private final Map<String, List<Object>> mKeys = new ConcurrentHashMap<>();

    /**
     * Associates a payload (a StreamData instance and optionally an attachment id) with a
     * request URL, so that the response body can be decrypted later. The payloads are removed
     * once the response body has been handled.
     *
     * @param payload The payload that we are associating to the url
     * @param url     Which will normally be a remote URL
     */
    public void putPayloadForURL(Object payload, String url) {

        // Lower-casing with the ROOT locale makes registration case-insensitive regardless of
        // device locale; getPayload and modifyResponseBody lower-case the URL the same way.
        url = url.toLowerCase(Locale.ROOT);

        // In case the key is not found, we create it.
        synchronized (mKeys) {
        // The lock stops two threads that register the first payload for one URL from each
        // creating a list, with one list overwriting the other.
        List<Object> payloads = mKeys.get(url);
        if (payloads != null) {
            payloads.add(payload);
        } else {
            payloads = new CopyOnWriteArrayList<>();
            payloads.add(payload);
            mKeys.put(url, payloads);
        }
        }
    }

    /**
     * Returns the first payload under the URL that is an instance of type, or null; with payloads
     * [streamData, "att1"] and type String it returns "att1".
     */
    private Object getPayload(String url, Class type) {
        url = url.toLowerCase(Locale.ROOT);

        List<Object> payloads = mKeys.get(url);
        if (payloads != null) {
            for (Object pl : payloads) {
                if (type.isInstance(pl)) {
                    return pl;
                }
            }
        }

        return null;
    }

    @NonNull
    @Override
    public Map<String, List<String>> modifyRequestHeaders(@NonNull Map<String, List<String>> requestHeaders, @NonNull String requestUrl) {
        HashMap<String, List<String>> newMap = new HashMap<>(requestHeaders);

        PodAuthenticationProvider podAuthenticationProvider =
                ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getSessionProviderDependencies().getPodAuthenticationProvider();

        String cookie = SessionUtils.toPodSessionKeyCookie(podAuthenticationProvider.getPodSessionKey());
        String csrf = podAuthenticationProvider.getPodAntiCsrfToken();


        // Both headers are added only when the cookie and the token are non-null; otherwise the
        // copied headers come back unchanged.
        if (cookie != null && csrf != null) {
            newMap.put("Cookie", ImmutableList.of(cookie));
            newMap.put("x-symphony-csrf-token", ImmutableList.of(csrf));
        }

        return newMap;
    }

    @Override
    public boolean modifiesRequestHeaders() {
        return true;
    }

    @Override
    @Nullable
    public byte[] modifyResponseBody(@NonNull String requestUrl, @NonNull Response response, @NonNull Map<String, Object> extrasMap) {
        String attachmentId = (String) getPayload(requestUrl, String.class);
        StreamData streamData = (StreamData) getPayload(requestUrl, StreamData.class);

        byte[] decrypted = response.getBody();
        if (response.isSuccessful()) {
            // A null or empty attachment id selects the stream-data path; a non-empty id selects
            // the attachment path, which is also given whatever StreamData was found.
            if (Strings.isNullOrEmpty(attachmentId)) {
                decrypted = decryptContentBasedOnStreamData(streamData, response, extrasMap, decrypted);
            } else {
                decrypted = decryptContentBasedOnAttachment(attachmentId, streamData, response, extrasMap, decrypted);
            }
        }

        // Payloads are removed after every response, successful or not, so a repeated request to
        // the same URL needs its payloads registered again.
        synchronized (mKeys) {
            mKeys.remove(requestUrl.toLowerCase(Locale.ROOT));
        }

        return decrypted;
    }

    /**
     * If an out-of-memory error occurs, the flag is set and the body passed in is returned
     * unchanged.
     */
    private static byte[] decryptContentBasedOnAttachment(String attachmentId, StreamData streamData, Response response, Map<String, Object> extrasMap, byte[] encrypted) {
        byte[] body = response.getBody();
        try {
            String attachmentKey = CryptoHelper.getAttachmentFileKey(attachmentId, streamData);
            encrypted = CryptoHelper.decrypt(body, attachmentKey);
        } catch (OutOfMemoryError err) {
            // Flag the failure so that the status code is reported as 413
            extrasMap.put(OUT_OF_MEMORY_KEY, Boolean.TRUE);
        }
        return encrypted;
    }

    private static byte[] decryptContentBasedOnStreamData(StreamData streamData, Response response, Map<String, Object> extrasMap, byte[] encrypted) {
        // Without stream data there is no key to unwrap, so the body is returned as received.
        if (streamData != null) {
            byte[] body = response.getBody();
            try {
                String unwrappedStreamKey = CryptoHelper.getUnwrappedStreamKey(streamData, body);
                encrypted = CryptoHelper.decrypt(body, unwrappedStreamKey);
            } catch (OutOfMemoryError err) {
                extrasMap.put(OUT_OF_MEMORY_KEY, Boolean.TRUE);
            }
        }
        return encrypted;
    }

    @Override
    public boolean modifiesResponseBody() {
        return true;
    }

    @Override
    public int modifyResponseStatusCode(@NonNull Response response, @NonNull Map<String, Object> extrasMap) {
        if (extrasMap.containsKey(OUT_OF_MEMORY_KEY)) {
            return 413;
        }

        return response.getStatusCode();
    }
    @Override
    public boolean modifiesResponseStatusCode() {
        return true;
    }
}
