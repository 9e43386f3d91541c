/*
 * Claims real-time events while the app is in the foreground, judged by app visibility or a
 * running PubNubManager, so that no background notification is needed. It logs the event and
 * returns true in that case and false otherwise. Token updates are always declined.
 */
package com.torrotra.android.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.network.domain.RealTimeNotification;
import com.torrotra.modules.pubnub.manager.PubNubManager;
import com.torrotra.modules.real.time.notification.consumer.RealTimeNotificationConsumerInterfaceInline;

public class ForegroundRealTimeNotificationConsumer
    extends RealTimeNotificationConsumerInterfaceInline {

  @NonNull
  private final PubNubManager pubNubManager;

  public ForegroundRealTimeNotificationConsumer(@NonNull PubNubManager pubNubManager) {
    this.pubNubManager = pubNubManager;
  }

  @Override
  public boolean consumeInline(@NonNull Context context,
      @NonNull RealTimeNotification realTimeNotification) {
    // Either condition counts as foreground; only when the app is hidden and PubNub is stopped
    // does the event go unclaimed.
    if (BaseApp.isAppVisible() || pubNubManager.isRunning()) {
      Log.d("Real time event consumed by ForegroundRealTimeNotificationConsumer: %s", realTimeNotification);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean consumeInline(@NonNull Context context, @NonNull String token) {
    // ForegroundRealTimeNotificationConsumer is not supposed to receive token update
    return false;
  }
}
