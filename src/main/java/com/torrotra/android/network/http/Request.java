/*
 * Holds one HTTP request: the method, headers, URL, optional query parameters, an optional body
 * and a tag. Only the headers and the tag can change after construction, through their setters;
 * everything else is fixed. Body subclasses expose bytes through getContent. Plain, raw and JSON
 * bodies encode their string, while form-encoded and multipart bodies return no bytes and keep
 * their data in maps that a client must encode itself.
 */
package com.torrotra.android.network.http;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.ProgressListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Request {

    /**
     * The five-argument constructor uses this tag, so every request built that way shares it
     * unless setTag is called later.
     */
    public static final String DEFAULT_REQUEST_TAG = "DEFAULT_REQUEST_TAG";
    @Nullable
    private final Body body;
    /**
     * This field is not final because setHeaders may replace the map, including with null.
     */
    @Nullable
    private Map<String, List<String>> headers;
    @NonNull
    private final String method;
    @Nullable
    private final Map<String, String> queryParameters;
    @NonNull
    private final Uri url;
    @NonNull
    private String tag;

    public Request(@NonNull String method,
                   @Nullable Map<String, List<String>> headers,
                   @NonNull Uri url,
                   @Nullable Map<String, String> queryParameters,
                   @Nullable Body body) {
        this(
                method,
                headers,
                url,
                queryParameters,
                body,
                DEFAULT_REQUEST_TAG);
    }

    /**
     * The arguments are stored as given, not copied, so if the caller later changes a map it
     * passed in, the change shows through getHeaders and getQueryParameters.
     */
    public Request(@NonNull String method,
                   @Nullable Map<String, List<String>> headers,
                   @NonNull Uri url,
                   @Nullable Map<String, String> queryParameters,
                   @Nullable Body body,
                   @NonNull String tag) {
        this.method = method;
        this.headers = headers;
        this.url = url;
        this.queryParameters = queryParameters;
        this.body = body;
        this.tag = tag;
    }

    @Nullable
    public Body getBody() {
        return body;
    }

    @Nullable
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @NonNull
    public String getMethod() {
        return method;
    }

    @Nullable
    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    @NonNull
    public Uri getUrl() {
        return url;
    }

    public void setHeaders(@Nullable Map<String, List<String>> headersMap) {
        headers = headersMap;
    }

    public void setTag(@NonNull String requestTag) {
        tag = requestTag;
    }


    /**
     * Base for request bodies; implementations must return a non-null array from getContent.
     */
    public abstract static class Body {

        @NonNull
        public abstract byte[] getContent();
    }

    public static class EmptyBody extends Body {

        @NonNull
        @Override
        public byte[] getContent() {
            // A new zero-length array is returned on each call, so callers never share or change
            // one instance.
            return new byte[] {};
        }
    }

    public static class PlainTextBody extends Body {
        @NonNull
        private final String body;

        public PlainTextBody(@NonNull String plainTextBody) {
            body = plainTextBody;
        }

        @NonNull
        @Override
        public byte[] getContent() {
            // getBytes with no argument encodes with the platform default charset.
            return body.getBytes();
        }

        @NonNull
        public String getBody() {
            return body;
        }
    }

    /**
     * Like PlainTextBody, it encodes its string with the default charset, and it also carries a
     * content type for the client to send.
     */
    public static class RawBody extends Body {
        @Nullable
        private final String contentType;
        @NonNull
        private final String body;

        public RawBody(@NonNull String rawBody, @NonNull String typeContent) {
            body = rawBody;
            contentType = typeContent;
        }

        @NonNull
        @Override
        public byte[] getContent() {
            return body.getBytes();
        }

        @NonNull
        public String getBody() {
            return body;
        }

        @NonNull
        public String getContentType() {
            return contentType;
        }
    }

    /**
     * getContent returns zero bytes, so the parameters are reachable only through getParameters.
     * equals and hashCode depend on the parameter map alone, so two bodies with equal maps are
     * equal.
     */
    public static class FormEncodedBody extends Body {

        @NonNull
        private final Map<Object, Object> parameters;

        public FormEncodedBody(@NonNull Map<Object, Object> parameters) {
            this.parameters = parameters;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            FormEncodedBody that = (FormEncodedBody) o;
            return parameters.equals(that.parameters);
        }

        @Override
        public int hashCode() {
            // Hashing the same single field that equals compares keeps equal bodies at equal hash
            // codes.
            return Objects.hash(parameters);
        }

        @Override
        public String toString() {
            return "FormEncodedBody{" +
                    "parameters=" + parameters +
                    '}';
        }

        @NonNull
        @Override
        public byte[] getContent() {
            return new byte[0];
        }

        @NonNull
        public Map<Object, Object> getParameters() {
            return parameters;
        }
    }

    /**
     * Equality compares the JSON text exactly, so "{\"a\":1}" and "{ \"a\":1 }" are not equal even
     * though they describe the same object.
     */
    public static class JsonBody extends Body {
        @NonNull
        private final String json;

        public JsonBody(@NonNull String jsonArg) {
            json = jsonArg;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            JsonBody jsonBody = (JsonBody) o;
            return json.equals(jsonBody.json);
        }

        @Override
        public int hashCode() {
            return Objects.hash(json);
        }

        @Override
        public String toString() {
            return "JsonBody{" +
                    "json='" + json + '\'' +
                    '}';
        }

        @NonNull
        @Override
        public byte[] getContent() {
            return json.getBytes();
        }

        @NonNull
        public String getJson() {
            return json;
        }

    }

    /**
     * Collects named form parts in a HashMap whose values are either a String or a FormFileData,
     * depending on which setter was used. Setting a name again replaces the previous value,
     * whatever its kind. The progress listener stays null until setProgressListener is called.
     */
    public static class MultipartBody extends Body {

        @NonNull
        private final Map<String, Object> formData;
        @Nullable
        private ProgressListener progressListener;

        public MultipartBody() {
            this.formData = new HashMap<>();
        }

        public void setFormData(@NonNull String name, @NonNull String value) {
            formData.put(name, value);
        }

        public void setFormFileData(@NonNull String name, @NonNull FormFileData fileData) {
            formData.put(name, fileData);
        }

        @NonNull
        @Override
        public byte[] getContent() {
            // A new empty array is returned on each call, so the parts are read only from
            // getFormData.
            return new byte[] {};
        }

        @NonNull
        public Map<String, Object> getFormData() {
            return formData;
        }

        @Nullable
        public ProgressListener getProgressListener() {
            return progressListener;
        }

        public void setProgressListener(@NonNull ProgressListener progressListener) {
            this.progressListener = progressListener;
        }
    }

    /**
     * Describes one file part: an optional filename and optional data, plus a required content
     * type.
     */
    public static class FormFileData {
        @Nullable
        private final String filename;
        @NonNull
        private final String contentType;
        @Nullable
        private final byte[] data;

        public FormFileData(@Nullable String filename,
                            @NonNull String contentType,
                            @Nullable byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        @NonNull
        public String getContentType() {
            return contentType;
        }

        @Nullable
        public byte[] getData() {
            return data;
        }

        @Nullable
        public String getFilename() {
            return filename;
        }
    }
}
