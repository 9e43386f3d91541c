/*
 * Runs a generic interceptor inside OkHttp's chain, each step gated by its modifies flag. Before
 * proceeding it may rewrite the headers through a multimap round trip, then the URL. After the
 * response arrives it may replace the body and status code, then always calls handleResponse. The
 * three response-side calls share one context map, so earlier hooks can pass data to later ones.
 */
package com.torrotra.android.network.http.okhttp;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpInterceptor implements Interceptor {

    @NonNull
    private final com.torrotra.android.network.http.Interceptor mGenericInterceptor;

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public OkHttpInterceptor(@NonNull com.torrotra.android.network.http.Interceptor genericInterceptor) {
        this.mGenericInterceptor = genericInterceptor;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Captured before any rewriting, so the body hook and handleResponse receive the original
        // URL.
        String urlString = request.url().toString();
        if (mGenericInterceptor.modifiesRequestHeaders()) {
            Map<String, List<String>> modifiedRequestHeaders = request.headers().toMultimap();
            modifiedRequestHeaders = mGenericInterceptor.modifyRequestHeaders(modifiedRequestHeaders, request.url().toString());
            request = request.newBuilder().headers(OkHttpClient.headerMultiMapToObject(modifiedRequestHeaders)).build();
        }
        if (mGenericInterceptor.modifiesRequestUrl()) {
            request = request.newBuilder()
                    .url(mGenericInterceptor.modifyRequestUrl(request.url().toString()))
                    .build();
        }
        // The request sent on is the one after the header and URL rewrites, applied in that order.
        Response response = chain.proceed(request);
        HashMap<String, Object> context = new HashMap<>();
        // This wrapper holds the unmodified response, so every response-side hook sees the
        // original code and body.
        OkHttpResponse okHttpResponse = new OkHttpResponse(response);
        Response.Builder responseBuilder = response.newBuilder();
        if (mGenericInterceptor.modifiesResponseBody()) {
            ResponseBody body = response.body();
            if (body != null) {
                // Copies the whole original body into memory before the hook runs. The original
                // content then stays available as a fallback even if the hook reads the wrapper's
                // body.
                ResponseBody originalBody = response.peekBody(Long.MAX_VALUE);
                byte[] modifiedBody = mGenericInterceptor.modifyResponseBody(urlString, okHttpResponse, context);
                if (modifiedBody != null) {
                    // The replacement keeps the original content type.
                    responseBuilder.body(ResponseBody.create(body.contentType(), modifiedBody));
                } else {
                    responseBuilder.body(originalBody);
                }
            }
        }
        if (mGenericInterceptor.modifiesResponseStatusCode()) {
            responseBuilder.code(mGenericInterceptor.modifyResponseStatusCode(okHttpResponse, context));
        }
        // Runs whether or not anything was modified, after the body and status decisions are made.
        mGenericInterceptor.handleResponse(urlString, okHttpResponse, context);
        return responseBuilder.build();
    }
}
