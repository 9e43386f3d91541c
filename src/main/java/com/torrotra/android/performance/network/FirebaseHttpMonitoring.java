package com.torrotra.android.performance.network;

import androidx.annotation.NonNull;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.network.ObfuscationKt;

import java.net.URL;
import java.util.List;

/**
 * implement {@link HttpMonitoring} using Firebase Perf
 */
@Deprecated
public class FirebaseHttpMonitoring implements HttpMonitoring {

  /**
   * One metric per instance, named when it is built, so each instance times a single request.
   */
  @NonNull private final HttpMetric httpMetric;

  /**
   * Constructor using default firebase performance instance
   *
   * @param serverUrl server url
   * @param httpMethod http method
   */
  public FirebaseHttpMonitoring(@NonNull String serverUrl, @NonNull String httpMethod) {
    this(FirebasePerformance.getInstance(), serverUrl, httpMethod);
  }

  /**
   * Constructor
   *
   * @param firebasePerf firebase perf instance
   * @param serverUrl server url
   * @param httpMethod http method
   */
  public FirebaseHttpMonitoring(
      @NonNull FirebasePerformance firebasePerf, @NonNull String serverUrl, @NonNull String httpMethod) {
    httpMetric = firebasePerf.newHttpMetric(ObfuscationKt.obfuscate(serverUrl), httpMethod);
  }

  /**
   * Constructor using default firebase performance instance
   *
   * @param serverUrl server url
   * @param httpMethod http method
   */
  public FirebaseHttpMonitoring(@NonNull URL serverUrl, @NonNull String httpMethod) {
    this(FirebasePerformance.getInstance(), serverUrl, httpMethod);
  }

  /**
   * Constructor
   *
   * @param firebasePerf firebase perf instance
   * @param serverUrl server url
   * @param httpMethod http method
   */
  public FirebaseHttpMonitoring(
      @NonNull FirebasePerformance firebasePerf, @NonNull URL serverUrl, @NonNull String httpMethod) {
    httpMetric = firebasePerf.newHttpMetric(ObfuscationKt.obfuscate(serverUrl), httpMethod);
  }

  @Override
  public void start() {
    httpMetric.start();
  }

  @Override
  public void stop() {
    httpMetric.stop();
  }

  @Override
  public void setRequest(@NonNull Request request) {
    final Request.Body body = request.getBody();
    // A request with no body reports a payload size of 0.
    httpMetric.setRequestPayloadSize(body != null ? body.getContent().length : 0);
  }

  @Override
  public void setResponse(@NonNull Response response) {
    httpMetric.setHttpResponseCode(response.getStatusCode());
    final byte[] body = response.getBody();
    // A response with no body reports a payload size of 0.
    httpMetric.setResponsePayloadSize(body != null ? body.length : 0);
    // The header lookup is case-sensitive, so the canonical and the lower-case key are both tried.
    // The first value wins; with neither present, the content type is left unset.
    final List<String> contentType = response.getHeaders().get("Content-Type");
    if (CollectionUtils.isNotEmpty(contentType)) {
      httpMetric.setResponseContentType(contentType.get(0));
    } else {
      final List<String> lowerCaseContentType = response.getHeaders().get("content-type");
      if (CollectionUtils.isNotEmpty(lowerCaseContentType)) {
        httpMetric.setResponseContentType(lowerCaseContentType.get(0));
      }
    }
  }
}
