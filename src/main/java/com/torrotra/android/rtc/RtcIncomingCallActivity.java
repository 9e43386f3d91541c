/*
 * Full-screen host for RtcIncomingCallFragment. On a fresh creation it attaches the fragment with
 * the intent extras as arguments. It then sets window flags so the screen shows over the lock
 * screen and stays on, and starts a 30-second timer that finishes the activity. onDestroy cancels
 * the timer, so it cannot fire after the activity is gone.
 */
package com.torrotra.android.rtc;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseSecureActivity;

public class RtcIncomingCallActivity extends BaseSecureActivity
{
    private static final String RTC_INCOMING_FRAGMENT_TAG = "RTC_INCOMING_FRAGMENT";

    private CountDownTimer timeoutTimer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rtc_incoming);

        // A restored instance reuses the fragment the FragmentManager brings back.
        if (savedInstanceState == null) {
            Fragment fragment = new RtcIncomingCallFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rtc_incoming_fragment, fragment, RTC_INCOMING_FRAGMENT_TAG)
                    .commit();
        }

        wakeScreenAndUnlock();
        startTimeoutTimer();
    }

    private void wakeScreenAndUnlock()
    {
        // Below O_MR1 the show-when-locked, turn-on and dismiss-keyguard window flags are added
        // here; on later releases this method does not add them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // A transparent status bar with light-status-bar icons lets the layout colour show behind
        // it.
        getWindow().setStatusBarColor(getColor(android.R.color.transparent));
    }

    private void startTimeoutTimer()
    {
        // Runs 30_000 ms with one-second ticks that do nothing; only onFinish acts, closing an
        // unanswered call screen.
        timeoutTimer = new CountDownTimer(30_000, 1_000)
        {

            @Override
            public void onTick(long millisUntilFinished)
            {
            }

            @Override
            public void onFinish()
            {
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy()
    {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean shouldSecureActivity()
    {
        return false;
    }
}
