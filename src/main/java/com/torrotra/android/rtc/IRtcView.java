package com.torrotra.android.rtc;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;

/**
 * View contract for the meeting screen.
 */
public interface IRtcView extends IBaseView {

    void leaveCall();

    /**
     * @param isStarting true when the user was starting the meeting, false when joining it
     */
    void showAtCapacity(boolean isStarting);

    void showParticipantLimitReached();

    void showChatTooLarge();

    void showMeetFailed();

    void hideCall();

    void showParticipants();

    /**
     * Given to the presenter at construction; every call goes through invoke.
     */
    final class Proxy extends IBaseView.Proxy<IRtcView> implements IRtcView {

        @Override
        public void leaveCall() {
            invoke(IRtcView::leaveCall);
        }

        @Override
        public void showAtCapacity(boolean isStarting) {
            invoke(view -> view.showAtCapacity(isStarting));
        }

        @Override
        public void showParticipantLimitReached() {
            invoke(IRtcView::showParticipantLimitReached);
        }

        @Override
        public void showChatTooLarge() {
            invoke(IRtcView::showChatTooLarge);
        }

        @Override
        public void showMeetFailed() {
            invoke(IRtcView::showMeetFailed);
        }

        @Override
        public void hideCall() {
            invoke(IRtcView::hideCall);
        }

        @Override
        public void showParticipants() {
            invoke(IRtcView::showParticipants);
        }

        @NonNull
        @Override
        public IRtcView returnThis() {
            return this;
        }
    }
}
