/*
 * Fetches the legal notice on a private background thread while the app is visible. Any cached
 * notice is posted on the EventBus first. A server request follows only when the last successful
 * fetch, stored as a timestamp in default shared preferences, is more than 12 hours old. The
 * fetched notice is posted as a LegalNoticeEvent. The service stops itself when the cache is
 * fresh, when the request completes or when it fails.
 */
package com.torrotra.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.request.LegalNoticeRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.LegalNoticeEvent;
import com.torrotra.android.utils.ClockUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class CheckLegalNoticeService extends Service {

  /**
   * 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms.
   */
  private static final long LEGAL_NOTICE_EXPIRE_DURATION = 43_200_000; // 12 hours

  private Handler mHandler;
  private Looper mLooper;
  private Runnable mRunnable;

  @Override
  public void onCreate() {
    super.onCreate();
    // The check runs on this thread so the DataServer cache lookup and request setup stay off the
    // main thread; the looper is quit in onDestroy.
    HandlerThread workThread =
        new HandlerThread("CheckLegalNoticeServiceBgThread");
    workThread.start();
    mLooper = workThread.getLooper();
    mHandler = new Handler(mLooper);
    mRunnable = this::checkLegalNotice;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (!BaseApp.getCoreComponentFactory().serviceInit(this) || !BaseApp.isAppVisible()) {
      stopSelf();
      return START_NOT_STICKY;
    }
    mHandler.post(mRunnable);
    // Sticky, unlike the early exit above, so a check killed mid-request is restarted by the
    // system.
    return START_STICKY;
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    // Pending runs are removed before the looper is quit so that no queued check runs after
    // destruction.
    mHandler.removeCallbacks(mRunnable);
    mLooper.quitSafely();
    super.onDestroy();
  }

  private void checkLegalNotice() {
    LegalNotice cachedLegalNotice = DataServer.instance().getLegalNotice();

    // Posting the cached copy first lets subscribers react immediately, even when a fresh fetch
    // follows and posts again.
    if (cachedLegalNotice != null) {
      postLegalNoticeEvent(cachedLegalNotice);
    }

    if (!hasLegalNoticeExpired()) {
      stopSelf();
      return;
    }

    LegalNoticeRequest request = new LegalNoticeRequest();

    DataServer.instance().execute(request).subscribe(new Subscriber<DataResponse>() {
      @Override
      public void onCompleted() {
        stopSelf();
      }

      @Override
      public void onError(Throwable throwable) {
        stopSelf();
      }

      @Override
      public void onNext(DataResponse response) {
        // The timestamp is saved only when a response arrives, so a failed request leaves the
        // notice expired and the next start fetches again.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
            .edit()
            .putLong("PREF_LAST_CHECKED_LEGAL_NOTICE", ClockUtils.currentTimeMillis())
            .apply();

        postLegalNoticeEvent(((LegalNoticeRequest) response.getRequest()).getLegalNotice());
      }
    });
  }

  private void postLegalNoticeEvent(LegalNotice legalNotice) {
    LegalNoticeEvent legalNoticeEvent = new LegalNoticeEvent();
    legalNoticeEvent.setLegalNotice(legalNotice);
    EventBus.getDefault().post(legalNoticeEvent);
  }

  private boolean hasLegalNoticeExpired() {
    long lastCheckedLegalNoticeInMs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
        .getLong("PREF_LAST_CHECKED_LEGAL_NOTICE", 0);

    // With no saved timestamp the default 0 makes the difference the whole current time, far above
    // 12 hours, so a first run always fetches.
    return ClockUtils.currentTimeMillis() - lastCheckedLegalNoticeInMs > LEGAL_NOTICE_EXPIRE_DURATION;
  }
}
