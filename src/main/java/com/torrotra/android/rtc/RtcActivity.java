/*
 * Hosts the in-call screen for the stream id passed as the "streamId" extra. Creation stops
 * IncomingCallService and sets the system UI for the current orientation; the meeting fragment is
 * attached on the first onResume after a fresh creation. Resume, pause, new intents and destroy
 * are forwarded to the RTC manager, which is fetched from BaseApp on each call. React Native
 * permission requests are kept in shared fields, so the system result, a denial dialog's buttons
 * or a forced denial in onDestroy all report to the same listener.
 */
package com.torrotra.android.rtc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.eventbus.MeetingEvent;
import com.torrotra.android.framework.IRTCManager;
import com.torrotra.android.main.PermissionHelper;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.meeting.R;

import java.util.Arrays;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtcActivity extends BaseActivity implements MeetingActivityInterface, PermissionAwareActivity
{
    /**
     * Tag set on the meeting fragment when onResume adds it with replace.
     */
    private static final String RTC_FRAGMENT_TAG = "RTC_FRAGMENT";
    /**
     * Delay, one second, between hanging up and relaunching this activity for the requested stream
     * in handleSwitchMeeting.
     */
    private static final int SWITCH_CALL_DELAY_IN_MILLIS = 1_000;
    /**
     * True only after a creation with no saved state, and cleared on the first onResume that
     * attaches the fragment. While it is true, onMeetingEvent may finish the activity.
     */
    private boolean initMeetingFragment;
    /**
     * Listener from the last requestPermissions call. It is cleared when it returns true or when
     * onDestroy reports a denial.
     */
    @Nullable
    private PermissionListener mReactNativePermissionListener;
    /**
     * Request code and a copy of the permission list, kept so cleanupPermissionHandling can report
     * every one of them as denied.
     */
    private int pendingPermissionRequestCode;
    private String[] pendingPermissions;
    /**
     * Stream this screen is for, read from the intent and changeable through
     * setConversationRemoteId. When it is null, the joined checks in onResume and
     * handleSwitchMeeting are skipped.
     */
    private String conversationRemoteId;

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState)
    {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_rtc);

        conversationRemoteId = getIntent().getStringExtra("streamId");
        // A restored instance gets its fragment back from the FragmentManager, so only a fresh
        // start schedules a new one.
        if (savedInstanceState == null) {
            initMeetingFragment = true;
        }
        wakeUpScreenAndUnlock();
        stopNotificationService();
        // Applies the orientation-specific UI now, because onConfigurationChanged only reports
        // later changes.
        setSystemUIAndProximity(getResources()
                .getConfiguration());
        setupToolbar("");
    }

    @Override
    public void onDestroy()
    {
        // Resolves any pending permission request as denied before the RTC manager is told the
        // host is going away.
        cleanupPermissionHandling();
        BaseApp.getCoreComponentFactory().getRTCManager()
                .onHostDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        BaseApp.getCoreComponentFactory().getRTCManager()
                .onNewIntent(intent);
    }

    @Override
    public void finish()
    {
        // Every finish call, including those inside this class, also removes the task.
        super.finishAndRemoveTask();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // First resume after a fresh creation: it may switch meetings and then attaches the
        // fragment with the intent extras. Later resumes finish the screen once the stream is set
        // but no longer joined. The RTC manager is told about the resume in every case, even right
        // after finish.
        if (initMeetingFragment) {
            initMeetingFragment = false;
            handleSwitchMeeting();
            Fragment fragment = MeetingFragment.Companion.newInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.rtc_fragment, fragment, RTC_FRAGMENT_TAG)
                    .commit();
        } else if (conversationRemoteId != null &&
                !BaseApp.getCoreComponentFactory().getRTCManager().isJoined(conversationRemoteId)) {
            finish();
        }
        BaseApp.getCoreComponentFactory().getRTCManager()
                .onHostResume(this);
    }

    /**
     * Runs when this stream is not joined and more than one stream has an ongoing meeting. It
     * hangs up, finishes, and after the delay starts a fresh task for the same stream. For
     * example, with two ongoing meetings and this stream not joined, it relaunches; with one, it
     * does nothing.
     */
    private void handleSwitchMeeting()
    {
        IRTCManager rtcManager = BaseApp.getCoreComponentFactory().getRTCManager();
        if (conversationRemoteId != null && !rtcManager.isJoined(conversationRemoteId) &&
                rtcManager.getStreamIdsWithOngoingMeeting().length > 1) {
            rtcManager.hangup();
            Intent intent = new Intent(this, RtcActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("streamId", conversationRemoteId);
            // The main-looper Handler outlives this finished activity, so the relaunch still runs
            // after finish.
            new Handler(Looper.getMainLooper()).postDelayed(() -> IntentUtils.startActivitySafely(RtcActivity.this,
                    intent), SWITCH_CALL_DELAY_IN_MILLIS);
            finish();
        }
    }

    @Override
    public void onPause()
    {
        // The RTC manager is told before super.onPause; in onResume it is told after
        // super.onResume.
        BaseApp.getCoreComponentFactory().getRTCManager()
                .onHostPause(this);
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        setSystemUIAndProximity(newConfig);
    }

    private void setSystemUIAndProximity(@NonNull Configuration newConfig)
    {
        // Landscape turns proximity off and hides the bars. Portrait turns proximity on and shows
        // them. Any other orientation value leaves both unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BaseApp.getCoreComponentFactory().getRTCManager()
                    .setProximityEnabled(false);
            hideSystemUI();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            BaseApp.getCoreComponentFactory().getRTCManager()
                    .setProximityEnabled(true);
            showSystemUI();
        }
    }

    private void hideSystemUI()
    {
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void showSystemUI()
    {
        // Replaces the whole flag set, which clears the hide flags from hideSystemUI while content
        // stays laid out behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots()
    {
        return false;
    }

    @Override
    public boolean canShowBiometricPrompt()
    {
        return false;
    }

    private void stopNotificationService()
    {
        Log.d("[Call] Starting call");
        // Stops the incoming-call service once the call screen opens, using IntentUtils' safe
        // stop.
        IntentUtils.stopServiceSafely(this, new Intent(this, IncomingCallService.class));
    }

    @Override
    public void requestPermissions(@NonNull String[] permissions,
            int requestCode,
            @Nullable PermissionListener listener)
    {
        // Overwrites any earlier pending listener without reporting to it. The array is copied so
        // later changes to the caller's array don't affect the denial report in onDestroy.
        mReactNativePermissionListener = listener;
        pendingPermissionRequestCode = requestCode;
        pendingPermissions = Arrays.copyOf(permissions, permissions.length);

        for (String permission : permissions) {
            // Each permission is requested on its own, all with the same request code.
            PermissionHelper.requestPermission(this, permission, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A denied microphone or camera shows a dialog and returns, so the listener gets the results
        // only from the dialog's buttons. With no such denial the results are delivered at the
        // end of this method.
        for (int i = 0; i < grantResults.length; i++) {
            // Only the first denied entry that is the microphone or the camera, in array order,
            // picks the dialog; other denied permissions fall through. For example, [CAMERA
            // denied, RECORD_AUDIO denied] shows the camera dialog.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (Objects.equals(permissions[i], Manifest.permission.RECORD_AUDIO)) {
                    DialogUtil.showMicrophonePermissionDeniedDialog(this, new DialogUtil.Listener()
                    {
                        @Override
                        public void didConfirm()
                        {
                            // Results go to the listener before the settings page opens, because
                            // the user's later choice there never comes back to this method.
                            setRequestPermissionResults(requestCode, permissions, grantResults);

                            // Opens this app's system settings page, where the user can grant the
                            // permission.
                            final Intent appSettingsIntent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getPackageName()));
                            appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            appSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(appSettingsIntent);
                        }

                        @Override
                        public void didCancel()
                        {
                            setRequestPermissionResults(requestCode, permissions, grantResults);
                        }
                    });
                    return;
                } else if (Objects.equals(permissions[i], Manifest.permission.CAMERA)) {
                    DialogUtil.showCameraPermissionDeniedDialog(this, new DialogUtil.Listener()
                    {
                        @Override
                        public void didConfirm()
                        {
                            setRequestPermissionResults(requestCode, permissions, grantResults);

                            final Intent appSettingsIntent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getPackageName()));
                            appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            appSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(appSettingsIntent);
                        }

                        @Override
                        public void didCancel()
                        {
                            setRequestPermissionResults(requestCode, permissions, grantResults);
                        }
                    });
                    return;
                }
            }
        }

        setRequestPermissionResults(requestCode, permissions, grantResults);
    }

    private void setRequestPermissionResults(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // When the listener returns false it is kept, so it can get further results or the denial
        // report in onDestroy.
        if (mReactNativePermissionListener == null) {
            return;
        }
        if (mReactNativePermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mReactNativePermissionListener = null;
        }
    }

    private void cleanupPermissionHandling()
    {
        if (mReactNativePermissionListener != null) {
            // Reports every stored permission as denied with the stored code; for example, two
            // permissions give [DENIED, DENIED]. The fields are then reset.
            int[] pendingResult = new int[pendingPermissions.length];
            Arrays.fill(pendingResult, PackageManager.PERMISSION_DENIED);
            mReactNativePermissionListener.onRequestPermissionsResult(pendingPermissionRequestCode,
                    pendingPermissions, pendingResult);

            mReactNativePermissionListener = null;
            pendingPermissions = null;
            pendingPermissionRequestCode = -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEvent(MeetingEvent meetingEvent)
    {
        // Finishes only when the ended stream matches this screen's stream and the fragment has
        // not been attached yet, that is, before the first onResume.
        if(meetingEvent.mType == MeetingEvent.EventType.MEETING_ENDED_NOTIFICATION
                && meetingEvent.mStreamId.equals(conversationRemoteId)
                && initMeetingFragment) {
            finish();
        }
    }

    @Nullable
    @Override
    public String getConversationRemoteId()
    {
        return conversationRemoteId;
    }

    @Override
    public void setConversationRemoteId(String streamId)
    {
        // The new id is used by later onResume checks and meeting-event matching.
        conversationRemoteId = streamId;
    }
}
