/*
 * Sequences connection and loading status messages for a banner and drives that banner through a
 * listener held weakly. updateState queues changed states and schedules a runnable on the main
 * looper, after an initial delay or at once for no internet. Each run polls one state, shows it
 * and reschedules itself. When the queue is empty, the runnable re-shows an in-progress state once
 * or dismisses the banner. The mShowing and mStateQueueRunning flags stop double shows, double
 * dismisses and double scheduling. clearStates and STATE_TAB_UNSELECTED cancel pending runs.
 */
package com.torrotra.android.views;

import static com.torrotra.android.views.StatusBanner.STATE_ESTABLISHING_CONNECTION;
import static com.torrotra.android.views.StatusBanner.STATE_FETCHING_KEYS;
import static com.torrotra.android.views.StatusBanner.STATE_IDLE;
import static com.torrotra.android.views.StatusBanner.STATE_LOADING_COMPLETE;
import static com.torrotra.android.views.StatusBanner.STATE_LOADING_DATA;
import static com.torrotra.android.views.StatusBanner.STATE_NO_INTERNET;
import static com.torrotra.android.views.StatusBanner.STATE_TAB_UNSELECTED;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.ColorRes;

import com.torrotra.android.R;
import com.torrotra.modules.logging.Log;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class StatusBannerManager {
  private static boolean DEBUG = false;

  /**
   * Delay in milliseconds before the first queued state is shown, unless that state is no
   * internet.
   */
  private int mInitialDelay = 2000;
  private Handler mHandler;
  private String[] mStateMessages;
  /**
   * FIFO of states waiting to be shown. mCurrentState holds the last requested state, and the
   * runnable resets it to idle.
   */
  private Queue<Integer> mStates;
  private int mCurrentState;
  private boolean mStateQueueRunning;
  private boolean mShowing;
  /**
   * Held weakly so the manager does not keep the listener alive; once it is collected, updates,
   * shows and hides are skipped without error.
   */
  private WeakReference<StatusBannerListener> mListener;

  public StatusBannerManager(String[] stateMessages,
                             StatusBannerListener listener) {
    mHandler = new Handler(Looper.getMainLooper());
    mStates = new LinkedList<>();
    mStateMessages = stateMessages;
    mListener = new WeakReference<>(listener);
  }

  public void setListener(StatusBannerListener listener) {
    mListener = new WeakReference<>(listener);
  }

  /**
   * The debug message is built even when DEBUG is false, so mStateMessages needs an entry at every
   * state index passed here. A repeat of the current state is dropped, except no internet; for
   * example, LOADING_DATA sent twice queues once. Tab unselection clears the queue and pending
   * runs but does not hide a banner already showing.
   */
  public synchronized void updateState(int state) {
    if (state == STATE_TAB_UNSELECTED) {
      debugLog("cleared states");
      mStates.clear();
      mHandler.removeCallbacks(mStatusRunnable);
      mStateQueueRunning = false;
      mCurrentState = STATE_IDLE;
      return;
    }

    debugLog("updateState:" + mStateMessages[state]);
    if (state != mCurrentState || state == STATE_NO_INTERNET) {
      mStates.add(state);
      mCurrentState = state;
      if (!mStateQueueRunning) {
        startStatusQueue();
      }
    } else {
      debugLog("Same state, return");
    }
  }

  private Runnable mStatusRunnable = new Runnable() {
    @Override
    public void run() {
      Integer state = mStates.poll();
      int delay = 0;
      // With an empty queue, an in-progress state is shown once more and mCurrentState drops to
      // idle. For example, after LOADING_DATA is shown, the next run 1 s later re-shows it, and
      // the run 1 s after that finds idle and dismisses.
      if (state == null) {
        Log.d("Current state: " + mStateMessages[mCurrentState]);

        //Branch for *not* removing notification if one of these states - but setting timer to call
        //still again every second
        if (mCurrentState == STATE_ESTABLISHING_CONNECTION ||
                mCurrentState == STATE_LOADING_DATA ||
                mCurrentState == STATE_FETCHING_KEYS) {
          updateBanner(mCurrentState);
          mCurrentState = STATE_IDLE;
          mHandler.postDelayed(mStatusRunnable, 1000);
        } else {
          mStateQueueRunning = false;
          dismiss(true);
        }
      } else {
        // States with no branch here, such as idle, leave delay at 0, so the next state is polled
        // on the next main-looper pass.
        Log.d("Queued state: " + mStateMessages[state]);

        if (state == STATE_ESTABLISHING_CONNECTION ||
                state == STATE_LOADING_DATA ||
                state == STATE_FETCHING_KEYS) {
          updateBanner(state);
          delay = 1000;
        } else if (state == STATE_LOADING_COMPLETE) {
          updateBanner(state);
          delay = 1000;
        } else if (state == STATE_NO_INTERNET) {
          updateBanner(state);
          delay = 2000;
        }
        mHandler.postDelayed(mStatusRunnable, delay);
      }
    }
  };

  private void startStatusQueue() {
    mStateQueueRunning = true;
    mHandler.postDelayed(mStatusRunnable, mCurrentState == STATE_NO_INTERNET ? 0 : mInitialDelay);
  }

  /**
   * update is always called before show. When the banner is already showing, show returns early,
   * so only the text and colour change.
   */
  private void updateBanner(int state) {
    switch (state) {
      case STATE_ESTABLISHING_CONNECTION:
      case STATE_LOADING_DATA:
      case STATE_FETCHING_KEYS:
        update(mStateMessages[state], R.color.colorPrimaryDark, true);
        show();
        break;
      case STATE_LOADING_COMPLETE:
        update(mStateMessages[state], R.color.colorPrimaryDark, false);
        show();
        break;
      case STATE_NO_INTERNET:
        update(mStateMessages[state], R.color.status_banner_red, false);
        show();
        break;
      case STATE_IDLE:
      default:
        dismiss(true);
        break;
    }
  }

  private void update(String message, @ColorRes int color, boolean animateDots) {
    StatusBannerListener listener = getListener();
    if (listener != null) {
      listener.updateStatusBanner(message, color, animateDots);
    }
  }

  private void show() {
    if (mShowing) {
      debugLog("could not show, already showing");
      return;
    }
    mShowing = true;

    StatusBannerListener listener = getListener();
    if (listener != null) {
      debugLog("show status banner");
      listener.showStatusBanner();
    }
  }

  /**
   * Clears the queue and the running flag, so the next updateState schedules a new run after the
   * delay.
   */
  private synchronized void dismiss(boolean animate) {
    if (!mShowing) {
      debugLog("could not dismiss, not showing");
      return;
    }
    mShowing = false;

    StatusBannerListener listener = getListener();
    if (listener != null) {
      debugLog("hide status banner called");
      listener.hideStatusBanner(animate);
    }

    mStates.clear();
    mStateQueueRunning = false;
  }

  /**
   * A non-forced clear keeps a no-internet banner on screen; otherwise the banner is hidden
   * without animation.
   */
  public synchronized void clearStates(boolean force) {
    mHandler.removeCallbacks(mStatusRunnable);
    mStates.clear();
    mStateQueueRunning = false;
    if (!force && mCurrentState == STATE_NO_INTERNET) {
      return;
    }
    dismiss(false);
  }

  private StatusBannerListener getListener() {
    return mListener != null ? mListener.get() : null;
  }

  private void debugLog(String message) {
    if (DEBUG) {
      Log.d(message);
    }
  }

  /**
   * Takes effect the next time the queue is started.
   */
  public void setInitialDelay(int delay) {
    mInitialDelay = delay;
  }

  public interface StatusBannerListener {
    void updateStatusBanner(String status, int color, boolean animateDots);

    void showStatusBanner();

    void hideStatusBanner(boolean animate);
  }
}
