package com.torrotra.android.base;

import androidx.annotation.NonNull;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base Presenter which uses rxJava. It handles subscription management and unsubscribes all
 * subscriptions when presenter is being destroyed.
 * Implement this base presenter if your presenter uses rxJava subscriptions
 */
public abstract class BaseReactivePresenter<V extends IBaseView > extends BasePresenter<V> {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BaseReactivePresenter(IBaseView.Proxy<V> mProxy) {
        super(mProxy);
    }

    public final void addSubscription(@NonNull Subscription subscription) {
        this.mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroyed() {
        // Subscriptions end before the presenter leaves the EventBus. After this, addSubscription
        // unsubscribes the new subscription at once.
        this.mSubscriptions.unsubscribe();
        super.onDestroyed();
    }
}
