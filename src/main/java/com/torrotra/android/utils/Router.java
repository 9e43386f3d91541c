package com.torrotra.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.biometric.BiometricCoveringActivity;
import com.torrotra.android.call.CallActivity;
import com.torrotra.android.conversation.ConversationActivity;
import com.torrotra.android.conversation.ConversationFragment;
import com.torrotra.android.conversation.RichDataActivity;
import com.torrotra.android.conversation.create.CreateConversationActivity;
import com.torrotra.android.conversation.details.AddParticipantActivity;
import com.torrotra.android.conversation.details.ConversationDetailsActivity;
import com.torrotra.android.conversation.status.MessageStatusActivity;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.debug.LogActivity;
import com.torrotra.android.debug.LogViewerActivity;
import com.torrotra.android.deeplink.DeepLink;
import com.torrotra.android.federation.FederationActivity;
import com.torrotra.android.login.UpgradeAppActivity;
import com.torrotra.android.login.loginstart.LoginStartActivity;
import com.torrotra.android.login.sso.SsoLoginActivity;
import com.torrotra.android.login.sso.SsoLoginChromeCustomTabActivity;
import com.torrotra.android.main.MainActivity;
import com.torrotra.android.networkperformance.NetworkMonitorService;
import com.torrotra.android.password.change.ChangePasswordActivity;
import com.torrotra.android.password.reset.ResetPasswordActivity;
import com.torrotra.android.posts.CreatePostActivity;
import com.torrotra.android.posts.UserPostsActivity;
import com.torrotra.android.posts.ViewPostActivity;
import com.torrotra.android.profile.ProfileActivity;
import com.torrotra.android.profile.followinfo.FollowInfoActivity;
import com.torrotra.android.rooms.UserRoomsActivity;
import com.torrotra.android.rooms.create.CreateRoomActivity;
import com.torrotra.android.rtc.RtcIncomingCallActivity;
import com.torrotra.android.rtc.RtcMeetDetailsActivity;
import com.torrotra.android.search.GlobalSearchActivity;
import com.torrotra.android.selection.ShareContactSelectionActivity;
import com.torrotra.android.service.AppVersionCheckService;
import com.torrotra.android.service.CheckLegalNoticeService;
import com.torrotra.android.service.MessageDeliveryStatusService;
import com.torrotra.android.service.PushRegistrationService;
import com.torrotra.android.settings.LicensesActivity;
import com.torrotra.android.settings.SettingsActivity;
import com.torrotra.android.share.ShareToConversationActivity;
import com.torrotra.android.sign.out.SignOutActivity;
import com.torrotra.android.signals.SignalMessagesActivity;
import com.torrotra.android.signals.SignalsActivity;
import com.torrotra.android.signals.create.CreateSignalActivity;
import com.torrotra.android.vcf.VCFContactInfoActivity;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.domain.FederationContact;
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.policy.EnableChromeCustomTabs;
import com.torrotra.modules.usecase.SignOutReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Static navigation entry points. Every start goes through the IntentUtils *Safely wrappers, and
 * result request codes are fixed per screen, so callers must check for the same codes.
 */
public class Router {

  /**
   * Used across the app when sign out is triggered. Not only redirects the user to
   * the sign-out screen, but also disables the sharing of files and contacts while in
   * Cross-Pod view until the user signs in again.
   * @param context The context to use.
   * @param clearBiometricAuthentication whether the biometric settings should be cleared.
   * @param dialogMessageRes The message of the alert to be shown once the login is done. If this
   *                         value is @null, no alert dialog will be shown during the login process.
   * @param reason The reason why signing out.
   */
  public static void logout2Login(@NonNull final Context context,
      final boolean clearBiometricAuthentication,
      @Nullable final Integer dialogMessageRes,
      @NonNull final SignOutReason reason) {

    // The exception is never thrown; it is built only so that logging it records the stack of
    // whoever triggered the sign-out, which the LOGOUT tag makes easy to find.
    final Exception exception = new Exception();
    Log.tag("LOGOUT").i(exception);

    final Intent i = new Intent(context, SignOutActivity.class);
    i.putExtra("EXTRA_CLEAR_BIOMETRIC_AUTHENTICATION", clearBiometricAuthentication);
    if (dialogMessageRes != null) {
      i.putExtra("EXTRA_SHOW_DIALOG_MSG_RES", dialogMessageRes);
    }
    i.putExtra("EXTRA_IS_FROM_SIGN_OUT", true);
    i.putExtra("EXTRA_SIGN_OUT_REASON", reason);

    // Sharing of contacts and files is switched off before the sign-out screen starts, so nothing
    // launched afterwards sees it enabled. Nothing in this class turns it back on; it stays off
    // until something re-enables it after the next sign-in.
    SettingsUtils.enableShareOrOnboardContact(context, false);
    SettingsUtils.enableShareFile(context, false);

    // CLEAR_TASK needs NEW_TASK to take effect. Together they drop every signed-in screen from the
    // back stack, so Back cannot return to one after sign-out.
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    IntentUtils.startActivitySafely(context, i);
  }

