/*
 * Declares pre-caching and invalidation of entitlements, each exposed as an RxJava Completable.
 */
package com.torrotra.android.entitlement;

import androidx.annotation.NonNull;

import rx.Completable;

@Deprecated
public interface EntitlementManagerBridge {
    @NonNull
    Completable preCache();

    @NonNull
    Completable invalidate();
}
