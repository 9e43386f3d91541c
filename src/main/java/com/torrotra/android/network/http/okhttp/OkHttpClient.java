/*
 * Adapts the app's generic request, response and interceptor types onto OkHttp. Each call turns a
 * generic Request into an okhttp3.Request, with the body chosen by subtype, query parameters
 * appended, and headers and tag copied. It wraps the call in Firebase performance monitoring and
 * runs it either blocking or through the client's dispatcher queue. Generic interceptors are
 * wrapped in OkHttpInterceptor when the client is built. When a credentials provider is given, an
 * authenticator answers Basic challenges with credentials looked up by host. Request tags let
 * cancelRequests find matching calls among the dispatcher's queued and running calls.
 */
package com.torrotra.android.network.http.okhttp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.firebase.perf.FirebasePerformance;
import com.torrotra.android.core.api.request.UploadTrackingRequestBody;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.performance.network.FirebaseHttpMonitoring;
import com.torrotra.android.performance.network.HttpMonitoring;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Challenge;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OKHttp-based implementation of the {@link Client} interface
 */
public class OkHttpClient implements Client {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final MediaType PLAIN_TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Time in milliseconds. An async response arriving at least this long after its call was
     * enqueued is logged at debug level.
     */
    private static final long LONG_REQUEST_THRESHOLD = 5000L;

    @NonNull
    private final okhttp3.OkHttpClient mClient;

    @NonNull
    private final FirebasePerformance firebasePerformance;

    @Nullable
    private final Client.SymphonyCredentialsProvider mCredentialsProvider;

    /**
     * Builds from a builder supplied by the caller, so timeouts, interceptors and redirect policy
     * are whatever that builder already holds. Only the authenticator is added here, and only when
     * a provider is given.
     */
    @VisibleForTesting
    public OkHttpClient(@NonNull okhttp3.OkHttpClient.Builder builder,
                           @Nullable Client.SymphonyCredentialsProvider credentialsProvider,
                           @NonNull FirebasePerformance firebasePerformance) {
        this.firebasePerformance = firebasePerformance;
        this.mCredentialsProvider = credentialsProvider;
        if (credentialsProvider != null) {
            // OkHttp consults the authenticator when a response challenges the request. A null
            // result from handleAuthentication gives up and delivers the challenge response as is.
            builder.authenticator((route, response) -> handleAuthentication(response));
        }

        this.mClient = builder.build();
    }

