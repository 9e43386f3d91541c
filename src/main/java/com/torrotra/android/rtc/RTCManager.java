/*
 * Implements IRTCManager with fixed answers and keeps no state. It reports no RTC support, no
 * joined or ongoing meetings and zero participants, and it returns empty collections, Observables
 * that emit false, and null for views, intents and the audio device. The void lifecycle,
 * notification and meeting-start methods do nothing. Callers get non-null values only where the
 * methods are annotated @NonNull, so they must handle the null View and Intent results themselves.
 */
package com.torrotra.android.rtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.framework.IRTCManager;
import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.domain.ConversationMeetingEntitlement;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class RTCManager implements IRTCManager {

    @Override
    public boolean hasRtcSupport() {
        // Constant false, so the answer does not change across init, start or stop.
        return false;
    }

    @Override
    public void init() {
        // not implemented
    }

    @Override
    public void start() {
        // not implemented
    }

    @Override
    public void stop() {
        // not implemented
    }

    @Override
    public boolean isJoined(@Nullable String streamId) {
        return false;
    }

    @NonNull
    @Override
    public String[] getStreamIdsWithOngoingMeeting() {
        // A fresh zero-length array is returned on each call, never null, which keeps the @NonNull
        // contract.
        return new String[0];
    }

    @NonNull
    @Override
    public List<Map> getConnectedParticipantsInMeeting(@NonNull String streamId) {
        // Collections.emptyList is immutable, so a caller that adds to the returned list gets an
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public Set<String> getUniqueIdsForConnectedParticipantsInMeeting(@NonNull String streamId) {
        // Also immutable, for the same reason as the list above.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    public Observable<Boolean> canParticipateInCalls() {
        // Observable.just emits FALSE once and then completes, synchronously on subscribe.
        return Observable.just(Boolean.FALSE);
    }

    @NonNull
    @Override
    public Observable<Boolean> entitlementsIsScreenSharingOnlyAsync() {
        return Observable.just(Boolean.FALSE);
    }

    @NonNull
    @Override
    public Set<String> getAudioDevices() {
        // Unlike the other empty collections, a new mutable HashSet is returned on each call, so a
        // caller may modify it without affecting later calls.
        return new HashSet<>();
    }

    @Nullable
    @Override
    public String getCurrentAudioDevice() {
        // Stays null because setAudioDevice below stores nothing.
        return null;
    }

    @Override
    public void setAudioDevice(@NonNull final String audioDevice) {
    }

    @Override
    public boolean meetingExistsForStreamId(@NonNull String streamId) {
        return false;
    }

    @Override
    public int getNumberOfParticipantsInMeeting(@NonNull String streamId) {
        // Zero for any streamId, which matches meetingExistsForStreamId always returning false.
        return 0;
    }

    /**
     * The callback is never invoked, so a caller waiting on it gets no result.
     */
    @Override
    public void startMeetingForStreamId(@NonNull Context context, @NonNull String streamId, @Nullable NewMeetingCallback callback) {
    }

    @Override
    public void startMeetingForPhoneNumber(@NonNull Context context, @NonNull String phoneNumber, @NonNull NewMeetingCallback callback) {
    }

    @Override
    public @Nullable View doJoin(@NonNull Context context, @NonNull ConversationAndAllDetail conversationAndAllDetail, @NonNull ConversationMeetingEntitlement.Type meetingType) {
        // Callers must handle a null view, as RtcFragment.getRtcView does by substituting an empty
        // View.
        return null;
    }

    @Override
    public void refreshSessions() {

    }

    @Override
    public void refreshSessionForStreamId(@NonNull String streamId) {
        // not implemented
    }

    @Nullable
    @Override
    public Intent createRtcActivityIntent(@NonNull Context context) {
        // not implemented
        return null;
    }

    @Nullable
    @Override
    public Intent createOpenMeetingIntent(@NonNull Context context, @NonNull String streamId) {
        // Callers must check for null before starting an activity with the result.
        return null;
    }

    @Override
    public void incomingCallNotification(@NonNull String streamId, @NonNull String callTitle, @NonNull String message) {
        // not implemented
    }

    @Override
    public void removeIncomingCallNotification() {
        // not implemented
    }

    @Override
    public void hangup() {
        // not implemented
    }

    @Override
    public void onHostResume(@Nullable Activity activity) {
        // not implemented
    }

    @Override
    public void onHostPause(@Nullable Activity activity) {
        // not implemented
    }

    @Override
    public void onHostDestroy(@Nullable Activity activity) {
        // not implemented
    }

    @Override
    public void onNewIntent(@Nullable Intent intent) {
        // not implemented
    }

    @Override
    public void setProximityEnabled(boolean enable) {

    }
}
