/*
 * Answers the meeting SDK's questions about the signed-in user. Its id and name come from
 * DataServer and the current user contact. Each capability check reads the user's entitlement
 * afresh through EntitlementProviderBridge, so no state is kept between calls. The two Async
 * methods wrap the same checks in Observables that run only when subscribed.
 */
package com.torrotra.android.rtc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.modules.entitlement.domain.UserEntitlement;
import com.torrotra.modules.entitlement.domain.UserEntitlementKt;

import rx.Observable;

/**
 * The signed-in user as the meeting SDK sees it: id, name and meeting entitlements.
 */
public class RTCCurrentUserInfo implements org.jitsi.meet.sdk.RTCCurrentUserInfo {

    @NonNull
    @Override
    public String getUserId() {
        // A null user id from DataServer becomes an empty string, as the SDK contract requires a
        // non-null id.
        return StringUtils.nullToEmpty(DataServer.instance().getUserId());
    }

    @Nullable
    @Override
    public String getPrintableName() {
        return ContactUtils.getCurrentUserContact().getPrettyName();
    }

    @Override
    public boolean isUserLoggedIn() {
        return DataServer.instance().isUserLoggedIn();
    }

    @Override
    public boolean canParticipateInMeetings() {
        return UserEntitlementKt.canParticipateInInternalMeeting(entitlement());
    }

    @Override
    public boolean canUseAudio() {
        return entitlement().getHasUseAudioEnabled();
    }

    @Override
    public boolean canUseVideo() {
        return entitlement().getHasUseVideoEnabled();
    }

    @Override
    public boolean canViewScreenSharing() {
        return entitlement().getHasViewScreenSharingEnabled();
    }

    @Override
    public boolean canProjectScreenSharing() {
        return entitlement().getHasProjectScreenSharingEnabled();
    }

    /**
     * The open-meeting checks read entitlement flags separate from the internal-meeting ones
     * above.
     */
    @Override
    public boolean canUseAudioOpenMeetings() {
        return entitlement().getHasUseAudioOpenMeetingEnabled();
    }

    @Override
    public boolean canUseVideoOpenMeetings() {
        return entitlement().getHasUseVideoOpenMeetingEnabled();
    }

    @Override
    public boolean canViewScreenSharingOpenMeetings() {
        return entitlement().getHasViewScreenSharingOpenMeetingEnabled();
    }

    @Override
    public boolean canProjectScreenSharingOpenMeetings() {
        return entitlement().getHasProjectScreenSharingOpenMeetingEnabled();
    }

    @NonNull
    public Observable<Boolean> canParticipateInMeetingsAsync() {
        // fromCallable defers the entitlement read until subscription, so the subscriber's
        // scheduler decides which thread runs it.
        return Observable.fromCallable(this::canParticipateInMeetings);
    }

    @NonNull
    public Observable<Boolean> isScreenSharingOnlyAsync() {
        return Observable.fromCallable(
                () -> UserEntitlementKt.isScreenShareOnlyInternalMeeting(entitlement()));
    }

    @NonNull
    private static UserEntitlement entitlement() {
        // Read on each call rather than cached, so a changed entitlement shows at the next check.
        return EntitlementProviderBridge.getUserEntitlement();
    }
}
