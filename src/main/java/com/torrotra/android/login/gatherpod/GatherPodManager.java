/*
 * Fetches the pod for a login email: it ends the current session, asks the server which pod the
 * username belongs to, and stores the returned pod domain on the same login data object, which it
 * emits.
 */
package com.torrotra.android.login.gatherpod;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.login.PodLoginInformationRequest;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

import rx.Observable;

public class GatherPodManager
{
    @NonNull
    public static Observable<SimpleLoginData> gatherPodFromEmail(@NonNull SimpleLoginData loginData)
    {
        // Invalidate session.
        BaseApp app = ((BaseApp) BaseApp.getContext().getApplicationContext());

        // andThen subscribes to the pod request only after invalidation completes. Server error
        // responses are turned into errors by checkForErrorAndCast before the "podDomain" value is
        // read.
        return app.getDependenciesContainer().getSessionManagerBridge()
            .invalidate()
            .andThen(DataServer.instance().execute(new PodLoginInformationRequest(loginData.getUsername())))
            .concatMap(UnexpectedResponseException::checkForErrorAndCast)
            .map(response -> (String) response.get("podDomain"))
            .map(pod -> {
                // Mutates the caller's object rather than a copy, so the caller's SimpleLoginData
                // also carries the pod afterwards.
                loginData.setPod(pod);
                return loginData;
            });
    }
}
