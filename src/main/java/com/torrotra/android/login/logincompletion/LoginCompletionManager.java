/*
 * Runs the steps that follow a successful sign-in as one RxJava chain. It fetches settings from
 * DataServer and runs the caller's callback when that stream completes. It then refreshes
 * entitlements, tracks a client analytics event and finally emits the original credentials
 * unchanged. An error at any step skips the remaining steps and reaches the subscriber.
 */
package com.torrotra.android.login.logincompletion;

import androidx.annotation.NonNull;

import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.SettingsRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.PodEntitlementUtils;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;

import rx.Observable;
import rx.functions.Action0;

public class LoginCompletionManager {
    @NonNull
    public static Observable<SimpleLoginData> completeLogin(SimpleLoginData loginCredentials, Action0 onCurrentUserContactFetched) {
        // toList turns all settings responses, even none, into one list, so concatMap starts
        // exactly one entitlements refresh. The second toList does the same so map runs once.
        return settingsRequest()
                .doOnCompleted(onCurrentUserContactFetched)
                .toList()
                .concatMap(settingsResponses -> PodEntitlementUtils.createRefreshEntitlementsObservable())
                .toList()
                .map(entitlementsResponse -> {
                    // Reached only after both requests finish without error.
                    SymphonyAnalytics.trackClientEvent();
                    return loginCredentials;
                });
    }

    @NonNull
    private static Observable<DataResponse> settingsRequest() {
        return DataServer.instance()
                .execute(new SettingsRequest())
                .concatMap(UnexpectedResponseException::checkForErrorAndCast);

    }
}
