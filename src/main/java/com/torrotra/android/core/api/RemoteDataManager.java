/*
 * Adapts the app's BaseDataRequest objects to the HTTP module and turns the replies back into
 * typed BaseDataResponse objects. execute() builds an OldCodeRequest through getRequest() and its
 * query, header and body converters, then reports the start to Router for monitorable requests. It
 * runs the request with the NetworkRequestExecutor inside runBlocking, wraps the reply as a
 * Response and decodes the body into a map. That map goes to the request's own success or error
 * handler. Failures inside the try are delivered as error responses through onNext, not onError.
 * The class also supplies the pod base URI and session headers from the injected providers.
 */
package com.torrotra.android.core.api;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonSyntaxException;
import com.torrotra.android.analytics.ISymphonyAuthHeaderProvider;
import com.torrotra.android.analytics.ISymphonyUrlProvider;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.session.SessionUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.http.client.HttpHeader;
import com.torrotra.modules.http.client.HttpHeaderKt;
import com.torrotra.modules.http.client.HttpQueryParameter;
import com.torrotra.modules.http.client.HttpQueryParameterKt;
import com.torrotra.modules.http.client.HttpRequestBody;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.network.request.OldCodeRequest;
import com.torrotra.modules.network.request.wrapper.NetworkRequest;
import com.torrotra.modules.network.request.wrapper.NetworkResponse;
import com.torrotra.modules.repository.remote.NetworkRequestExecutor;
import com.torrotra.modules.session.provider.PodAuthenticationProvider;
import com.torrotra.modules.session.provider.PodInformationProvider;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Observable;

/**
 * Re-usable data manager providing network connectivity functions including executing requests, parsing responses
 * to {@link BaseDataResponse} objects and submitting the callbacks.
 */
public class RemoteDataManager implements ISymphonyAuthHeaderProvider, ISymphonyUrlProvider {

    /**
     * Key Used for storing cookies
     */
    public static final String COOKIE = "Cookie";
    /**
     * Header name under which getHeaders() sends the anti-CSRF token, alongside the session
     * cookie.
     */
    public static final String X_SYMPHONY_CSRF_TOKEN = "x-symphony-csrf-token";

    /**
     * Data key used to access the raw data that could not be parsed to any map.
     */
    public static final String RESPONSE_RAW_DATA_KEY = "raw";

    /**
     * Data key used to access json arrays parsed to a list.
     */
    public static final String RESPONSE_LIST_DATA_KEY = "data";

    /**
     * JSON key of the `trustedDeviceToken`
     */
    public static final String TRUSTED_DEVICE_KEY = "trustedDeviceToken";

    /**
     * Source of the session key and anti-CSRF token, read afresh on every isUserLoggedIn() and
     * getHeaders() call; nothing is cached here.
     */
    @NonNull
    private final PodAuthenticationProvider podAuthenticationProvider;
    @NonNull
    private final PodInformationProvider podInformationProvider;
    @NonNull
    private final NetworkRequestExecutor networkRequestExecutor;

    public RemoteDataManager(
            @NonNull PodAuthenticationProvider podAuthenticationProvider,
            @NonNull PodInformationProvider podInformationProvider,
            @NonNull NetworkRequestExecutor networkRequestExecutor
    ) {
        this.podAuthenticationProvider = podAuthenticationProvider;
        this.podInformationProvider = podInformationProvider;
        this.networkRequestExecutor = networkRequestExecutor;
    }

    public boolean isUserLoggedIn() {
        // Needs both values, so a session key without a token still counts as logged out.
        return podAuthenticationProvider.getPodSessionKey() != null
                && podAuthenticationProvider.getPodAntiCsrfToken() != null;
    }

    @Override
    @NonNull
    public Uri getPodBaseUri() {
        return Uri.parse(podInformationProvider.getPodBaseUrl());
    }

    @Override
    @Nullable
    public Map<String, String> getHeaders() {
        // Both values are checked before the map is built because Guava's ImmutableMap.of rejects
        // null values. If either is missing, the method returns null rather than a map with one
        // header.
        String sessionKeyCookie = SessionUtils.toPodSessionKeyCookie(podAuthenticationProvider.getPodSessionKey());
        String antiCsrfToken = podAuthenticationProvider.getPodAntiCsrfToken();
        return sessionKeyCookie != null && antiCsrfToken != null ? ImmutableMap.of(COOKIE, sessionKeyCookie, X_SYMPHONY_CSRF_TOKEN, antiCsrfToken) : null;
    }

    @VisibleForTesting
    @NonNull
    public NetworkRequest<byte[]> getRequest(@NonNull BaseDataRequest<?> dataRequest) {
        // Argument order follows OldCodeRequest's constructor: endpoint type, auth type, method,
        // path, query, headers, body. The body may be null when convertBody meets an unrecognised
        // type.
        return new OldCodeRequest(
                dataRequest.getBaseEndpointType(),
                dataRequest.getAuthenticationType(),
                dataRequest.getHttpMethod(),
                dataRequest.getApiPath(),
                convertQueryParameters(dataRequest),
                convertHeaders(dataRequest),
                convertBody(dataRequest)
        );
    }

