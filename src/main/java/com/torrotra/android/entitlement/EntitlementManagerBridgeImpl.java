/*
 * Adapts a coroutine-based entitlement manager to RxJava Completables for pre-caching and
 * invalidation. Each method wraps the manager's suspending call with rxCompletable. A failure is
 * logged and turned into normal completion, so subscribers receive completion instead of an error.
 */
package com.torrotra.android.entitlement;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.rx.RxCompletableKt;
import com.torrotra.modules.entitlement.manager.EntitlementManager;
import com.torrotra.modules.logging.Log;

import rx.Completable;

public class EntitlementManagerBridgeImpl implements EntitlementManagerBridge {

    @NonNull
    private final EntitlementManager entitlementManager;

    public EntitlementManagerBridgeImpl(@NonNull EntitlementManager entitlementManager) {
        this.entitlementManager = entitlementManager;
    }

    @NonNull
    @Override
    public Completable preCache() {
        return RxCompletableKt
            .rxCompletable((scope, continuation) -> entitlementManager.preCache(continuation))
            .onErrorResumeNext(it -> {
                Log.e(it, "Error while pre caching entitlements.");
                return Completable.complete();
            });
    }

    @NonNull
    @Override
    public Completable invalidate() {
        return RxCompletableKt
            .rxCompletable((scope, continuation) -> entitlementManager.invalidate(continuation))
            .onErrorResumeNext(it -> {
                Log.e(it, "Error while invalidating entitlements.");
                return Completable.complete();
            });
    }
}