    public OkHttpClient(@Nullable Interceptor[] interceptors,
                        boolean followRedirects,
                        @Nullable Client.SymphonyCredentialsProvider credentialsProvider,
                        @NonNull FirebasePerformance firebasePerformance) {
        this.firebasePerformance = firebasePerformance;
        // Sets 60 s connect and read timeouts. retryOnConnectionFailure lets OkHttp retry silently
        // after connection problems.
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(followRedirects);
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                // Each generic interceptor becomes its own application interceptor, and OkHttp
                // runs them in the order they were added.
                builder.addInterceptor(new OkHttpInterceptor(interceptor));
            }
        }
        this.mCredentialsProvider = credentialsProvider;
        if (credentialsProvider != null) {
            builder.authenticator((route, response) -> handleAuthentication(response));
        }

        this.mClient = builder.build();
    }

    @NonNull
    public static Headers headerMultiMapToObject(@NonNull Map<String, List<String>> headers) {
        // Uses add rather than set, so each value becomes its own header line under the same name.
        // Null and empty value lists are skipped, as are null values. For example, {"Accept":
        // ["a", null, "b"]} yields two Accept lines.
        Headers.Builder headersBuilder = new Headers.Builder();
        for (String key : headers.keySet()) {
            List<String> values = headers.get(key);
            if (CollectionUtils.isNotEmpty(values)) {
                for (String value : values) {
                    if (value != null) {
                        headersBuilder.add(key, value);
                    }
                }
            }
        }
        return headersBuilder.build();
    }

    @NonNull
    @Override
    public com.torrotra.android.network.http.Response performSyncRequest(@NonNull Request request) throws IOException {
        // The conversion happens first so the monitored URL and method are the final ones, with
        // query parameters already appended.
        okhttp3.Request okHttpRequest = convertRequest(request);
        HttpMonitoring httpMonitoring = new FirebaseHttpMonitoring(firebasePerformance, okHttpRequest.url().url(), okHttpRequest.method());
        httpMonitoring.start();
        httpMonitoring.setRequest(request);
        Response response = null;
        try {
            // execute blocks the calling thread until the response headers arrive or an
            // IOException is thrown.
            response = mClient.newCall(okHttpRequest).execute();
            OkHttpResponse okResponse = new OkHttpResponse(response);
            httpMonitoring.setResponse(okResponse);
            return okResponse;
        } finally {
            // response stays null when execute threw, so only a received response has its body
            // closed. Monitoring is stopped on both paths.
            if (response != null) {
                CloseableUtils.closeQuietly(response.body());
            }
            httpMonitoring.stop();
        }
    }

    @Nullable
    private okhttp3.Request handleAuthentication(@NonNull Response response) {
        // Only Basic challenges are answered. Any other scheme is logged with the list of offered
        // schemes, and null ends the attempt.
        if (response.challenges().stream()
                .noneMatch(challenge -> challenge.scheme().equalsIgnoreCase("Basic"))) {
            NetworkLogKt.network(Log.INSTANCE)
                    .i("[Networking] -- Unable to authenticate for challenges of scheme: %s", response.challenges().stream()
                            .map(Challenge::scheme)
                            .collect(Collectors.joining(", ")));
            return null;
        }
        String authorizationHeader;
        // A 407 proxy challenge is answered in Proxy-Authorization; every other code uses
        // Authorization.
        if (response.code() == HttpURLConnection.HTTP_PROXY_AUTH) {
            authorizationHeader = "Proxy-Authorization";
        } else {
            authorizationHeader = "Authorization";
        }
        String previousAuthorizationHeader = response.request().header(authorizationHeader);
        // A request that already carried Basic credentials was rejected with them. Returning null
        // stops OkHttp from retrying the same credentials over and over.
        if (previousAuthorizationHeader != null && previousAuthorizationHeader.startsWith("Basic")) {
            return null;
        }
        Client.SymphonyCredentialsProvider.Credentials credentials = null;
        if (mCredentialsProvider != null) {
            // Credentials are looked up by the host of the challenged request, so each host can
            // get its own account. A null result means no retry.
            credentials = mCredentialsProvider.getCredentials(response.request().url().host());
        }
        if (credentials == null) {
            return null;
        }
        // Credentials.basic builds "Basic " followed by the base64 of username:password.
        String authorizationValue = okhttp3.Credentials.basic(credentials.getUsername(), credentials.getPassword());
        // The retry is a copy of the challenged request with the header appended.
        return response.request().newBuilder()
                .addHeader(authorizationHeader, authorizationValue)
                .build();
    }

    @Override
    public void performAsyncRequest(@NonNull Request request, @NonNull Callback callback) {
        okhttp3.Request okHttpRequest = convertRequest(request);
        HttpMonitoring httpMonitoring = new FirebaseHttpMonitoring(firebasePerformance, okHttpRequest.url().url(), okHttpRequest.method());
        httpMonitoring.start();
        httpMonitoring.setRequest(request);
        Call call = mClient.newCall(okHttpRequest);
        // The start time is taken before enqueue, so elapsed also counts time spent waiting in the
        // dispatcher queue.
        final long requestTime = ClockUtils.currentTimeMillis();
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // No response is recorded on failure; monitoring is only stopped.
                httpMonitoring.stop();
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                OkHttpResponse okResponse = new OkHttpResponse(response);
                httpMonitoring.setResponse(okResponse);
                httpMonitoring.stop();
                // For example, enqueued at 1000 ms and answered at 7200 ms gives 6200 ms, which is
                // at least 5000, so it is logged.
                long elapsed = ClockUtils.currentTimeMillis() - requestTime;
                if (elapsed >= LONG_REQUEST_THRESHOLD) {
                    Log.d("Long request time: (%d ms)", elapsed);
                }
                // The body is closed once the callback returns, so the callback must read it
                // before returning. Bytes read through getBody stay cached in OkHttpResponse
                // afterwards.
                try {
                    callback.onResponse(okResponse);
                } finally {
                    CloseableUtils.closeQuietly(response.body());
                }
            }
        });
    }

    @Override
    public void cancelRequests(@NonNull String tag) {
        // Both lists are scanned because a tagged call may still be waiting or already executing.
        cancelRequests(tag, mClient.dispatcher().queuedCalls());
        cancelRequests(tag, mClient.dispatcher().runningCalls());
    }

    private static void cancelRequests(@NonNull String tag, @NonNull List<Call> calls) {
        for (Call call : calls) {
            // Comparing from the tag side means untagged calls, whose tag is null, never match.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    @Override
    public void clearCookies() {
    }

    @Override
    public void cancelAllRequests() {
        mClient.dispatcher().cancelAll();
    }

    @Override
    public boolean bypassRequestInterceptionForUrl(@NonNull String url) {
        // Always false, so no URL bypasses interception.
        return false;
    }

    @NonNull
    private static okhttp3.Request convertRequest(@NonNull Request request) {

        // A null body or an unrecognised body subtype leaves body null. OkHttp accepts that for
        // GET but throws for methods that require a body, such as POST.
        RequestBody body = null;

        if (request.getBody() != null) {
            if (request.getBody() instanceof Request.FormEncodedBody) {
                body = convertFormEncodedBody((Request.FormEncodedBody) request.getBody());
            } else if (request.getBody() instanceof Request.JsonBody) {
                body = convertJsonBody((Request.JsonBody) request.getBody());
            } else if (request.getBody() instanceof Request.MultipartBody) {
                // Multipart bodies built here always request progress tracking.
                body = convertMultipartBody((Request.MultipartBody) request.getBody(), true);
            } else if (request.getBody() instanceof Request.PlainTextBody) {
                body = convertPlainTextBody((Request.PlainTextBody) request.getBody());
            } else if (request.getBody() instanceof Request.RawBody) {
                body = convertRawBody((Request.RawBody) request.getBody());
            }
        }

        // The URL must parse as an http or https URL, since HttpUrl.parse returns null otherwise.
        okhttp3.HttpUrl.Builder urlBuilder = HttpUrl.parse(request.getUrl().toString()).newBuilder();
        if (request.getQueryParameters() != null) {
            for (String queryParm : request.getQueryParameters().keySet()) {
                // addQueryParameter encodes and appends, so parameters already in the URL are
                // kept. For example, ?a=1 plus {a: 2} gives ?a=1&a=2.
                urlBuilder.addQueryParameter(queryParm, request.getQueryParameters().get(queryParm));
            }
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(urlBuilder.build()).method(request.getMethod(), body);

        if (request.getHeaders() != null) {
            // headers replaces the builder's whole header set with the converted multimap.
            builder.headers(headerMultiMapToObject(request.getHeaders()));
        }

        if (request.getTag() != null) {
            // This tag is what cancelRequests compares against.
            builder.tag(request.getTag());
        }

        return builder.build();
    }

    @NonNull
    private static RequestBody convertFormEncodedBody(@NonNull Request.FormEncodedBody b) {
        // Keys and values are sent as their toString forms, and entries with a null value are
        // dropped.
        FormBody.Builder builder = new FormBody.Builder();
        for (Object param : b.getParameters().keySet()) {
            Object value = b.getParameters().get(param);
            if (value != null) {
                builder.add(param.toString(), value.toString());
            }
        }
        return builder.build();
    }

    @NonNull
    private static RequestBody convertRawBody(@NonNull Request.RawBody b) {
        // The content type comes from a string. If MediaType.parse cannot read it, the body is
        // sent without a content type.
        return RequestBody.create(MediaType.parse(b.getContentType()), b.getBody());
    }

    @NonNull
    private static RequestBody convertJsonBody(@NonNull Request.JsonBody b) {
        return RequestBody.create(JSON, b.getJson());
    }

    @NonNull
    private static RequestBody convertPlainTextBody(@NonNull Request.PlainTextBody b) {
        return RequestBody.create(PLAIN_TEXT, b.getBody());
    }

    @NonNull
    public static RequestBody convertMultipartBody(@NonNull Request.MultipartBody b, boolean requiresProgress) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String name : b.getFormData().keySet()) {
            Object value = b.getFormData().get(name);
            if (value instanceof String) {
                builder.addFormDataPart(name, (String) value);
            } else if (value instanceof Request.FormFileData) {
                Request.FormFileData fileData = (Request.FormFileData) value;
                MediaType mediaType = MediaType.parse(fileData.getContentType());
                RequestBody body;
                // Upload progress is reported only when the request has a listener and the caller
                // asked for tracking. Otherwise the file bytes are sent as a plain body.
                if (b.getProgressListener() != null && requiresProgress) {
                    body = new UploadTrackingRequestBody(fileData.getData(), fileData.getContentType(), bytesWritten -> b.getProgressListener().transferred(bytesWritten));
                } else {
                    body = RequestBody.create(mediaType, fileData.getData());
                }
                builder.addFormDataPart(name, fileData.getFilename(), body);
            }
        }
        return builder.build();
    }
}
