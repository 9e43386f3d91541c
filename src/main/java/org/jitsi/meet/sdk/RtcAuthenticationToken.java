/*
 * Holds a meeting token and its expiry value.
 */
package org.jitsi.meet.sdk;

public class RtcAuthenticationToken {
    public String meetingToken;
    public long expires;
}
