package com.torrotra.android.rtc;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.rtc.MeetingLinkRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.ContactUtils;

import rx.Observable;

/**
 * Fetches the join link of a stream's meeting, for users entitled to fetch meeting links.
 */
public class MeetingAccessManager {

    /**
     * Emits the response holding the link under {@link MeetingLinkRequest#LINK}; fails when the
     * current user may not fetch meeting links.
     */
    @NonNull
    public Observable<DataResponse> getMeetingLink(@NonNull String streamId) {
        if (!ContactUtils.getCurrentUserContact().canFetchMeetingLinks()) {
            return Observable.error(new IllegalStateException("Fetching meeting links is not allowed"));
        }
        return DataServer.instance().execute(new MeetingLinkRequest(streamId));
    }
}
