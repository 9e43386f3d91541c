// Stand-in for Firebase Performance's HttpMetric: records one HTTP exchange in memory.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class HttpMetric {
    private final String url;
    private final String httpMethod;
    private final Map<String, String> attributes = new HashMap<>();
    private long requestPayloadSize;
    private long responsePayloadSize;
    private int httpResponseCode;
    private String responseContentType;
    private long startTimeMillis;
    private long stopTimeMillis;

    public HttpMetric(String url, String httpMethod) {
        this.url = url;
        this.httpMethod = httpMethod;
    }

    public void start() {
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Stopping here only records the time, whereas the library sends the metric once it is
     * stopped.
     */
    public void stop() {
        stopTimeMillis = System.currentTimeMillis();
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void setRequestPayloadSize(long bytes) {
        requestPayloadSize = bytes;
    }

    public void setResponsePayloadSize(long bytes) {
        responsePayloadSize = bytes;
    }

    public void setHttpResponseCode(int responseCode) {
        httpResponseCode = responseCode;
    }

    public void setResponseContentType(String contentType) {
        responseContentType = contentType;
    }
}
