/*
 * Adapts the app's HTTP Client to the HttpURLConnection API that the analytics library expects.
 * The request body is buffered in memory through getOutputStream, and headers are kept in a
 * private map. The first call to connect or to any response accessor builds a Request and runs it
 * synchronously, and the cached Response serves all later calls. Request properties must therefore
 * be set and the body written before anything reads the response.
 */
package com.torrotra.android.analytics;

import android.net.Uri;
import android.util.Pair;

import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess") public class SymphonyHttpUrlConnection extends HttpURLConnection {

  /**
   * Holds the whole request body until the request runs, when the written bytes are decoded as
   * UTF-8.
   */
  private ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
  /**
   * Set once the request has run, so connect and getResponse never send it twice.
   */
  private boolean mExecuted;
  private Map<String, List<String>> mRequestProperties = new HashMap<>();
  private Response mResponse;
  private Client mClient;

  public SymphonyHttpUrlConnection(URL url, Client client) {
    super(url);
    mClient = client;
  }

  @Override public synchronized void connect() throws IOException {
    if (mExecuted) return;

    mResponse = getResponse();
    connected = true;
    mExecuted = true;
  }

  @Override public void disconnect() {

  }

  @Override public OutputStream getOutputStream() throws IOException {
    return mOutputStream;
  }

  @Override public boolean usingProxy() {
    return false;
  }

  private Request buildRequest() throws ProtocolException {
    String method = getRequestMethod();
    Request.RawBody rawBody = null;
    // Without output no body is attached and the method stays as set.
    if (getDoOutput()) {
      // If the request method is GET and the app has not explicitly declared another request
      // method using setRequestMethod(String), the method is implicitly changed to POST.
      if (method.equals("GET")) {
        method = "POST";
      } else if (!permitsRequestBody(method)) {
        // For example HEAD with output enabled fails here, while PUT or POST pass.
        throw new ProtocolException(method + " does not support writing");
      }

      // A missing Content-Type defaults to application/json and is also recorded in the request
      // properties.
      String contentType = getRequestProperty("Content-Type");
      if (contentType == null) {
        contentType = "application/json";
        addRequestProperty("Content-Type", contentType);
      }

      String requestBody = new String(mOutputStream.toByteArray(), Charsets.UTF_8);

      rawBody = new Request.RawBody(requestBody, contentType);
    }
    return new Request(method, getRequestProperties(), Uri.parse(getURL().toString()), null,
            rawBody);
  }

  private synchronized Response getResponse() throws IOException {
    // A call to getResponseCode followed by getInputStream therefore performs one request, not
    // two.
    if (mExecuted) return mResponse;

    mResponse = mClient.performSyncRequest(buildRequest());
    mExecuted = true;
    return mResponse;
  }

  @Override public InputStream getErrorStream() {
    try {
      mResponse = getResponse();
      // Returns the body only for an unsuccessful response that has one; a success, a missing body
      // or a failed request all give null.
      if (!mResponse.isSuccessful() && mResponse.getBody() != null) {
        return new ByteArrayInputStream(mResponse.getBody());
      }
    } catch (IOException e) {
      Log.e(e);
    }
    return null;
  }

  @Override public Map<String, List<String>> getHeaderFields() {
    try {
      return getResponse().getHeaders();
    } catch (IOException e) {
      Log.e(e);
      // A failed request yields no headers instead of an exception.
      return Collections.emptyMap();
    }
  }

  @SuppressWarnings("MismatchedQueryAndUpdateOfCollection") private ArrayList<Pair<String, String>>
  getSortedHeaders() {
    // Flattens the header map into one key/value pair per value, in the map's iteration order, so
    // positional lookups can index it.
    ArrayList<Pair<String, String>> result = new ArrayList<>();
    Map<String, List<String>> headerFields = getHeaderFields();
    for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
      for (String value : entry.getValue()) {
        result.add(new Pair<>(entry.getKey(), value));
      }
    }
    return result;
  }

  @Override public String getHeaderField(int pos) {
    ArrayList<Pair<String, String>> headers = getSortedHeaders();
    // Positions outside the flattened list give null rather than an exception.
    if (pos < 0 || pos >= headers.size()) {
      return null;
    }
    Pair<String, String> h = getSortedHeaders().get(pos);
    return h.second;
  }

  @Override public String getHeaderField(String key) {
    List<String> value = getHeaderFields().get(key);
    if (value != null) {
      return value.get(value.size() - 1); // returns last header value.
    }
    return null;
  }

  @Override public String getHeaderFieldKey(int pos) {
    ArrayList<Pair<String, String>> headers = getSortedHeaders();
    if (pos < 0 || pos >= headers.size()) {
      return null;
    }
    Pair<String, String> h = getSortedHeaders().get(pos);
    return h.first;
  }

  @Override public InputStream getInputStream() throws IOException {
    // Respects doInput as set through setDoInput; the connection factory always enables it.
    if (!doInput) {
      throw new ProtocolException("This protocol does not support input");
    }

    mResponse = getResponse();
    return new ByteArrayInputStream(mResponse.getBody());
  }

  @Override public int getResponseCode() throws IOException {
    return getResponse().getStatusCode();
  }

  @Override public String getResponseMessage() throws IOException {
    return getResponse().getMessage();
  }

  @Override public String getRequestProperty(String field) {
    List<String> property = mRequestProperties.get(field);
    if (property != null) {
      // Multiple values are joined with a comma and space, so setting and then getting a, b
      // returns a, b.
      return Joiner.on(", ").join(property);
    }
    return null;
  }

  @Override public Map<String, List<String>> getRequestProperties() {
    //noinspection UnstableApiUsage
    return ImmutableMap.copyOf(mRequestProperties);
  }

  @Override public void setRequestProperty(String field, String newValue) {
    // Replaces earlier values; the value is split on comma and space, so a, b is stored as two
    // values.
    mRequestProperties.put(field, new ArrayList<>(Arrays.asList(newValue.split(", "))));
  }

  @Override public void addRequestProperty(String field, String newValue) {
    List<String> property = mRequestProperties.get(field);
    if (property == null) {
      property = new ArrayList<>();
      mRequestProperties.put(field, property);
    }
    // Appends the value as given, without the splitting that setRequestProperty does.
    property.add(newValue);
  }

  /**
   * Returns true if the given request method may carry a request body.
   */
  private static boolean permitsRequestBody(String method) {
    // Only GET and HEAD are refused; buildRequest turns GET into POST before asking, so in
    // practice only HEAD fails.
    return !(method.equals("GET") || method.equals("HEAD"));
  }
}
