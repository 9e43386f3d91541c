/*
 * Supplies the analytics library with connections to the pod: settings and upload URLs are built
 * from the provider's base URI, and each connection is a SymphonyHttpUrlConnection that shares
 * this factory's HTTP client and carries a JSON content type, fixed timeouts and the current auth
 * headers.
 */
package com.torrotra.android.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.segment.analytics.ConnectionFactory;
import com.torrotra.android.BaseApp;
import com.torrotra.android.network.http.Client;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * <p>
 * A connection factory that sends the events to the pod through a SymphonyHttpUrlConnection,
 * adding the auth headers when available.
 */
public class SymphonyAnalyticsConnectionFactory extends ConnectionFactory {
  private static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 15_000;
  private static final int DEFAULT_READ_TIMEOUT_MILLIS = 20_000;
  private static final String DEFAULT_UPLOAD_URL_PATH = "/cloud-log-harvester/v1/import";
  private static final String DEFAULT_PROJECT_SETTINGS_URL_PATH =
          "/cloud-log-harvester/v1/projects/";
  /**
   * Created once per factory and shared by every connection it opens.
   */
  private final Client client = BaseApp.getCoreComponentFactory().createHttpClient(null);

  private final ISymphonyAuthHeaderProvider authHeaderProvider;
  private final ISymphonyUrlProvider urlProvider;

  public SymphonyAnalyticsConnectionFactory(@Nullable ISymphonyAuthHeaderProvider authHeaderProvider,
      @NonNull ISymphonyUrlProvider urlProvider) {
    this.authHeaderProvider = authHeaderProvider;
    this.urlProvider = urlProvider;
  }

  @NonNull
  private String urlCompose(@NonNull String url) {
    // Plain string concatenation, so the path's leading slash directly follows the base URI.
    return urlProvider.getPodBaseUri() + url;
  }

  @Override public HttpURLConnection projectSettings(String writeKey) throws IOException {
    // For write key k the URL is the base URI followed by
    // /cloud-log-harvester/v1/projects/k/settings.
    return openConnection(
            urlCompose(DEFAULT_PROJECT_SETTINGS_URL_PATH) + writeKey + "/settings");
  }

  @Override public HttpURLConnection upload(String writeKey) throws IOException {
    HttpURLConnection connection = openConnection(
            urlCompose(DEFAULT_UPLOAD_URL_PATH));
    // Enabling output makes SymphonyHttpUrlConnection send the buffered body and turn the default
    // GET into POST.
    connection.setDoOutput(true);
    connection.setChunkedStreamingMode(0);
    return connection;
  }

  @Override public HttpURLConnection openConnection(String url) throws IOException {
    SymphonyHttpUrlConnection connection = new SymphonyHttpUrlConnection(new URL(url), client);
    connection.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS);
    connection.setReadTimeout(DEFAULT_READ_TIMEOUT_MILLIS);
    connection.setRequestProperty("Content-Type", "application/json");
    connection.setDoInput(true);
    // Headers are read from the provider for every connection, so a refreshed token is used by the
    // next request; they are applied after Content-Type and replace it if one shares that name.
    if (authHeaderProvider != null && authHeaderProvider.getHeaders() != null) {
      for (Map.Entry<String, String> header : authHeaderProvider.getHeaders().entrySet()) {
        connection.setRequestProperty(header.getKey(), header.getValue());
      }
    }
    return connection;
  }
}
