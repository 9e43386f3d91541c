/*
 * Registers the device for push notifications on a private background thread. It reads the
 * real-time notification device id and token from the session bridge, then runs the suspending
 * update-PubNub-channel use case as an rx Completable. On success PubNubManager is restarted and
 * the service stops. On failure the attempt is re-posted after 60 seconds while the service is
 * running. A logged-out user stops the service before any of this.
 */
package com.torrotra.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.utils.rx.RxCompletableKt;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.pubnub.manager.PubNubManager;
import com.torrotra.modules.usecase.di.UseCaseDependencies;

import rx.Completable;

public class PushRegistrationService extends Service {

  /**
   * Retry delay in milliseconds: 60,000 ms is one minute.
   */
  private static final int RETRY_TIME = 60_000;
  private Looper mLooper;
  private Handler mBgHandler;
  @Nullable
  private Runnable mRunnable;
  /**
   * True between onStartCommand and onDestroy; scheduleRetry checks it so a failure arriving after
   * destruction schedules nothing.
   */
  private boolean mIsServiceRunning;

  @Override
  public void onCreate() {
    super.onCreate();
    HandlerThread workThread =
        new HandlerThread("PushRegistrationServiceBgThread");
    workThread.start();
    mLooper = workThread.getLooper();
    mBgHandler = new Handler(mLooper);
    // On failure mRunnable stays null, so later starts post nothing and retries are skipped.
    if (!BaseApp.getCoreComponentFactory().serviceInit(this)) {
      stopSelf();
      return;
    }
    mRunnable = this::registerForPushNotifications;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Removing before posting collapses repeated starts into a single pending registration
    // attempt.
    if (mRunnable != null) {
      mBgHandler.removeCallbacks(mRunnable);
      mBgHandler.post(mRunnable);
    }
    mIsServiceRunning = true;
    return START_STICKY;
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    if (mRunnable != null) {
      mBgHandler.removeCallbacks(mRunnable);
    }
    mLooper.quitSafely();
    mIsServiceRunning = false;
    super.onDestroy();
  }

  private void registerForPushNotifications() {
    // A registration needs a session, so without a logged-in user the service simply stops.
    if (!DataServer.instance().isUserLoggedIn()) {
      stopSelf();
      return;
    }

    SessionManagerBridge sessionManagerBridge = ((BaseApp)BaseApp.getContext())
        .getDependenciesContainer()
        .getSessionManagerBridge();

    // The token is requested only after the device id is obtained, and both are passed to the use
    // case; an error at any step goes to scheduleRetry.
    sessionManagerBridge.getRealTimeNotificationDeviceId()
        .flatMapCompletable(
            deviceId -> sessionManagerBridge.getRealTimeNotificationToken()
                .flatMapCompletable(token -> updatePubNubChannelUseCase(deviceId, token))
        )
        .subscribe(this::handlePushNotificationsRegistered, this::scheduleRetry);
  }

  private Completable updatePubNubChannelUseCase(@NonNull String deviceId, @NonNull String token) {
    UseCaseDependencies useCaseDependencies = ((BaseApp)BaseApp.getContext())
        .getDependenciesContainer()
        .getUseCaseDependencies();

    // Wraps the suspending use case call in a Completable so it can be chained in the rx flow
    // above.
    return RxCompletableKt.rxCompletable(
        (coroutineScope, continuation) ->
            useCaseDependencies.getUpdatePubNubChannelUseCase().invoke(deviceId, token, continuation));
  }

  private void handlePushNotificationsRegistered() {
    PubNubManager pubNubManager = ((BaseApp)BaseApp.getContext())
        .getDependenciesContainer()
        .getPubNubManagerDependencies()
        .getPubNubManager();

    // Stopping then starting the manager makes it pick up the newly registered channel.
    pubNubManager.stop();
    pubNubManager.start();

    stopSelf();
  }

  private void scheduleRetry(@NonNull Throwable e) {
    Log.e(e, "Error while registering for push notifications");
    // Removing callbacks first keeps only one delayed attempt pending.
    if (mIsServiceRunning && mRunnable != null) {
      mBgHandler.removeCallbacks(mRunnable);
      mBgHandler.postDelayed(mRunnable, RETRY_TIME);
    }
  }
}
