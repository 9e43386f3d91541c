/*
 * Points the app at a chosen pod and reports whether the app must be upgraded to use it.
 * setupForPod runs three steps in order: it invalidates the current session, commits the pod name
 * and base URL taken from the login data, then runs an AppVersionRequest and maps its
 * upgrade_required flag into a SetupForPodResponse.
 */
package com.torrotra.android.login.setupForPod;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.AppVersionRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.session.SessionManagerBridge;

import rx.Observable;

public class SetupForPodManager {

    @NonNull
    public static Observable<SetupForPodResponse> setupForPod(@NonNull SimpleLoginData data) {
        //noinspection ConstantConditions
        SessionManagerBridge sessionManagerBridge = ((BaseApp) BaseApp.getContext().getApplicationContext()).getDependenciesContainer().getSessionManagerBridge();
        // Because the steps are chained with andThen, each starts only after the previous one
        // completes, so the version request goes out only after the pod edit has committed. An
        // error in any step ends the stream with that error, and the later steps do not run.
        return sessionManagerBridge.invalidate()
                .andThen(sessionManagerBridge.editPodInformation()
                        .setPodName(data.getPod())
                        .setPodBaseUrl(data.getPod())
                        .commit())
                .andThen(doAppVersionRequest())
                .map(response -> new SetupForPodResponse(response.getBoolean("upgrade_required", false)));
    }

    @NonNull
    private static Observable<DataResponse> doAppVersionRequest() {
        return DataServer.instance().execute(new AppVersionRequest());
    }

    public static class SetupForPodResponse {
        private boolean mNeedsUpdate;

        private SetupForPodResponse(boolean needsUpdate) {
            mNeedsUpdate = needsUpdate;
        }

        public boolean isUpdateNeeded() {
            return mNeedsUpdate;
        }
    }
}
