/*
 * Turns MeetingEvents from the event bus, delivered on the main thread, into calls on the call
 * view for one stream. It also hangs up through the RTC manager when the call is left. Only the
 * left and ended events are checked against this presenter's stream id. At-capacity, limit, size,
 * failure, hide and show-participants events act whatever stream they name. A generic failure sets
 * a flag that stays true and can be read through meetingHasFailed.
 */
package com.torrotra.android.rtc;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.eventbus.MeetingEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtcPresenter extends BasePresenter<IRtcView> {

    @NonNull
    private final String streamId;

    private boolean meetingHasFailed = false;

    public RtcPresenter(@NonNull String streamId) {
        super(new IRtcView.Proxy());
        this.streamId = streamId;
    }

    public void leaveCall() {
        // The view is told to leave before the RTC manager hangs up.
        getView().leaveCall();
        BaseApp.getCoreComponentFactory().getRTCManager().hangup();
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
    }

    @Override
    public void takeView(@NonNull IRtcView rtcView) {
        super.takeView(rtcView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEvent(MeetingEvent event) {
        switch (event.mType) {
            case MEETING_LEFT_NOTIFICATION:
            case MEETING_ENDED_NOTIFICATION:
                // Left and ended events for other streams are ignored.
                if (event.mStreamId.equals(streamId)) {
                    getView().leaveCall();
                }
                break;
            case MEETING_FAILED_AT_CAPACITY_NOTIFICATION:
                // The host is treated as at capacity when the RTC manager has no meeting for this
                // stream. The view gets true in that case, and false when such a meeting exists.
                boolean isHostAtCapacity = !BaseApp.getCoreComponentFactory().getRTCManager().meetingExistsForStreamId(streamId);
                getView().showAtCapacity(isHostAtCapacity);
                break;
            case MEETING_FAILED_PARTICIPANT_LIMIT_REACHED:
                getView().showParticipantLimitReached();
                break;
            case MEETING_FAILED_CHAT_IS_TOO_LARGE:
                getView().showChatTooLarge();
                break;
            case MEETING_FAILED_NOTIFICATION:
                getView().showMeetFailed();
                // Nothing resets this flag, so it stays true for the rest of the presenter's life.
                meetingHasFailed = true;
                break;
            case MEETING_HIDE_NOTIFICATION:
                getView().hideCall();
                break;
            case MEETING_SHOW_PARTICIPANTS_NOTIFICATION:
                getView().showParticipants();
                break;
        }
    }

    @NonNull
    public String getStreamId() {
        return streamId;
    }

    public boolean meetingHasFailed() {
        return meetingHasFailed;
    }
}
