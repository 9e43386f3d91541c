package com.torrotra.android.rtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.conversation.ConversationMembersManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.eventbus.AppFromBackgroundEvent;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.eventbus.IMDeactivatedEvent;
import com.torrotra.android.eventbus.MeetingEvent;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.framework.IRTCManager;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.rx.RxSingleKt;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.domain.ConversationMeetingEntitlement;
import com.torrotra.modules.openmeeting.OpenMeetingActivity;
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication;
import com.torrotra.modules.time.DateTimeConverterKt;
import com.torrotra.modules.usecase.GetJsonWebTokenAuthenticationUseCase;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jitsi.meet.sdk.RTCMeeting;
import org.jitsi.meet.sdk.RTCMeetings;
import org.jitsi.meet.sdk.RTCMeetingsCallbacks;
import org.jitsi.meet.sdk.RTCUserInfo;
import org.jitsi.meet.sdk.RtcAnalytics;
import org.jitsi.meet.sdk.RtcAuthenticationManager;
import org.jitsi.meet.sdk.RtcAuthenticationToken;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.functions.Func0;

/**
 * Bridges the RTC SDK and the app. It serves as the SDK's meeting callbacks, analytics sink and
 * token provider, and relays SDK callbacks to the app as MeetingEvents on EventBus.
 */
public class RegularRTCManager implements IRTCManager, RTCMeetingsCallbacks, RtcAnalytics, RtcAuthenticationManager {

  public static final int START_CALL_DELAY_IN_MILLIS = 1_000;
  private final RTCMeetings mRtcMeetings;
  private final RTCCurrentUserInfo mRtcCurrentUserInfo;

  public RegularRTCManager() {
    mRtcMeetings = new RTCMeetings();
    mRtcCurrentUserInfo = new RTCCurrentUserInfo();
  }

  @Override
  public void init() {
    // This instance is registered three times, as callbacks, analytics and authentication manager.
    mRtcMeetings.initWithAnalytics(
            new RTCDataServer(),
            mRtcCurrentUserInfo,
            new RTCPodInfo(),
            this,
            this,
            this,
            new RtcLogger()
    );
  }

  @Override
  public boolean hasRtcSupport() {
    // This implementation always reports RTC support.
    return true;
  }

  @Override
  public synchronized void start() {
    mRtcMeetings.handleLogin();
    // EventBus throws if the same subscriber registers twice. The check and start/stop being
    // synchronized keep repeated start calls harmless.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public synchronized void stop() {
    mRtcMeetings.handleLogout();
    // Guarded so stop without a prior start does not try to unregister an unknown subscriber.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void startMeetingForStreamId(@NonNull Context context, @NonNull String streamId, @Nullable final NewMeetingCallback newMeetingCallback) {
    final Func0<Boolean> startRtcMeetingActivityFunction = () -> Router.startRtcMeetingActivity(context, streamId);
    final RTCMeeting currentRtcMeeting = mRtcMeetings.currentMeeting();
    // No confirmation when there is no meeting or the user reopens the same stream's meeting; the
    // activity is started directly.
    if (currentRtcMeeting == null || streamId.equals(currentRtcMeeting.threadId)) {
      boolean success = startRtcMeetingActivityFunction.call();
      // The callback is optional for stream meetings but required for phone meetings.
      if (newMeetingCallback != null) {
        newMeetingCallback.onConfirmed(success);
      }
    } else {
      DialogUtil.Listener listener = getDialogListener(newMeetingCallback, startRtcMeetingActivityFunction);
      // The dialog wording depends on whether the target stream already has a meeting to join.
      if (meetingExistsForStreamId(streamId)) {
        DialogUtil.joinNewMeetingConfirmationDialog(context, listener);
      } else {
        DialogUtil.startNewMeetingConfirmationDialog(context, listener);
      }
    }
  }

  @Override
  public void startMeetingForPhoneNumber(@NonNull final Context context, @NonNull final String phoneNumber, @NonNull final NewMeetingCallback newMeetingCallback) {
    final Func0<Boolean> startRtcMeetingActivityFunction = () -> Router.startRtcMeetingActivityWithPhoneNumber(context, phoneNumber);
    // Any current meeting, whatever its stream, needs confirmation before dialing a phone number.
    if (mRtcMeetings.currentMeeting() != null) {
      DialogUtil.startNewMeetingConfirmationDialog(context, getDialogListener(newMeetingCallback, startRtcMeetingActivityFunction));
    } else {
      newMeetingCallback.onConfirmed(startRtcMeetingActivityFunction.call());
    }
  }

