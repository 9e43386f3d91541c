/*
 * Reports the pod base URI from the DataServer's remote data manager as a string; both getters
 * return that same value.
 */
package com.torrotra.android.rtc;

import com.torrotra.android.core.api.DataServer;

public class RTCPodInfo implements org.jitsi.meet.sdk.RTCPodInfo {

    @Override
    public String getHostUrl() {
        return DataServer.instance().getRemoteDataManager().getPodBaseUri().toString();
    }

    @Override
    public String getPodBaseEndPoint() {
        return DataServer.instance().getRemoteDataManager().getPodBaseUri().toString();
    }
}
