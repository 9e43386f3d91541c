package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.utils.rx.RxCompletableKt;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.usecase.RefreshEntitlementUseCase;

import rx.Observable;

/**
 * Utilities to refresh enterprise entitlements
 */

@Deprecated()
public class PodEntitlementUtils {

    private PodEntitlementUtils() {
    }

    @NonNull
    public static Observable<Boolean> createRefreshEntitlementsObservable() {
        // Emissions from the two refreshes interleave in no fixed order, and an error from either
        // ends the merged stream.
        return Observable.merge(refreshEntitlements(), refreshUserEntitlements());
    }

    @NonNull
    private static Observable<Boolean> refreshEntitlements() {
        final RefreshEntitlementUseCase refreshEntitlementUseCase = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getUseCaseDependencies().getRefreshEntitlementUseCase();
        // The completable becomes a single true value so it can be merged with the Boolean
        // user-info stream.
        return RxUtils.makeObservable(RxCompletableKt.rxCompletable(
                (coroutineScope, continuation) -> refreshEntitlementUseCase.invoke(false, continuation)
        ).toSingleDefault(true).toObservable());
    }

    /**
     * Refresh the user entitlement once by requesting the current user's info
     *
     * @return An observable that emits whether the user info request returned an error,
     * or False when no user id is available
     */
    @NonNull
    public static Observable<Boolean> refreshUserEntitlements() {
        final DataServer dataServer = DataServer.instance();
        return dataServer.getUserIdAsync().flatMap(userId -> {
            if (userId != null) {
                // Emits true when the response is an error.
                return dataServer.execute(new UserInfoRequest(userId)).map(BaseDataResponse::isError);
            }
            // No request is made without a user id.
            return Observable.just(false);
        });
    }
}
