package com.torrotra.android.base;

import androidx.annotation.NonNull;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base Fragment which uses rxJava. It handles subscription management and unsubscribes all
 * subscriptions when fragment is destroyed.
 * Implement this base fragment if your fragment uses rxJava subscriptions
 */
public class BaseReactiveFragment<T extends BasePresenter> extends BaseFragment<T>{

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public final void addSubscription(@NonNull Subscription subscription) {
        this.mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Subscriptions stop before base teardown. A subscription added after this is unsubscribed
        // as soon as it is added.
        this.mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
