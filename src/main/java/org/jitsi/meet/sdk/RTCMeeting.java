/*
 * Snapshot of a call controller's meeting id, status, thread, title and view, copied once in the
 * constructor; later controller changes do not update these fields. updateInvitedUsers and leave
 * delegate back to the controller.
 */
package org.jitsi.meet.sdk;

import java.util.Set;

public class RTCMeeting {

    public String meetingId;
    public RTCCallController.RTCMeetingStatus status;
    public String threadId;
    public String title;
    public JitsiMeetView view;

    public RTCCallController callController;

    public RTCMeeting(RTCCallController controller) {
        this.callController = controller;
        this.meetingId = callController.getCurrentMeetingId();
        this.status = controller.callStatus;
        this.threadId = controller.callThreadId;
        this.title = controller.getMeetingTitle();
        this.view = controller.jitsiView;
    }

    public void updateInvitedUsers(Set<RTCUserInfo> users) {
        callController.updateInvitedUsers(users);
    }

    public void leave() {
        // Uses the thread id captured at construction, not the controller's current one.
        callController.leaveMeetingWithThreadId(threadId);
    }

    public boolean isVideoEnabled() {
        return false;
    }
}
