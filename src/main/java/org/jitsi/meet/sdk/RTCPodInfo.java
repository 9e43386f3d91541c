/*
 * Gives the host and pod endpoint for the current pod.
 */
package org.jitsi.meet.sdk;

public interface RTCPodInfo {
    String getHostUrl();

    String getPodBaseEndPoint();
}