    @NonNull
    private Iterable<HttpQueryParameter> convertQueryParameters(@NonNull BaseDataRequest<?> dataRequest) {
        // Entries with a null value are dropped, and keys and values are converted with
        // toString(). For example, {limit=15, before=null} becomes the single parameter limit=15.
        return dataRequest
                .getParameters()
                .entrySet()
                .stream()
                .filter(entry -> entry.getValue() != null)
                .map(entry -> HttpQueryParameterKt.queryParameterWithValue(
                        entry.getKey().toString(),
                        entry.getValue().toString()
                ))
                .collect(Collectors.toList());
    }

    @NonNull
    private Iterable<HttpHeader> convertHeaders(@NonNull BaseDataRequest<?> dataRequest) {
        // Unlike query parameters, header entries are passed through without a null filter.
        return dataRequest
                .getHeaders()
                .entrySet()
                .stream()
                .map(entry -> HttpHeaderKt.headerWithValue(entry.getKey(), entry.getValue()))
                .collect(Collectors.toList());
    }

    @Nullable
    private HttpRequestBody convertBody(@NonNull BaseDataRequest<?> dataRequest) {
        Request.Body requestBody = dataRequest.getRequestBody();
        // Maps each known Request.Body subtype to its HttpRequestBody counterpart. The checks are
        // exclusive, and any other type, including null, ends as a null body.
        if (requestBody instanceof Request.EmptyBody) {
            return HttpRequestBody.Empty.INSTANCE;
        } else if (requestBody instanceof Request.FormEncodedBody) {
            // Keys and values go through toString(), so a null value throws here. Collectors.toMap
            // also throws on duplicate keys, which two keys with the same string form would
            // produce.
            Map<String, String> parameters = ((Request.FormEncodedBody) requestBody)
                    .getParameters()
                    .entrySet()
                    .stream()
                    .collect(Collectors.toMap(
                            entry -> entry.getKey().toString(),
                            entry -> entry.getValue().toString()
                    ));
            return new HttpRequestBody.FormEncodedBody(parameters);
        } else if (requestBody instanceof Request.JsonBody) {
            String json = ((Request.JsonBody) requestBody).getJson();
            return new HttpRequestBody.JsonBody(json);
        } else if (requestBody instanceof Request.MultipartBody) {
            Request.MultipartBody multipartBody = (Request.MultipartBody) requestBody;
            // The form data is split into two maps from one source. String values become plain
            // fields, FormFileData values become file parts, and values of any other type are left
            // out of both.
            Map<String, String> stringData = multipartBody
                    .getFormData()
                    .entrySet()
                    .stream()
                    .filter(entry -> entry.getValue() instanceof String)
                    .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().toString()));
            Map<String, HttpRequestBody.MultipartBody.FileData> fileData = multipartBody
                    .getFormData()
                    .entrySet()
                    .stream()
                    .filter(entry -> entry.getValue() instanceof Request.FormFileData)
                    .collect(Collectors.toMap(
                            Map.Entry::getKey,
                            entry -> {
                                Request.FormFileData formFileData = (Request.FormFileData) entry.getValue();
                                return new HttpRequestBody.MultipartBody.FileData(
                                        formFileData.getFilename(),
                                        formFileData.getContentType(),
                                        formFileData.getData()
                                );
                            }
                    ));
            return new HttpRequestBody.MultipartBody(stringData, fileData);
        } else if (requestBody instanceof Request.PlainTextBody) {
            String body = ((Request.PlainTextBody) requestBody).getBody();
            return new HttpRequestBody.PlainTextBody(body);
        } else if (requestBody instanceof Request.RawBody) {
            Request.RawBody dataRequestRawBody = (Request.RawBody) requestBody;
            String body = dataRequestRawBody.getBody();
            String contentType = dataRequestRawBody.getContentType();
            return new HttpRequestBody.RawBody(body, contentType);
        } else {
            return null;
        }
    }

    @NonNull
    private Response convertNetworkResponse(@NonNull NetworkResponse<byte[]> networkResponse) {
        return new Response() {
            @Override
            public int getStatusCode() {
                return networkResponse.getStatusCode();
            }

            @NonNull
            @Override
            public Map<String, List<String>> getHeaders() {
                return networkResponse.getHeaders();
            }

            @Nullable
            @Override
            public byte[] getBody() {
                return networkResponse.getBody();
            }

            @Override
            public boolean isSuccessful() {
                // Any 2xx code counts as success: 204 passes, while 304 goes to the error handler.
                return 200 <= getStatusCode() && getStatusCode() <= 299;
            }

            @NonNull
            @Override
            public String getMessage() {
                return networkResponse.getStatusMessage();
            }
        };
    }

    @NonNull
    private static Map<String, Object> getServerResponseMap(@NonNull Response networkResponse) {
        byte[] data = networkResponse.getBody();
        // A missing body is decoded as an empty string so the JSON attempts below still run.
        String dataString = data != null ? new String(data, StandardCharsets.UTF_8) : "";
        Map<String, Object> serverResponseMap = new HashMap<>();

        // Tries a JSON object first, then a JSON array stored under RESPONSE_LIST_DATA_KEY, then
        // keeps the original bytes under RESPONSE_RAW_DATA_KEY. A null map from the object attempt
        // leaves the result empty.
        try {
            @Nullable Map<String, Object> map = JsonConverter.convertJsonToMap(dataString);
            if (map != null) {
                serverResponseMap.putAll(map);
            }
        } catch (JsonSyntaxException e) {
            try {
                List<Object> data2 = JsonConverter.convertJsonToList(dataString);
                serverResponseMap.put(RESPONSE_LIST_DATA_KEY, data2); // Server returned a JSON array
            } catch (JsonSyntaxException ee) {
                // Stores the byte array, not the decoded string; it may be null when the response
                // had no body.
                serverResponseMap.put(RESPONSE_RAW_DATA_KEY, data); // Server returned a raw stream of bytes
            }
        }
        return serverResponseMap;
    }

    @NonNull
    private static <T extends BaseDataResponse> T processFailedRequest(
            @NonNull Exception dataResponseParsingException,
            @NonNull BaseDataRequest<T> dataRequest
    ) {
        // No server map or Response exists here, so the error response is built from nulls and
        // then tagged with the exception. Monitoring still receives its completion.
        T dataResponse = dataRequest.processErrorResponse(null, null);
        dataResponse.setNetworkError(dataResponseParsingException);
        onNetworkRequestCompleted(dataRequest, dataResponse);
        return dataResponse;
    }

    @NonNull
    private static <T extends BaseDataResponse> T processCompleteRequest(
            @NonNull BaseDataRequest<T> dataRequest,
            @NonNull Map<String, Object> serverResponseMap,
            @NonNull Response networkResponse
    ) {
        T dataResponse;

        try {
            // 2xx replies go to processResponse and others to processErrorResponse, both with the
            // decoded map and the wrapped Response.
            if (networkResponse.isSuccessful()) {
                dataResponse = dataRequest.processResponse(serverResponseMap, networkResponse);
            } else {
                dataResponse = dataRequest.processErrorResponse(serverResponseMap, networkResponse);
            }
        } catch (RuntimeException e) {
            // Only RuntimeExceptions from the handlers are caught here. They are wrapped with the
            // API path, logged locally and remotely, and converted by processParsingErrorResponse
            // so the caller still gets a response.
            DataRequestProcessingException processingException = new DataRequestProcessingException(dataRequest, e);
            Log.e(processingException, "Failed parsing response");
            RemoteLogging.logException(processingException);
            dataResponse = dataRequest.processParsingErrorResponse(processingException);
        }

        // Reached after either handler or the parsing-error fallback, so every response built in
        // this method is reported to Router.
        onNetworkRequestCompleted(dataRequest, dataResponse);

        return dataResponse;
    }

    private static void onNetworkRequestStarted(@NonNull BaseDataRequest dataRequest) {
        // Only monitorable request types are reported. onNetworkRequestCompleted uses the same
        // test, so starts and completions stay paired.
        if (dataRequest.isRequestTypeMonitorable()) {
            Router.startMonitorNetworkRequest(dataRequest);
        }
    }

    private static void onNetworkRequestCompleted(
            @NonNull BaseDataRequest dataRequest,
            @NonNull BaseDataResponse dataResponse
    ) {
        if (dataRequest.isRequestTypeMonitorable()) {
            Router.completeMonitorNetworkRequest(dataRequest, dataResponse);
        }
    }

    /**
     * Executes a {@link BaseDataRequest}, parses the {@link Response} to a {@link BaseDataResponse} and returns the
     * resulting data response.
     */
    @NonNull
    public <T extends BaseDataResponse> Observable<T> execute(@NonNull BaseDataRequest<T> dataRequest) {
        return RxUtils.makeObservable(
                Observable.create(
                        subscriber -> {
                            // Built outside the try and before monitoring starts, so a failure
                            // while converting the request is not turned into an error response
                            // and no start is reported.
                            NetworkRequest<byte[]> networkRequest = getRequest(dataRequest);

                            onNetworkRequestStarted(dataRequest);

                            try {
                                // runBlocking holds the subscribing thread until the suspending
                                // executor returns. Because Observable.create is lazy, no network
                                // work happens until something subscribes.
                                Response networkResponse = convertNetworkResponse(
                                        JavaCoroutinesKt.runBlocking((coroutineScope, continuation) ->
                                                networkRequestExecutor.execute(networkRequest, continuation)
                                        )
                                );
                                Map<String, Object> serverResponseMap = getServerResponseMap(networkResponse);
                                T dataResponse = processCompleteRequest(dataRequest, serverResponseMap, networkResponse);
                                subscriber.onNext(dataResponse);
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                // Any exception from the call, the response wrapping, decoding or
                                // handling becomes an error response carrying that exception. It
                                // is delivered through onNext and then onCompleted, so subscribers
                                // see no onError from this block.
                                subscriber.onNext(processFailedRequest(e, dataRequest));
                                subscriber.onCompleted();
                            }
                        }
                )
        );
    }
}