  public static void goToDeepLinkForChat(@NonNull final Context context,
      @NonNull final DeepLink deepLink) {
    final Intent i = new Intent(context, MainActivity.class);
    i.putExtra("deep_link", deepLink);
    // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so the deep
    // link reaches MainActivity rather than stacking a new one on top. No NEW_TASK flag is added
    // here.
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Redirects the user to the login screen in a new task.
   * @param c a valid Context
   */
  public static void startLoginActivity(@NonNull Context c) {
    // This opens login with no dialog and isFromLogout false.
    startLoginActivity(c, null, false);
  }

  /**
   * Redirects the user to the login screen in a new task.
   * @param context The context to use.
   * @param dialogMessageRes The message of the alert to be shown once the login is done. If this
   *                         value is @null, no alert dialog will be shown during the login process.
   * @param isFromLogout Whether or not this request originated from the logout itself
   */
  public static void startLoginActivity(@NonNull Context context, @Nullable Integer dialogMessageRes,
      boolean isFromLogout) {
    Intent i = new Intent(context, LoginStartActivity.class);
    if (dialogMessageRes != null) {
      i.putExtra("EXTRA_SHOW_DIALOG_MSG_RES", dialogMessageRes);
    }
    i.putExtra("EXTRA_IS_FROM_LOGOUT", isFromLogout);
    // The same task reset as sign-out, so the login screen is the only screen in the task.
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    IntentUtils.startActivitySafely(context, i);
  }

  @NonNull
  public static Intent createSsoLoginActivityIntent(@NonNull Context c,
                                                    @NonNull String url) {
    // The intent is returned rather than started, so the caller chooses how to launch it.
    return SsoLoginActivity.createIntent(c, url);
  }

  @NonNull
  public static Intent createSsoLoginChromeCustomTabsActivityIntent(@NonNull Context c,
                                                    @NonNull EnableChromeCustomTabs.Enabled enabled,
                                                    @NonNull String url) {
    return SsoLoginChromeCustomTabActivity.createIntent(c, enabled, url);
  }

  /**
   * Start the log screen.
   *
   * @param c a valid Context
   */
  public static void startLogActivity(@NonNull Context c) {
    IntentUtils.startActivitySafely(c, new Intent(c, LogActivity.class));
  }

  /**
   * Start the log viewer screen.
   *
   * @param c a valid Context
   */
  public static void startLogViewerActivity(@NonNull Context c) {
    IntentUtils.startActivitySafely(c, new Intent(c, LogViewerActivity.class));
  }

  /**
   * Used across the app when a user logged in to redirect user to the loggedIn state (not the
   * login), starting the main screen in a new task.
   * @param context The context to use.
   */
  public static void startLoggedInActivity(@NonNull Context context) {
    // The login screens are cleared from the back stack so Back from the main screen cannot return
    // to them.
    Intent i = new Intent(context, MainActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Start the main activity showing the streams.
   *
   * @param context The context to use.
   */
  public static void startStreamsActivity(@NonNull Context context) {
    // No flags are set, so what this opens depends on the caller's task and on MainActivity's
    // declared launch mode.
    IntentUtils.startActivitySafely(context, new Intent(context, MainActivity.class));
  }

  /**
   * Start the check legal notice service.
   * @param context The context to use.
   */
  public static void startCheckLegalNoticeService(@NonNull Context context) {
    IntentUtils.startServiceSafely(context, new Intent(context, CheckLegalNoticeService.class));
  }

  /**
   * Stop the check legal notice service.
   * @param context The context to use.
   */
  public static void stopCheckLegalNoticeService(@NonNull Context context) {
    // Stopping goes by component, so a bare intent naming the same class stops the running
    // service.
    IntentUtils.stopServiceSafely(context, new Intent(context, CheckLegalNoticeService.class));
  }

  /**
   * Start the Push Notifications registration service.
   * @param context The context to use.
   */
  public static void startPushRegistrationService(@NonNull Context context) {
    IntentUtils.startServiceSafely(context, new Intent(context, PushRegistrationService.class));
  }

  /**
   * Stop the Push Notifications registration service.
   * @param context The context to use.
   */
  public static void stopPushRegistrationService(@NonNull Context context) {
    IntentUtils.stopServiceSafely(context, new Intent(context, PushRegistrationService.class));
  }

  /**
   * Start the Check App Version service.
   * @param context The context to use.
   */
  public static void startAppVerCheckService(@NonNull Context context) {
    IntentUtils.startServiceSafely(context, new Intent(context, AppVersionCheckService.class));
  }

  /**
   * Stop the Check App Version service.
   * @param context The context to use.
   */
  public static void stopAppVerCheckService(@NonNull Context context) {
    IntentUtils.stopServiceSafely(context, new Intent(context, AppVersionCheckService.class));
  }

  /**
   * Start the Message Delivery Status service.
   * @param context The context to use.
   */
  public static void startMessageDeliveryStatusService(@NonNull Context context) {
    IntentUtils.startServiceSafely(context, new Intent(context, MessageDeliveryStatusService.class));
  }

  /**
   * Stop the Message Delivery Status service.
   * @param context The context to use.
   */
  public static void stopMessageDeliveryStatusService(@NonNull Context context) {
    IntentUtils.stopServiceSafely(context, new Intent(context, MessageDeliveryStatusService.class));
  }

  /**
   * Start the Upgrade Activity.
   * @param context The context to use.
   */
  public static void startUpgradeActivity(@NonNull Context context) {
    Intent i = new Intent(context, UpgradeAppActivity.class);
    // Only NEW_TASK is set; an existing task is kept rather than cleared.
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Start the Settings Activity.
   * @param context The context to use.
   * @param rootPreferenceKey The root preference key of the preference screen.
   */
  public static void startSettingsActivity(@NonNull Context context, String rootPreferenceKey) {
    Intent i = new Intent(context, SettingsActivity.class);
    // rootPreferenceKey may be null; the extra is then present but null.
    i.putExtra("com.torrotra.android.settings.SettingsActivity.EXTRA_ROOT_PREFERENCE_KEY", rootPreferenceKey);
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Start the Create Conversation Activity.
   * @param context The context to use.
   */
  public static void startCreateChatActivity(@NonNull Context context) {
    IntentUtils.startActivitySafely(context, new Intent(context, CreateConversationActivity.class));
  }

  /**
   * Start the Create Signal Activity.
   * @param context The context to use.
   */
  public static void startCreateSignalActivity(@NonNull Context context) {
    final Intent i = new Intent(context, CreateSignalActivity.class);
    // "mode" tells the same activity whether to create or edit. Only edit mode carries "channel".
    i.putExtra("mode",
        CreateSignalActivity.Mode.MODE_CREATE);
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Start the Edit Signal Activity.
   * @param context The context to use.
   * @param channelId Signal id.
   */
  public static void startEditSignalActivity(@NonNull Context context, String channelId) {
    final Intent i = new Intent(context, CreateSignalActivity.class);
    i.putExtra("mode",
        CreateSignalActivity.Mode.MODE_EDIT);
    i.putExtra("channel", channelId);
    IntentUtils.startActivitySafely(context, i);
  }
  /**
   * Start the Create Room Activity.
   * @param context The context to use.
   */
  public static void startCreateRoomActivity(@NonNull Context context,
      @Nullable ArrayList<Contact> contacts) {
    Intent i = new Intent(context, CreateRoomActivity.class);
    // A null list adds no extra, while an empty list is still sent as an empty extra.
    if (contacts != null) {
      i.putParcelableArrayListExtra("com.torrotra.android.extra.EXTRA_CONTACTS", contacts);
    }
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Start the conversation activity, setup it's parent hierarchy and add external intent parameters.
   * Two Intents will be added, one for the Main activity and one for the conversation activity.
   * @param context The context to use.
   * @param streamId The stream ID of the stream.
   * @param messageId The ID of the message this stream should jump to.
   * @param hasUnreadMessages Indicates that there are unread messages in the stream.
   * @param trace validation trace for the navigation
   */
  public static void startMainAndConversationActivity(@NonNull Context context,
      @NonNull String streamId, @Nullable String messageId, boolean hasUnreadMessages,
      @Nullable String streamTitle, @Nullable ExecutionTrace trace) {
    Intent i = new Intent(context, MainActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    Intent i2 = createConversationActivityIntent(context, streamId, messageId, hasUnreadMessages,
            false/*clearTop*/, null/*forwardedMessage*/, null/*forwardedStream*/, streamTitle, trace);
    i2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    // This flag is set to true on every call, whoever the caller is. The conversation screen
    // cannot tell this path apart from a real notification tap.
    i2.putExtra("EXTRA_IS_LAUNCHED_FROM_NOTIFICATION", true);
    // Order matters: the last intent is the one shown, and the earlier ones become its back stack.
    // Back from the conversation therefore lands on MainActivity instead of leaving the app. Both
    // use NO_ANIMATION so the built stack appears as a single jump.
    IntentUtils.startActivitiesSafely(context, new Intent[]{i, i2});
  }

  /**
   * Opens a new conversation activity after handling a Meeting Access Deep Link.
   * @param context         The context to use.
   * @param streamId        The stream ID of the stream.
   * @param meetingTitle    The title of the meeting before it becomes a conversation.
   */
  public static void startConversationActivityFromMeetingAccessDeepLink(@NonNull Context context,
                                            @NonNull String streamId,
                                            @NonNull String meetingTitle) {
    // The meeting title is used as the stream title. If it is empty, it is dropped like any other
    // empty title.
    Intent i = createConversationActivityIntent(context, streamId, null, false,
            false, null, null, meetingTitle, null);
    // This extra is set only on this path, so the conversation screen can tell it apart from other
    // openings.
    i.putExtra("from_meeting_access_deep_link", true);
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Start the conversation activity.
   * @param context The context to use.
   * @param streamId The stream ID of the stream.
   * @param messageId The ID of the message this stream should jump to.
   * @param hasUnreadMessages Indicates that there are unread messages in the stream.
   */
  public static void startConversationActivity(@NonNull Context context, @NonNull String streamId,
      @Nullable String messageId, boolean hasUnreadMessages, @Nullable String streamTitle,
      @Nullable ExecutionTrace trace) {
    // This calls the private 9-argument overload directly, so hasUnreadMessages is passed through
    // unchanged.
    startConversationActivity(context, streamId, messageId, hasUnreadMessages,
            false/*clearTop*/, null/*forwardedMessage*/, null/*forwardedStream*/,
            streamTitle, trace);
  }

  /**
   * Start the conversation activity.
   * @param context The context to use.
   * @param streamId The stream ID of the stream.
   * @param messageId The ID of the message this stream should jump to.
   */
  public static void startConversationActivity(@NonNull Context context, @NonNull String streamId,
      @Nullable String messageId){
    // This passes no trace. The chain ends with clearTop false and hasUnreadMessages false.
    startConversationActivity(context, streamId, messageId, null);
  }

  /**
   * This is called from share to SE activity. Shared file will be sent to that stream.
   * @param context The context to use.
   * @param streamId The stream ID of the stream.
   * @param fileUri The shared file uri.
   * @param sharedText Any shared text.
   */
  public static void startConversationActivityFromShare(
      @NonNull Context context, @NonNull String streamId, @Nullable Uri fileUri,
      @Nullable String sharedText){
    // CLEAR_TASK wipes any task the app already has, so a share always opens with just
    // MainActivity and the target conversation on top.
    final Intent i = new Intent(context, MainActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    final Intent i2 = new Intent(context, ConversationActivity.class);
    i2.putExtra("stream_id", streamId);
    // The share extras are written even when null, so the keys are always present and may hold
    // null.
    i2.putExtra("shared_file_uri", fileUri);
    i2.putExtra("shared_text", sharedText);
    IntentUtils.startActivitiesSafely(context, new Intent[]{i, i2});
  }

  /**
   * Start the conversation activity.
   * @param context The context to use.
   * @param streamId The stream ID of the stream.
   * @param messageId The ID of the message this stream should jump to.
   * @param trace validation trace for the navigation
   */
  public static void startConversationActivity(@NonNull Context context, @NonNull String streamId,
      @Nullable String messageId, @Nullable ExecutionTrace trace){
    // The literal false here is clearTop, not hasUnreadMessages. The 8-argument overload below
    // always passes hasUnreadMessages as false.
    startConversationActivity(context, streamId, messageId, false, null, null, null, trace);
  }

  public static void startConversationActivity(@NonNull Context context, @NonNull String streamId,
      @Nullable String messageId, boolean clearTop, @Nullable Message forwardedMessage,
      @Nullable StreamData forwardedStream, @Nullable String streamTitle){
    startConversationActivity(context, streamId, messageId, clearTop, forwardedMessage,
            forwardedStream, streamTitle, null);
  }
  /**
   * Start the conversation activity.
   * @param context The context to use.
   * @param streamId The stream ID of the stream.
   * @param messageId The ID of the message this stream should jump to.
   * @param clearTop Flag to set if the conversation activity should be a single instance and
   * should open the message id.
   * @param forwardedMessage The messaged that wss forwarded to this stream.
   * @param forwardedStream The forwarded stream.
   * @param streamTitle The title of the stream.
   */
  public static void startConversationActivity(@NonNull Context context, @NonNull String streamId,
      @Nullable String messageId, boolean clearTop, @Nullable Message forwardedMessage,
      @Nullable StreamData forwardedStream, @Nullable String streamTitle,
      @Nullable ExecutionTrace trace) {
    // Every public overload that takes clearTop reports no unread messages. Only the overload that
    // takes hasUnreadMessages directly can pass true.
    startConversationActivity(context, streamId, messageId, false, clearTop, forwardedMessage,
            forwardedStream, streamTitle, trace);
  }

  private static void startConversationActivity(@NonNull Context context, @NonNull String streamId,
      @Nullable String messageId, boolean hasUnreadMessages, boolean clearTop,
      @Nullable Message forwardedMessage, @Nullable StreamData forwardedStream,
      @Nullable String streamTitle, @Nullable ExecutionTrace trace) {
    IntentUtils.startActivitySafely(context,
        createConversationActivityIntent(context, streamId, messageId, hasUnreadMessages, clearTop,
            forwardedMessage, forwardedStream, streamTitle, trace));
  }

  @NonNull
  private static Intent createConversationActivityIntent(@NonNull Context context,
      @NonNull String streamId, @Nullable String messageId, boolean hasUnreadMessages,
      boolean clearTop, @Nullable Message forwardedMessage, @Nullable StreamData forwardedStream,
      @Nullable String streamTitle, @Nullable ExecutionTrace trace) {
    final Intent i = new Intent(context, ConversationActivity.class);
    i.putExtra("stream_id", streamId);
    // A null messageId leaves the extra absent, so the receiver sees a missing key rather than a
    // null value.
    if (messageId != null) {
      i.putExtra("message_id", messageId);
    }
    if (clearTop) {
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    i.putExtra("has_unread_messages", hasUnreadMessages);
    if (forwardedMessage != null) {
      i.putExtra("forwardedmessage", forwardedMessage);
      // forwardedStream is written only when forwardedMessage is non-null. A stream passed without
      // a message is dropped.
      i.putExtra("forwardedstream", forwardedStream);
    }
    // isEmpty treats null and "" alike, so an empty title sends no "stream_title" extra at all
    // rather than an empty one.
    if (!org.apache.commons.lang.StringUtils.isEmpty(streamTitle)) {
      i.putExtra("stream_title", streamTitle);
    }
    if (trace != null) {
      Utils.putParcelableIntoIntentBundleExtras(i, "execution_trace", trace);
    }
    return i;
  }

  public static void startMessageStatusActivity(@NonNull Fragment fragment,
                                                @Nullable View sharedView,
                                                @NonNull Message message) {
    startMessageStatusActivity(fragment, sharedView, message, false);
  }

  public static void startMessageStatusActivity(@NonNull Fragment fragment,
                                                @Nullable View sharedView,
                                                @NonNull Message message,
                                                boolean shouldDisplayPinnedMessage) {
    // getActivity() is null for a detached fragment, so the fragment must be attached when this is
    // called.
    Intent i = new Intent(fragment.getActivity(), MessageStatusActivity.class);
    i.putExtra("com.torrotra.android.extra.EXTRA_MESSAGE", message);
    i.putExtra("DISPLAY_PINNED_MESSAGE", shouldDisplayPinnedMessage);
    Bundle transitionBundle = null;
    if (sharedView != null) {
      // The id falls back to cmid when messageId is null or empty. The transition name built from
      // it must equal the one the caller set on sharedView, or the shared-element transition will
      // not pair the views.
      String messageTransitionName = org.apache.commons.lang.StringUtils.isNotEmpty(message.messageId)
          ? message.messageId : message.cmid;
      String transitionName = MessageStatusActivity.getTransitionName(fragment.getActivity(), messageTransitionName);
      ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
          fragment.getActivity(), sharedView, transitionName);
      transitionBundle = options.toBundle();
    }
    // Request code 98 must match the caller's result handling. transitionBundle stays null when no
    // sharedView is given, so the screen opens without a scene transition.
    IntentUtils.startActivityForResultSafely(fragment, i, ConversationFragment.REQUEST_DISPLAY_MESSAGE_DETAILS,
        transitionBundle);
  }

  public static void startMyProfileActivity(@NonNull Context c){
    // This opens the signed-in user's own profile, always with xPodUser false.
    startProfileActivity(c, DataServer.instance().getUserId(), false);
  }

  /**
   * Start the profile activity.
   * @param context The context to use.
   * @param userId The id of the user.
   */
  public static void startProfileActivity(@NonNull Context context, String userId,
      boolean xPodUser){
    // When isCepPod() is true, the method returns without opening anything, and the caller
    // receives no signal that nothing happened.
    if (DataServer.instance().isCepPod()) {
      return;
    }
    final Intent i = new Intent(context, ProfileActivity.class);
    i.putExtra("USER_ID", userId);
    i.putExtra("X_POD_USER", xPodUser);
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Start the global search activity with an initial text.
   * @param context The context to use.
   * @param initialText The initial search text.
   */
  public static void startGlobalSearchActivity(@NonNull Context context, String initialText){
    final Intent i = new Intent(context, GlobalSearchActivity.class);
    i.putExtra("INITIAL_SEARCH_TEXT", initialText);
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Start the global search activity.
   * @param context The context to use.
   */
  public static void startGlobalSearchActivity(@NonNull Context context){
    IntentUtils.startActivitySafely(context, new Intent(context, GlobalSearchActivity.class));
  }

  /**
   * Start the global share to SE activity.
   * @param context The context to use.
   * @param fileUri The shared file uri.
   * @param sharedText Any shared text.
   */
  public static void startGlobalShareFileToConversation(
      @NonNull Context context, @Nullable Uri fileUri, @Nullable String sharedText){
    final Intent i = new Intent(context, ShareToConversationActivity.class);
    i.putExtra("shared_file_uri", fileUri);
    i.putExtra("shared_text", sharedText);
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Start the conversation details activity.
   * @param context The context to use.
   * @param streamId The id of the stream.
   * @param threadType The Thread Type. (Room/IM)
   */
  public static void startConversationDetailsActivity(@NonNull Context context, String streamId,
      ConversationThread.ThreadType threadType,
      ConversationDetailsActivity.DetailType detailsType){
    final Intent i = new Intent();
    i.setClass(context, ConversationDetailsActivity.class);
    i.putExtra("EXTRA_STREAM_ID", streamId);
    // Enums travel as ordinals, so the receiver must map them back by position. Reordering or
    // inserting constants in ThreadType or DetailType silently changes what is received. A null
    // threadType or detailsType throws here.
    i.putExtra("EXTRA_THREAD_TYPE", threadType.ordinal());
    i.putExtra("EXTRA_DETAIL_TYPE_SELECTION", detailsType.ordinal());
    IntentUtils.startActivitySafely(context, i);
  }

  /**
   * Start the Add Participants Activity.
   * @param streamId The id of the stream.
   * @param context The context to use.
   */
  public static void startAddParticipantsActivity(@NonNull Context context, String streamId) {
    final Intent i = new Intent(context, AddParticipantActivity.class);
    i.putExtra("stream_id", streamId);
    IntentUtils.startActivitySafely(context, i);
  }

  public static void startChangePasswordActivity(@NonNull Context context) {
    IntentUtils.startActivitySafely(context, new Intent(context, ChangePasswordActivity.class));
  }

  private static Intent createExternalMediaChooserIntent(String[] mimeTypes,
                                                         boolean init,
                                                         boolean filterLocalOnly) {
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.setType("*/*");  // We need to do this to send EXTRA_MINE_TYPES.
    i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    // init is the allowMultiple value from startExternalMediaChooserActivity.
    i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, init);
    i.putExtra(Intent.EXTRA_LOCAL_ONLY, filterLocalOnly);

    return i;
  }

  /**
   * Start an external media chooser activity (any other app that declares the action ACTION_GET_CONTENT
   * and the category CATEGORY_OPENABLE and filter it to the mimetypes passed).
   * @param fragment fragment to use to start the app
   * @param id the request id for the call
   * @param mimeTypes are the mimetypes that want to be filtered, if empty all applications will be shown.
   * @param allowMultiple determine if the provider / app can return more than one file.
   * @param filterLocalOnly limits the selection to local data, requiring files that are accessible
   *                        without downloading them from a remote service.
   */
  public static void startExternalMediaChooserActivity(@NonNull Fragment fragment, int id, String[] mimeTypes, boolean allowMultiple,
                                                       boolean filterLocalOnly) {
    startExternalActivityForResult(fragment, createExternalMediaChooserIntent(mimeTypes, allowMultiple, filterLocalOnly), id);
  }

  /**
   * Start the external media chooser activity with a custom request id for the call and a limited set of mimetypes.
   * @param fragment fragment to use to start the app
   * @param id the request id for the call.
   */
  public static void startExternalImageChooserActivity(@NonNull Fragment fragment,
                                                       int id) {
    String[] mimeTypes =
        {
            "image/*"
        };
    // Images only, with multiple selection allowed and local files only.
    startExternalMediaChooserActivity(fragment, id, mimeTypes, true, true);
  }

  public static boolean startRtcMeetingActivity(@NonNull Context context,
      String streamId) {
    Intent intent = BaseApp.getCoreComponentFactory().getRTCManager().createRtcActivityIntent(context);
    // A null intent from the RTC manager means no meeting screen is started, and the caller gets
    // false.
    if (intent != null) {
      intent.putExtra("streamId", streamId);
      IntentUtils.startActivitySafely(context, intent);
      // true means an intent was created and handed to startActivitySafely. Its return value is
      // not checked here.
      return true;
    }
    return false;
  }

  public static boolean startRtcMeetingActivityWithPhoneNumber(@NonNull Context context, @NonNull String phoneNumber) {
    Intent intent = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getCoreComponentFactory()
        .getRTCManager().createRtcActivityIntent(context);
    if (intent != null) {
      // setFlags replaces any flags that createRtcActivityIntent already put on the intent; only
      // NEW_TASK remains.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The phone number becomes the intent data exactly as given; no scheme is added here.
      intent.setData(Uri.parse(phoneNumber));
      IntentUtils.startActivitySafely(context, intent);
      return true;
    }
    return false;
  }

  public static void startRtcIncomingCallActivity(@NonNull Context context,
                                                  String streamId,
                                                  String initiatorName, 
                                                  String initiatorUserId) {
    final Intent i = new Intent(context, RtcIncomingCallActivity.class);
    // Any existing task is cleared, so the incoming-call screen stands alone and Back leaves it.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    i.putExtra("streamId", streamId);
    i.putExtra("initiatorName", initiatorName);
    i.putExtra("initiatorUserId", initiatorUserId);

    IntentUtils.startActivitySafely(context, i);
  }

  public static boolean startOpenMeetingActivity(@NonNull Context context,
                                                 @NonNull String meetingLink) {
    Intent intent = BaseApp.getCoreComponentFactory().getRTCManager()
        .createOpenMeetingIntent(context, meetingLink);
    if (intent != null) {
      IntentUtils.startActivitySafely(context, intent);
      return true;
    }
    return false;
  }

  public static void startMeetingDetailsActivity(@NonNull Context context,
      String streamId, int totalMembersCount) {
    final Intent i = new Intent();
    i.setClass(context, RtcMeetDetailsActivity.class);
    i.putExtra("EXTRA_STREAM_ID", streamId);
    // The member count travels as an int extra alongside the stream id.
    i.putExtra("EXTRA_TOTAL_MEMBERS_COUNT", totalMembersCount);
    IntentUtils.startActivitySafely(context, i);
  }

  private static Intent createExternalCameraIntent(@NonNull Uri uri) {
    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    // This grants the camera app write access so it can save the picture to the given uri.
    i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    return i;
  }

  private static boolean checkCanHandleIntent(@NonNull Context context, Intent intent) {
    // resolveActivity returns null when no installed activity matches the intent.
    return intent.resolveActivity(context.getPackageManager()) != null;
  }

  /**
   * Start the external camera activity to take a picture.
   * @param fragment fragment to use to start the activity.
   * @param id the result request id for the call.
   * @param picturePath the path where the camera app should save the picture, if the file exists,
   * it will be overwritten.
   */
  public static void startExternalCameraActivity(@NonNull Fragment fragment, int id,
                                                 @NonNull Uri picturePath) {
    Intent intent = createExternalCameraIntent(picturePath);
    // requireContext() throws when the fragment is detached. When no app resolves the capture
    // intent, the user gets an alert instead of a failed start.
    if (checkCanHandleIntent(fragment.requireContext(), intent)) {
      startExternalActivityForResult(fragment, intent, id);
    } else {
      DialogUtil.showAlertDialog(fragment,
          null,
          R.string.str_attachments_take_picture_no_app);
    }
  }

  /**
   * Start an external action view activity (any other app that declares the action ACTION_VIEW for the uri passed).
   * @param context to use to start the activity.
   * @param uri data to view external to the app.
   * @return true if there was an application to handle the intent.
   */
  public static boolean startExternalViewUriActivity(@NonNull Context context, Uri uri) {
    Intent i = new Intent(Intent.ACTION_VIEW, uri);
    return startExternalActivity(context, i);
  }

  /**
   * Start an external view activity (any other app that declares the action ACTION_VIEW for the file / uri passed).
   * @param activity to use to start the activity.
   * @param fileUri the file to show externally.
   * @param defaultType the mimetype used when the content resolver reports none or a generic
   * octet-stream type.
   * @return true if there was an app to handle the intent.
   */
  public static boolean startExternalViewFileActivity(@NonNull Activity activity,
                                                      @NonNull Uri fileUri,
                                                      String defaultType) {
    Intent i = new Intent(android.content.Intent.ACTION_VIEW);
    String type = activity.getContentResolver().getType(fileUri);
    // Any type containing "octet-stream" is treated as unknown. For example,
    // "application/octet-stream" is replaced by defaultType. A null defaultType leaves the intent
    // with no type.
    if (type == null || type.contains("octet-stream")) type = defaultType;
    // setDataAndType is used because setData clears the type and setType clears the data; setting
    // one after the other would lose the first.
    i.setDataAndType(fileUri, type);
    // This grants the viewer app read access to fileUri, which it needs when the URI is a content
    // URI owned by this app.
    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    boolean returnValue = false;
    List<ResolveInfo> list = BaseApp.getContext()
        .getPackageManager()
        .queryIntentActivities(i, 0);
    // The result is started only if at least one activity matches. The query goes through the
    // application context with no flags.
    if (list.size() > 0) {
      // This starts for result with request code 0, through the Activity overload below.
      startExternalActivityForResult(activity, i);
      returnValue = true;
    }
    return returnValue;
  }

  /**
   * Start the Gmail app if it is installed and enabled.
   * @param fragment fragment to use to start the activity.
   * @return true if there was an app to handle the intent.
   */
  public static boolean startExternalEmailClient(@NonNull Fragment fragment) {
    boolean returnValue = false;

    //Try gmail
    Intent i;
    // A launch intent is null when the package is not installed. A disabled package is treated the
    // same way below.
    i = BaseApp.getContext().getPackageManager()
        .getLaunchIntentForPackage("com.google.android.gm");
    if (i != null) {
      try {
        ApplicationInfo ai = BaseApp.getContext().getPackageManager().getApplicationInfo("com.google.android.gm", 0);
        if (!ai.enabled) {
          i = null;
        }
      } catch (PackageManager.NameNotFoundException e) {
        Log.d(e, "No email clients found!");
        i = null;
      }
    }

    if (i != null) {
      // This overload returns nothing, so true here means only that an enabled launch intent was
      // found.
      startExternalActivity(fragment, i);
      returnValue = true;
    }

    return returnValue;
  }

  public static boolean startExternalSendActivity(@NonNull Context context,
      @NonNull String emailAddress,
      @NonNull String messageId,
      @NonNull String userId) {
    // The auto-link manager gets the first chance at the mailto URI. If it handles the click, the
    // fallback send intent is never built. The address is concatenated as given.
    if (BaseApp.getCoreComponentFactory()
        .getAutoLinkManager()
        .onEmailClick(context, Uri.parse("mailto:" + emailAddress), messageId, userId)) {
      return true;
    }
    // The fallback result is whatever startActivitySafely reports.
    return IntentUtils.startActivitySafely(context,
        IntentUtils.createSendEmailIntent(emailAddress, messageId, userId));
  }

  private static boolean startExternalActivity(@NonNull Context context, @NonNull Intent i) {
    return IntentUtils.startActivitySafely(context, i);
  }

  private static void startExternalActivityForResult(@NonNull Activity activity, @NonNull Intent i) {
    // Every Activity-based result start goes out with request code 0.
    IntentUtils.startActivityForResultSafely(activity, i, 0);
  }

  private static void startExternalActivity(@NonNull Fragment fragment, @NonNull Intent i) {
    IntentUtils.startActivitySafely(fragment, i);
  }

  private static void startExternalActivityForResult(@NonNull Fragment fragment, @NonNull Intent i, int id) {
    // The request code given by the caller comes back in the fragment's result callback.
    IntentUtils.startActivityForResultSafely(fragment, i, id);
  }

  /**
   * Start MainActivity on the Signals tab with SignalMessagesActivity on top.
   *
   * @param context to use to start activity.
   * @param signalId unique identifier of Signal.
   *
   */
  public static void startMainAndSignalMessagesActivity(@NonNull Context context,
      String signalId) {
    Intent mainIntent = new Intent(context, MainActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // MainActivity opens on the Signals tab under the signal screen, so Back from the signal
    // returns to that tab. CLEAR_TASK first discards the existing task.
    mainIntent.putExtra(MainActivity.EXTRA_SELECTED_TAB_TAG, "SIGNALS_TAB_TAG");
    Intent signalIntent = SignalMessagesActivity.createIntent(context, signalId)
        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    signalIntent.putExtra("EXTRA_IS_LAUNCHED_FROM_NOTIFICATION", true);
    IntentUtils.startActivitiesSafely(context,
        new Intent[]{mainIntent, signalIntent});
  }

  /**
   * Start SignalMessagesActivity.
   *
   * @param context to use to start activity.
   * @param signalId unique identifier of Signal.
   */
  public static void startSignalMessagesActivity(@NonNull Context context,
      String signalId) {
    Intent signalIntent = SignalMessagesActivity.createIntent(context, signalId);
    IntentUtils.startActivitySafely(context, signalIntent);
  }

  /**
   * Start MainActivity on the Following tab with the Post Detail activity on top.
   *
   * @param context to use to start activity.
   * @param postId unique identifier of Post.
   */
  public static void startMainAndViewPostActivity(@NonNull Context context,
      String postId) {
    final Intent mainIntent = new Intent(context, MainActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // Same stack shape as the signal variant, but under the Following tab with the post on top.
    mainIntent.putExtra(MainActivity.EXTRA_SELECTED_TAB_TAG, "FOLLOWING_TAB_TAG");
    final Intent postIntent = ViewPostActivity.createIntent(context, postId)
        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    postIntent.putExtra("EXTRA_IS_LAUNCHED_FROM_NOTIFICATION", true);
    IntentUtils.startActivitiesSafely(context, new Intent[]{mainIntent, postIntent});
  }

  /**
   * Start ViewPostActivity
   *
   * @param context to use to start activity.
   * @param postId unique identifier of Post.
   */
  public static void startViewPostActivity(@NonNull Context context,
                                           String postId) {
    final Intent postIntent = ViewPostActivity.createIntent(context, postId);
    IntentUtils.startActivitySafely(context, postIntent);
  }

  /**
   * Start ViewPostActivity
   *
   * @param fragment fragment to use to start activity.
   * @param postId unique identifier of Post.
   */
  public static void startViewPostActivityForResult(@NonNull Fragment fragment,
      @NonNull String postId) {
    final Intent postIntent = ViewPostActivity
        .createIntent(fragment.getContext(), postId);
    // Request code 13 must match the caller's result handling. getContext() is null for a detached
    // fragment.
    IntentUtils.startActivityForResultSafely(fragment, postIntent, ViewPostActivity.REQUEST_VIEW_POST_ACTIVITY);
  }

  /**
   * Create notification intent same as notification icon click.
   *
   * @param context to use to start activity.
   * @return Intent, notification tab intent.
   */
  public static Intent createNotificationsTabIntent(@NonNull Context context) {
    final Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra(MainActivity.EXTRA_SELECTED_TAB_TAG, "NOTIFICATIONS_TAB_TAG");
    // Only the intent is returned; the caller decides how it is fired. Starting it clears the
    // task, as the other entry points to MainActivity do.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }

  public static void startLicenseActivity(@NonNull Context context) {
    IntentUtils.startActivitySafely(context, new Intent(context, LicensesActivity.class));
  }

  /**
   * Start Federation Activity for the onboarding flow.
   *
   * @param context to use to start Federation activity.
   */
  public static void startFederationActivityForOnboarding(@NonNull Context context) {
    IntentUtils.startActivitySafely(context, FederationActivity.createOnboardingIntent(context));
  }

  /**
   * Start Federation Activity for edit flow.
   *
   * @param fragment fragment to use to start Federation activity.
   * @param contact to be edited/updated.
   */
  public static void startFederationActivityForEdition(@NonNull Fragment fragment,
      @NonNull FederationContact contact, @NonNull FederationExternalNetwork network) {
    // Request code 409 must match the caller's result handling.
    IntentUtils.startActivityForResultSafely(fragment,
        FederationActivity.createEditionIntent(fragment.requireContext(), contact, network),
        FederationActivity.REQUEST_FEDERATION_EDIT_FORM);
  }

  /**
   * Start the {@link FederationActivity}
   * @param context the {@link Context} to user.
   * @param contact the {@link com.torrotra.modules.ui.federation.Contact } to sent to the FederationActivity.
   */
  public static void startFederationActivity(@NonNull Context context,
      @NonNull com.torrotra.modules.ui.federation.Contact contact){
    final Intent i = new Intent(context, FederationActivity.class);
    // The contact travels under the key "shared_file_uri", the same key used for file URIs
    // elsewhere in this class. The receiver must read it with that key as this Contact type.
    i.putExtra("shared_file_uri", contact);
    IntentUtils.startActivitySafely(context, i);
  }

 /**
  * Start CallActivity
  * @param context to use to start Call activity.
  */
  public static void startCallActivity(@NonNull Context context) {
    IntentUtils.startActivitySafely(context, new Intent(context, CallActivity.class));
  }

  /**
   * start Create Post Activity.
   * @param context the {@link Context} to use.
   */
  public static void startCreatePostActivity(@NonNull Context context) {
    IntentUtils.startActivitySafely(context, new Intent(context, CreatePostActivity.class));
  }

  public static void startFollowInfoActivityForResult(@NonNull Fragment fragment,
                                                      String signalId,
                                                      boolean isSignal) {
    // Request code 856 must match the caller's result handling.
    IntentUtils.startActivityForResultSafely(fragment, FollowInfoActivity
            .createIntent(fragment.getContext(), signalId, isSignal),
            856);
  }

  public static void startUserPostsActivity(@NonNull Context context, String userId, String userDisplayName) {
    IntentUtils.startActivitySafely(context, UserPostsActivity.createIntent(context, userId, userDisplayName));
  }

  public static void startUserRoomsActivity(@NonNull Context context, String userId, String userDisplayName) {
    IntentUtils.startActivitySafely(context, UserRoomsActivity.createIntent(context, userId, userDisplayName));
  }

  public static void startSignalsActivity(@NonNull Context context, String userId) {
    IntentUtils.startActivitySafely(context, SignalsActivity.createIntent(context, userId));
  }

  public static void startRichDataActivity(@NonNull Context context, @NonNull RichMessageData richMessageData) {
    IntentUtils.startActivitySafely(context, RichDataActivity.createIntent(context, richMessageData));
  }

  /**
   * Start the Network Monitor Service.
   * @param context The context to use.
   */
  public static void startNetworkMonitorService(@NonNull Context context) {
    IntentUtils.startServiceSafely(context, new Intent(context, NetworkMonitorService.class));
  }

  /**
   * Stop the Network Monitor Service.
   * @param context The context to use.
   */
  public static void stopNetworkMonitorService(@NonNull Context context) {
    IntentUtils.stopServiceSafely(context, new Intent(context, NetworkMonitorService.class));
  }

  /**
   * Start Monitoring the Network Request by sending a request to the NetworkMonitorService.
   *
   * @param request the request started.
   */
  public static void startMonitorNetworkRequest(@NonNull BaseDataRequest request) {
    notifyNetworkRequestChange(request, null, true);
  }

  /**
   * Complete Monitoring the Network Request by sending a message to the NetworkMonitorService.
   *
   * @param request the request completed.
   * @param response the response completed.
   */
  public static void completeMonitorNetworkRequest(@NonNull BaseDataRequest request,
      @NonNull BaseDataResponse response) {
    notifyNetworkRequestChange(request, response, false);
  }

  /**
   * Each request start and each completion starts the service once more with a fresh intent
   * carrying the details in its extras. The application context lets this run from code that has
   * no Activity.
   */
  private static void notifyNetworkRequestChange(@NonNull BaseDataRequest request,
      @Nullable BaseDataResponse response, boolean isRequestStart) {
    Context context = BaseApp.getContext();
    Intent intent = new Intent(context, NetworkMonitorService.class);
    Bundle bundle = new Bundle();
    bundle.putString("DATA_REQUEST_ID", request.getRequestId());
    bundle.putString("DATA_REQUEST_NAME", request.getClass().getSimpleName());
    bundle.putString("DATA_REQUEST_API_PATH", request.getApiPath());
    // Start events have no response, so they always report a length of 0.
    bundle.putLong("DATA_RESPONSE_LENGTH", response != null ? response.getLength() : 0L);
    bundle.putBoolean("START_REQUEST", isRequestStart);
    intent.putExtras(bundle);
    IntentUtils.startServiceSafely(context, intent);
  }

  /**
   * Open the Reset password activity.
   * @param context the {@link Context} to user.
   * @param podURL, the pod url (not the activation URL).
   * @param activationUrl, the activation url without the /pod/ at the path.
   * @param userId, the user id.
   */
  public static void openResetPasswordActivity(@NonNull Context context,
                                               @NonNull String podURL,
                                               @NonNull String activationUrl,
                                               @NonNull String userId) {
    Intent intent = new Intent(context, ResetPasswordActivity.class);
    intent.putExtra("podUrl", podURL);
    // activationUrl is sent under the key "plid"; the receiver must read it under that name.
    intent.putExtra("plid", activationUrl);
    intent.putExtra("userId", userId);
    IntentUtils.startActivitySafely(context, intent);
  }

  /**
   * Start the Biometric Covering Activity.
   *
   * @param context The Context to use.
   */
  public static void startBiometricCoveringActivity(@NonNull Context context) {
    Intent intent = new Intent(context, BiometricCoveringActivity.class);
    // No animation, so the covering screen appears immediately over what it hides.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    IntentUtils.startActivitySafely(context, intent);
  }

  /**
   * Open the system settings for setting up biometric authentication.
   *
   * @param context The Context to use.
   */
  public static void openBiometricSetupSettings(@NonNull Context context) {
    IntentUtils.startActivitySafely(context, Biometric.INSTANCE.goToSettingsIntent());
  }

  /**
   * Starts the share contact selection activity.
   *
   * @param context           the context to use.
   * @param uri               the uri of the shared vcf file.
   * @param federationContact the federation contact.
   */
  public static void startShareContactSelectionActivity(@NonNull Context context,
                                                        @NonNull Uri uri,
                                                        @NonNull com.torrotra.modules.ui.federation.Contact federationContact) {
    Intent intent = new Intent(context, ShareContactSelectionActivity.class);
    // The vcf uri goes under "shared_file_uri" and the contact under "contact_data"; the receiver
    // reads both keys.
    intent.putExtra("shared_file_uri", uri);
    intent.putExtra("contact_data", federationContact);

    IntentUtils.startActivitySafely(context, intent);
  }

  /**
   * Starts the VCF contact information activity, it is used to display information about a
   * contact coming from a VCF file.
   *
   * @param context the context.
   * @param federationContact the contact coming from the VCF file.
   */
  public static void startVcfContactInfoActivity(@NonNull Context context,
                                                   @NonNull com.torrotra.modules.ui.federation.Contact federationContact) {
    Intent intent = new Intent(context, VCFContactInfoActivity.class);
    intent.putExtra("contact_data", federationContact);

    IntentUtils.startActivitySafely(context, intent);
  }
}
