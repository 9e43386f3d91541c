/*
 * Holds a plain record of a user's id, display name and avatar URL.
 */
package org.jitsi.meet.sdk;

public class RTCUserInfo {
    public String userId;
    public String prettyName;
    public String avatarUrl;
}
