package com.torrotra.android.base;

import androidx.annotation.NonNull;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base Activity which uses rxJava. It handles subscription management and unsubscribes all
 * subscriptions when activity is destroyed.
 * Implement this base activity if your activity uses rxJava subscriptions
 */
public abstract class BaseReactiveActivity extends BaseSecureActivity {

  private final CompositeSubscription mSubscriptions = new CompositeSubscription();

  public final void addSubscription(@NonNull Subscription subscription) {
    this.mSubscriptions.add(subscription);
  }

  @Override
  public void onDestroy() {
    // Subscriptions stop before base teardown. Once unsubscribed, the composite unsubscribes
    // anything added later immediately.
    this.mSubscriptions.unsubscribe();
    super.onDestroy();
  }
}
