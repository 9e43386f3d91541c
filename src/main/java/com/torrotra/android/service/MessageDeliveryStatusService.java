/*
 * Polls message delivery status on a private background thread every 30 seconds while the app is
 * visible and a user is logged in. Each pass first marks messages stuck in transmission and posts
 * them, grouped by thread id, as MessageStateUpdatedEvents. It then asks the server about messages
 * still in accepted state and posts the updated messages from the response. The same runnable is
 * re-posted with a delay after an empty pass, a success, a network error or a 5xx response. Other
 * error statuses or a lost login or visibility stop the service.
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
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.MessageDeliveryStatusRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.eventbus.MessageStateUpdatedEvent;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * Service that periodically checks the delivery status of messages left in accepted state
 * and posts the updated message states.
 */
public class MessageDeliveryStatusService extends Service {

  /**
   * Delay between polling passes; also used after errors, so failures are retried at the same
   * 30-second pace.
   */
  private static final long CHECK_INTERVAL_MILLIS = 30_000L;
  private Looper mLooper;
  private Handler mHandler;
  /**
   * Set on the first start and never cleared here; it keeps repeated onStartCommand calls from
   * posting extra passes and gates scheduleRetry.
   */
  private boolean mIsServiceRunning;
  /**
   * Stays null when serviceInit fails, which turns onStartCommand, onDestroy and scheduleRetry
   * into no-ops for the runnable.
   */
  @Nullable
  private Runnable mRunnable;

  @Override
  public void onCreate() {
    super.onCreate();
    HandlerThread workThread =
        new HandlerThread("MessageDeliveryStatusServiceBgThread");
    workThread.start();
    mLooper = workThread.getLooper();
    mHandler = new Handler(mLooper);
    // The handler thread is created before this check so that onDestroy can always quit the
    // looper, even after this early stopSelf.
    if (!BaseApp.getCoreComponentFactory().serviceInit(this)) {
      stopSelf();
      return;
    }
    mRunnable = this::checkMessageDeliveryStatus;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (!mIsServiceRunning) {
      Log.d("Starting message delivery status service");
      mIsServiceRunning = true;
      if (mRunnable != null) {
        mHandler.post(mRunnable);
      }
    }
    // Sticky so the system restarts polling after killing the service; the restart recreates the
    // service and resets the running flag.
    return START_STICKY;
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    Log.d("onDestroy message delivery status service");
    if (mRunnable != null) {
      mHandler.removeCallbacks(mRunnable);
    }
    mLooper.quitSafely();
    super.onDestroy();
  }

  private void checkMessageDeliveryStatus() {
    // Checked on every pass, so polling stops by itself once the app goes to background or the
    // user logs out.
    if (!BaseApp.isAppVisible() || !DataServer.instance().isUserLoggedIn()) {
      stopSelf();
      return;
    }
    try {
      // Local state is updated and announced before the server query, so stuck messages are
      // reported even if the request later fails.
      List<Message> messages = DataServer.instance().updateMessagesStuckInTransmissionState();
      postMessageStateUpdatedEvent(messages);

      List<String> messagesStuckInAccepted = DataServer.instance().getObjectHashOfMessagesInAcceptedState();
      Log.d("Message object hashes in accepted state: %s", messagesStuckInAccepted);

      // Nothing to ask the server about; the next pass is scheduled directly.
      if (messagesStuckInAccepted.isEmpty()) {
        scheduleRetry();
        return;
      }

      // The trace records how many messages the request covers and is stopped as complete or
      // incomplete in the callbacks below.
      ExecutionTrace executionTrace = SymphonyExecutionTraceManager.startTraceMessageDeliveryStatusUpdate(
          messagesStuckInAccepted.size());
      MessageDeliveryStatusRequest request = new MessageDeliveryStatusRequest(messagesStuckInAccepted);

      DataServer.instance().execute(request).subscribe(new Subscriber<DataResponse>() {
        @Override
        public void onCompleted() {
          // No retry is scheduled here; the next pass is scheduled from handleResponse, which runs
          // in onNext before completion.
          executionTrace.stop();
        }

        @Override
        public void onError(Throwable throwable) {
          executionTrace.stopWithoutCompletion();
          MessageDeliveryStatusService.this.scheduleRetry();
        }

        @Override
        public void onNext(DataResponse response) {
          handleResponse(response);
        }
      });
    } catch (Throwable e) {
      // An exception thrown in this method is only logged; nothing here re-posts the runnable.
      Log.e(e, "Error while checking message delivery status");
    }
  }

  /**
   * Posts one event per thread id, for example five messages across two threads give two events.
   */
  private void postMessageStateUpdatedEvent(@NonNull List<Message> messages) {
    Map<String, List<Message>> messagesByStream = handleMessageState(messages);

    Observable.from(messagesByStream.entrySet()).subscribe(entry -> {
      EventBus.getDefault().post(new MessageStateUpdatedEvent(entry.getKey(), entry.getValue()));
    });
  }

  private void handleResponse(DataResponse response) {
    if (response.isError()) {
      handleResponseError(response);
    } else {
      // A successful response carries the updated messages under "updated_messages"; they are
      // posted the same way as the locally updated ones.
      List<Message> messages = (List<Message>) response.get("updated_messages");
      postMessageStateUpdatedEvent(messages);
      scheduleRetry();
    }
  }

  private void handleResponseError(DataResponse response) {
    int statusCode = response.getStatusCode();

    // Example: status 503 gives false, so the poll is retried in 30 s; status 401 gives true and
    // the service stops.
    if (!shouldLogoutForError(statusCode)) {
      scheduleRetry();
    } else {
      stopSelf();
    }
  }

  /**
   * Groups messages by threadId into a new map, keeping each thread's messages in input order.
   */
  private Map<String, List<Message>> handleMessageState(List<Message> messages) {
    final Map<String, List<Message>> messagesMap = new HashMap<>();

    Observable.from(messages).subscribe(message -> {
      List<Message> messagesStream = messagesMap.get(message.threadId);

      if (messagesStream == null) {
        messagesStream = new ArrayList<>();
        messagesMap.put(message.threadId, messagesStream);
      }

      messagesStream.add(message);
    });
    return messagesMap;
  }

  private void scheduleRetry() {
    // Removing pending runs first keeps at most one scheduled pass, even when several paths call
    // this in one cycle.
    if (mIsServiceRunning && mRunnable != null) {
      mHandler.removeCallbacks(mRunnable);
      mHandler.postDelayed(mRunnable, CHECK_INTERVAL_MILLIS);
    }
  }

  // Server errors (5xx) are retried; any other status stops the service.
  private boolean shouldLogoutForError(int statusCode) {
    // Boundaries: 499 and 600 return true; 500 and 599 return false.
    return statusCode <= 499 || statusCode > 599;
  }
}
