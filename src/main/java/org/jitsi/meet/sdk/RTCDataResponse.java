/*
 * Keyed read access to a response, with fallback defaults, plus status code and error flag.
 */
package org.jitsi.meet.sdk;

public interface RTCDataResponse {

    Object get(Object key);

    int getInt(Object key, int defaultValue);

    String getString(Object key);

    boolean getBoolean(Object key, boolean defaultValue);

    int getStatusCode();

    boolean isError();
}
