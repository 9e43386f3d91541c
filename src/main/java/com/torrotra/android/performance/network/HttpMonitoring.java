package com.torrotra.android.performance.network;

import androidx.annotation.NonNull;

import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;

/**
 * Times one HTTP request and records its sizes and result.
 */
public interface HttpMonitoring {

  void start();

  void stop();

  void setRequest(@NonNull Request request);

  void setResponse(@NonNull Response response);
}
