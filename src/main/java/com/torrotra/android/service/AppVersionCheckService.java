/*
 * Runs a single app-version check each time it is started. It proceeds only if the core component
 * factory initializes the service, the app is visible and a user is logged in. It then sends an
 * AppVersionRequest and opens the upgrade screen through Router when a non-error response has
 * "upgrade_required" set to true. Every path calls stopSelf, either at once on a failed
 * precondition or in the response or error callback, so the service lives only as long as one
 * request.
 */
package com.torrotra.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.AppVersionRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.logging.Log;

/**
 * This service checks whether the app version satisfies the server requirement or not.
 * If an upgrade is required, the upgrade screen is started.
 */
public class AppVersionCheckService extends Service {

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (!BaseApp.getCoreComponentFactory().serviceInit(this) || !BaseApp.isAppVisible() ||
        !DataServer.instance().isUserLoggedIn()) {
      stopSelf();
      // Not sticky because the check is only wanted while the app is in use; a restart by the
      // system after being killed would just fail the same preconditions again.
      return START_NOT_STICKY;
    }

    AppVersionRequest request = new AppVersionRequest();
    DataServer.instance().execute(request).subscribe(this::onAppVersionResponse,
        this::handleNetworkError);
    return START_NOT_STICKY;
  }

  @Override
  @Nullable
  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onAppVersionResponse(DataResponse response) {
    if (!response.isError() && (Boolean) response.get("upgrade_required")) {
      Router.startUpgradeActivity(BaseApp.getContext());
    }
    stopSelf();
  }

  public void handleNetworkError(Throwable e) {
    Log.e(e, "Failed to check app version");
    stopSelf();
  }
}
