package com.torrotra.android.views;

import android.view.View;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.rx.RxScheduler;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * Manages single click actions on a view.
 * <p>
 * The minimum interval between the actions is denoted by {@link SingleClickListener#THRESHOLD_MILLIS}.
 */
public abstract class SingleClickListener implements View.OnClickListener, Subscription {
    private static final long THRESHOLD_MILLIS = 500;
    @NonNull
    private final PublishSubject<View> viewPublishSubject = PublishSubject.create();
    @NonNull
    private final Subscription subscription;

    public SingleClickListener() {
        // throttleFirst passes the first click and drops any others within 500 ms after it. Clicks
        // from every view sharing this instance share one window. onClicked runs on the UI
        // scheduler.
        subscription = viewPublishSubject
                .throttleFirst(THRESHOLD_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(RxScheduler.getUiScheduler())
                .subscribe(this::onClicked);
    }

    @Override
    public final void onClick(@NonNull View v) {
        viewPublishSubject.onNext(v);
    }

    /**
     * Throttled click action.
     *
     * @param view The view that is clicked by the user.
     */
    public abstract void onClicked(@NonNull View view);

    @Override
    public final void unsubscribe() {
        subscription.unsubscribe();
    }

    @Override
    public final boolean isUnsubscribed() {
        return subscription.isUnsubscribed();
    }
}
