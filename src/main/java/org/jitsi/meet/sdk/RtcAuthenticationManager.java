/*
 * Lets the host supply meeting tokens asynchronously as an RxJava Single.
 */
package org.jitsi.meet.sdk;

import rx.Single;

public interface RtcAuthenticationManager {
    Single<RtcAuthenticationToken> getAuthenticationToken();
}