  @Override
  public void trackMeetingEvent(@NonNull String event, @NonNull Map<String, ?> attributes) {
    SymphonyAnalytics.trackEvent(event, attributes);
  }

  @NonNull
  private DialogUtil.Listener getDialogListener(@Nullable NewMeetingCallback newMeetingCallback, @NonNull Func0<Boolean> startRtcMeetingActivityFunction) {
    return new DialogUtil.Listener() {
      @Override
      public void didConfirm() {
        // Confirming means leaving the current meeting before the new one starts.
        hangup();

        //wait some time to hide current meeting and then load the new meeting
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
          boolean success = startRtcMeetingActivityFunction.call();
          if (newMeetingCallback != null) {
            newMeetingCallback.onConfirmed(success);
          }
        }, START_CALL_DELAY_IN_MILLIS);
      }

      @Override
      public void didCancel() {
        if (newMeetingCallback != null) {
          newMeetingCallback.onCancelled();
        }
      }
    };
  }

  @Override
  public View doJoin(@NonNull Context context, @NonNull ConversationAndAllDetail conversationAndAllDetail, @NonNull ConversationMeetingEntitlement.Type type) {
    return mRtcMeetings.joinMeeting(context, ConversationAndAllDetailExtensionKt.toRtcConversation(conversationAndAllDetail), ConversationMeetingEntitlementTypeConverterKt.toRTCEntitlementType(type));
  }

  @Override
  public boolean meetingExistsForStreamId(@NonNull String streamId) {
    return mRtcMeetings.meetingExists(streamId);
  }

  @Override
  @NonNull
  public String[] getStreamIdsWithOngoingMeeting() {
    return mRtcMeetings.getThreadIdsWithOngoingMeetings();
  }

  @NonNull
  @Override
  public Observable<Boolean> entitlementsIsScreenSharingOnlyAsync() {
    return mRtcCurrentUserInfo.isScreenSharingOnlyAsync();
  }

  @Override
  public void setAudioDevice(@NonNull String audioDevice) {
    mRtcMeetings.setAudioDevice(audioDevice);
  }

  @NonNull
  @Override
  public Set<String> getAudioDevices() {
    return mRtcMeetings.getAudioDevices();
  }

  @Nullable
  @Override
  public String getCurrentAudioDevice() {
    return mRtcMeetings.getCurrentAudioDevice();
  }

  @Override
  public boolean isJoined(@Nullable String streamId) {
    RTCMeeting currentMeeting = mRtcMeetings.currentMeeting();
    // False when there is no meeting, the meeting has no thread id, or streamId is null.
    return currentMeeting != null
            && currentMeeting.threadId != null
            && currentMeeting.threadId.equals(streamId);
  }

  @Override
  public void hangup() {
    RTCMeeting currentMeeting = mRtcMeetings.currentMeeting();
    // No-op when no meeting is active.
    if (currentMeeting != null) {
      currentMeeting.leave();
    }
  }

  @Override
  public void setProximityEnabled(boolean isEnabled) {
    mRtcMeetings.setProximityEnabled(isEnabled);
  }

  @Override
  public void incomingCallNotification(@NonNull String threadId, @NonNull String requestingUserPrettyName, @NonNull String requestingUserId) {
    Map<String, String> userInfo = new HashMap<>();
    // Keys are the SDK's own constants so it can read the map back.
    userInfo.put(RTCMeetings.kRemoteNotificationThreadIdKey, threadId);
    userInfo.put(RTCMeetings.kRemoteNotificationRequestingUserPrettyNameKey, requestingUserPrettyName);
    userInfo.put(RTCMeetings.kRemoteNotificationRequestingUserIdKey, requestingUserId);

    mRtcMeetings.initiateScreensharingNotification(userInfo);
  }

  @Override
  public void removeIncomingCallNotification() {
    Intent callServiceIntent = new Intent(BaseApp.getContext(), IncomingCallService.class);
    // Stopping a service that is not running has no effect, so this is safe to call repeatedly.
    BaseApp.getContext().stopService(callServiceIntent);
  }

  @NonNull
  @Override
  public Observable<Boolean> canParticipateInCalls() {
    return mRtcCurrentUserInfo.canParticipateInMeetingsAsync();
  }

  @Override
  public int getNumberOfParticipantsInMeeting(@NonNull String threadId) {
    return mRtcMeetings.numberOfParticipantsInMeeting(threadId);
  }

  @NonNull
  @Override
  public List<Map> getConnectedParticipantsInMeeting(@NonNull String threadId) {
    return mRtcMeetings.getListOfJoinedParticipants(threadId);
  }

  @NonNull
  @Override
  public Set<String> getUniqueIdsForConnectedParticipantsInMeeting(@NonNull String threadId) {
    return mRtcMeetings.getSetOfJoinedParticipantsIds(threadId);
  }


  /**
   * Ask the RTC sdk to refresh its sessions
   */
  @Override
  public void refreshSessions() {
    mRtcMeetings.refreshSessions();
  }

  @Override
  public void refreshSessionForStreamId(@NonNull String streamId) {
    mRtcMeetings.refreshSessionForStreamId(streamId);
  }

  /**
   * Send a notification when the RTC meeting ends
   *
   * @param threadId The thread id of the meeting
   */
  @Override
  public void rtcMeetingEndedNotification(String threadId) {
    postEvent(MeetingEvent.EventType.MEETING_ENDED_NOTIFICATION, threadId);
  }

  /**
   * Send a notification when the RTC meeting cannot be started because the participant
   * limit has been reached
   *
   * @param threadId The thread id of the meeting
   */
  @Override
  public void rtcMeetingFailedParticipantsLimitReachedNotification(String threadId) {
    postEvent(MeetingEvent.EventType.MEETING_FAILED_PARTICIPANT_LIMIT_REACHED, threadId);
  }

  /**
   * Send a notification when the RTC meeting cannot be started because the chat is too large
   *
   * @param threadId The thread id of the meeting
   */
  @Override
  public void rtcMeetingFailedChatTooLargeNotification(String threadId) {
    postEvent(MeetingEvent.EventType.MEETING_FAILED_CHAT_IS_TOO_LARGE, threadId);
  }

  /**
   * Send a notification when the RTC meeting cannot be started because it is at capacity
   *
   * @param threadId The thread id of the meeting
   */
  @Override
  public void rtcMeetingFailedAtCapacityNotification(String threadId, boolean blocked) {
    // The blocked flag is not forwarded; all capacity failures post the same event.
    postEvent(MeetingEvent.EventType.MEETING_FAILED_AT_CAPACITY_NOTIFICATION, threadId);
  }

  /**
   * Callback from RTC. When the RTC meeting failed for any other reason. Send a notification
   *
   * @param threadId The thread id of the meeting
   */
  @Override
  public void rtcMeetingFailedNotification(String threadId) {
    postEvent(MeetingEvent.EventType.MEETING_FAILED_NOTIFICATION, threadId);
  }

  /**
   * Callback from RTC, when the user joined a RTC meeting. Send a notification
   *
   * @param threadId The thread id of the meeting
   */
  @Override
  public void rtcMeetingJoinedNotification(String threadId) {
    postEvent(MeetingEvent.EventType.MEETING_JOINED_NOTIFICATION, threadId);
  }

  /**
   * Callback from RTC, when the user joined a RTC meeting on another device. Send a notification
   *
   * @param threadId The thread id of the meeting
   */
  @Override
  public void rtcMeetingJoinedOnOtherDeviceNotification(String threadId) {
    postEvent(MeetingEvent.EventType.MEETING_JOINED_ON_OTHER_DEVICE_NOTIFICATION, threadId);
  }

  /**
   * Callback from RTC. When the user has left the RTC meeting, send a notification
   *
   * @param threadId The thread id of the meeting
   */
  @Override
  public void rtcMeetingLeftNotification(String threadId) {
    postEvent(MeetingEvent.EventType.MEETING_LEFT_NOTIFICATION, threadId);
  }

  /**
   * Callback from RTC. When somebody has joined the meeting, send a notification
   *
   * @param threadId The thread id of the meeting
   */
  @Override
  public void rtcMeetingParticipantJoinedNotification(String threadId, String userId) {
    postEvent(MeetingEvent.EventType.MEETING_PARTICIPANT_JOINED_NOTIFICATION, threadId, userId);
  }

  /**
   * Callback from RTC. When somebody has left the meeting, send a notification
   *
   * @param threadId The thread id of the meeting
   */
  @Override
  public void rtcMeetingParticipantLeftNotification(String threadId, String userId) {
    postEvent(MeetingEvent.EventType.MEETING_PARTICIPANT_LEFT_NOTIFICATION, threadId, userId);
  }

  /**
   * Send a notification when a screensharing session notification is received
   */
  @Override
  public void rtcScreenSharingSessionNotification() {
    // An empty threadId is passed only because postEvent reads params[0]; this event has no
    // thread.
    postEvent(MeetingEvent.EventType.SCREEN_SHARING_SESSION_NOTIFICATION, "");
  }

  /**
   * Callback from RTC. Invoked when the user presses the back button. Send a notification to hide the meeting UI
   */
  @Override
  public void rtcOnBackPressed() {
    // "back" fills the threadId slot; it is a marker, not a thread id.
    postEvent(MeetingEvent.EventType.MEETING_HIDE_NOTIFICATION, "back");
  }

  /**
   * Callback from RTC. Send a notification to show the participants
   */
  @Override
  public void rtcOnParticipantsPressed() {
    // "participants" fills the threadId slot as a marker, not a thread id.
    postEvent(MeetingEvent.EventType.MEETING_SHOW_PARTICIPANTS_NOTIFICATION, "participants");
  }

  @Override
  public void rtcMeetingAudioMuted(String streamId, boolean muted) {
    // not needed
  }

  @Override
  public void rtcMeetingVideoEnabled(String streamId, boolean enabled) {
    // not needed
  }

  /**
   * This method should be called on RTC activity onDestroy
   *
   * @param activity the rtc activity
   */
  @Override
  public void onHostDestroy(@Nullable Activity activity) {
    mRtcMeetings.onHostDestroy(activity);
  }

  /**
   * This method should be called on RTC activity onNewIntent
   *
   * @param intent the intent
   */
  @Override
  public void onNewIntent(@Nullable Intent intent) {
    mRtcMeetings.onNewIntent(intent);
  }

  /**
   * This method should be called on RTC activity onResume
   *
   * @param activity the rtc activity
   */
  @Override
  public void onHostResume(@Nullable Activity activity) {
    mRtcMeetings.onHostResume(activity);
  }

  /**
   * This method should be called on RTC activity onPause
   *
   * @param activity the rtc activity
   */
  @Override
  public void onHostPause(@Nullable Activity activity) {
    mRtcMeetings.onHostPause(activity);
  }

  /**
   * To start a meeting use {@code startMeetingForStreamId}
   *
   * @param context the context
   * @return intent to initiate RtcActivity inside the Symphony app
   */
  @Nullable
  @Override
  public Intent createRtcActivityIntent(@NonNull Context context) {
    return new Intent(context, RtcActivity.class);
  }

  @Nullable
  @Override
  public Intent createOpenMeetingIntent(@NonNull Context context, @NonNull String meetingUrl) {
    Intent intent = new Intent(context, OpenMeetingActivity.class);
    // Readers of this intent must use the same "meeting_url" literal.
    intent.putExtra("meeting_url", meetingUrl);
    return intent;
  }

  /**
   * The first param is always stored as "threadId", so every caller must pass at least one value
   * or this throws. A second param goes under "requestingUserId", which is where participant
   * joined/left events carry the participant's user id.
   */
  private void postEvent(@NonNull MeetingEvent.EventType type, @NonNull String... params) {
    Map<String, Object> map = new HashMap<>();
    map.put("threadId", params[0]);
    if (params.length > 1) {
      map.put("requestingUserId", params[1]);
    }
    map.put("event", type);
    EventBus.getDefault().post(new MeetingEvent(new MapParser(map)));
  }

  private void updateUsers(@NonNull String streamId) {
    RtcMembersManager rtcMembersManager = new RtcMembersManager(streamId);
    rtcMembersManager.addListener(new ConversationMembersManager.IConversationMembersManagerListener() {
      @Override
      public void onContactsLoaded(@NonNull StreamData streamData) {
        List<Contact> contacts = streamData.getContacts(false);
        Set<RTCUserInfo> rtcUserInfoSet = new HashSet<>();
        for (Contact contact : contacts) {
          RTCUserInfo rtcUserInfo = new RTCUserInfo();
          rtcUserInfo.avatarUrl = ContactUtils.getBiggestImageUrl(contact);
          rtcUserInfo.prettyName = contact.getPrettyName();
          rtcUserInfo.userId = contact.getUserId();
          rtcUserInfoSet.add(rtcUserInfo);
        }
        // The meeting is read again when contacts arrive, since loading is asynchronous and the
        // meeting may have ended or changed by then.
        final RTCMeeting currentRtcMeeting = mRtcMeetings.currentMeeting();
        if (currentRtcMeeting != null) {
          currentRtcMeeting.updateInvitedUsers(rtcUserInfoSet);
        }
      }

      @Override
      public void onContactsLoadingFailed() {

      }
    });
    rtcMembersManager.load();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onStreamUpdateEvent(@NonNull StreamUpdateEvent event) {
    // A single event may both stop screensharing here and report a join below.
    if (event.hidden || event.deactivate || event.left) {
      mRtcMeetings.onStopScreensharingEvent(event.streamId);
    }
    if (event.join) {
      final RTCMeeting currentRtcMeeting = mRtcMeetings.currentMeeting();
      // Invited users are refreshed only when the joined stream is the current meeting. The room
      // join is reported to the SDK in every case.
      if (currentRtcMeeting != null && event.streamId.equals(currentRtcMeeting.threadId)) {
        updateUsers(event.streamId);
      }
      mRtcMeetings.onJoinRoomEvent(event.streamId);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onIMDeactivated(@NonNull IMDeactivatedEvent event) {
    mRtcMeetings.onStopScreensharingEvent(event.mStreamId);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMeetingEvent(@NonNull MeetingEvent event) {
    switch (event.mType) {
      case INITIATE_SCREENSHARING:
        //prevent self-incoming-call from notifications sent from other devices of the RTC user
        if (!ContactUtils.getCurrentUserContact().getUserId().equals(event.mRequestingUserId) && event.mStreamId != null && event.mRequestingUserPrettyName != null && event.mRequestingUserId != null) {
          incomingCallNotification(event.mStreamId, event.mRequestingUserPrettyName, event.mRequestingUserId);
        }
        break;
      case STOP_SCREENSHARING:
        mRtcMeetings.onStopScreensharingEvent(event.mStreamId);
        removeIncomingCallNotification();
        break;
      case JOIN_SCREENSHARING:
        mRtcMeetings.onJoinScreensharingEvent(event.mStreamId, event.mRequestingUserId);
        // Only the current user joining, possibly from another device, clears the pending
        // incoming-call notification; other joiners leave it up.
        if (ContactUtils.getCurrentUserContact().getUserId().equals(event.mRequestingUserId)) {
          removeIncomingCallNotification();
        }
        break;
      case LEAVE_SCREENSHARING:
        mRtcMeetings.onLeaveScreenSharingEvent(event.mStreamId, event.mRequestingUserId);
        break;
    }
  }

  /**
   * When the app comes back from background, inform the RTC sdk that the application
   * enters the foreground
   *
   * @param event event indicating the app came back from background
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAppFromBackgroundEvent(@NonNull final AppFromBackgroundEvent event) {
    // The returned subscription is discarded; completion and errors are not observed here.
    RxUtils.makeCompletable(
            Completable.fromAction(mRtcMeetings::applicationWillEnterForeground)
    ).subscribe();
  }

  /**
   * When the network connectivity changes and the device is online, log the RTC sdk in again
   *
   * @param event Application connectivity network changed event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConnectivityEvent(ConnectivityEvent event) {
    // Offline transitions are ignored; login is retried only once the device is online.
    if (NetworkUtils.isOnline(BaseApp.getContext())) {
      mRtcMeetings.handleLogin();
    }
  }

  @Override
  public Single<RtcAuthenticationToken> getAuthenticationToken() {
    // Assumes the application context is a BaseApp; anything else throws ClassCastException.
    final BaseApp baseApp = (BaseApp) BaseApp.getContext().getApplicationContext();
    final GetJsonWebTokenAuthenticationUseCase getJsonWebTokenAuthenticationUseCase = baseApp.getDependenciesContainer().getUseCaseDependencies().getGetJsonWebTokenAuthenticationUseCase();

    // Bridges the suspending use case into an Rx Single. A null authentication maps to a null
    // token rather than an error.
    return RxSingleKt.rxSingle((scope, continuation) -> getJsonWebTokenAuthenticationUseCase.invoke(continuation))
            .map(authentication -> jsonWebTokenAuthenticationToRtcAuthentication((JsonWebTokenAuthentication) authentication));
  }

  @Nullable
  private RtcAuthenticationToken jsonWebTokenAuthenticationToRtcAuthentication(@Nullable JsonWebTokenAuthentication jsonWebTokenAuthentication) {
    // Null stays null so the Single can emit without building an empty token.
    if (jsonWebTokenAuthentication == null) {
      return null;
    }

    final RtcAuthenticationToken rtcAuthenticationToken = new RtcAuthenticationToken();
    rtcAuthenticationToken.meetingToken = jsonWebTokenAuthentication.getAccessToken();
    // Lifetime in whole seconds from now until the token expires, e.g. an expiry 90 s ahead gives
    // 90. An already expired token gives zero or a negative value, since getSeconds floors toward
    // negative infinity (-0.5 s becomes -1).
    rtcAuthenticationToken.expires = Duration.between(DateTimeConverterKt.now(), jsonWebTokenAuthentication.getExpirationDateTime()).getSeconds();
    return rtcAuthenticationToken;
  }
}
