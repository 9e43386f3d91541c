/*
 * Wraps Completables and Observables so their work runs on a given scheduler, the io pool by
 * default, while results arrive on the Android main thread. Each shorter overload fills in a
 * default and forwards to a two-argument form, so the scheduler pairing is set in one place per
 * type. It also offers an unsubscribe that tolerates null, and a fire-and-forget runner that
 * releases its own subscription when its task ends.
 */
package com.torrotra.android.utils.rx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicReference;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;

/**
 * A helper that makes wrapping {@code Completable} and {@code Observable} in required {@code Schedulers} easier
 */
public final class RxUtils {

    private RxUtils() {
    }

    @NonNull
    public static Completable makeCompletable(@NonNull Action0 action) {
        return makeCompletable(Completable.fromAction(action));
    }

    @NonNull
    public static Completable makeCompletable(@NonNull Completable completable) {
        return makeCompletable(completable, RxScheduler.getIoScheduler());
    }

    @NonNull
    public static Completable makeCompletable(@NonNull Completable completable, @NonNull Scheduler scheduler) {
        // subscribeOn picks the thread where subscription and upstream work start, and observeOn
        // moves emissions to the UI thread; because subscribeOn acts at the source, putting it
        // after observeOn does not change which thread does what.
        return completable
                .observeOn(RxScheduler.getUiScheduler())
                .subscribeOn(scheduler);
    }

    @NonNull
    public static <T> Observable<T> makeObservable(@NonNull Observable<T> observable) {
        return makeObservable(observable, RxScheduler.getIoScheduler());
    }

    @NonNull
    public static <T> Observable<T> makeObservable(@NonNull Observable<T> observable, @NonNull Scheduler scheduler) {
        return observable
                .observeOn(RxScheduler.getUiScheduler())
                .subscribeOn(scheduler);
    }

    @NonNull
    public static <T> Observable<T> makeObservable(@NonNull Observable.OnSubscribe<T> onSubscribe) {
        return makeObservable(onSubscribe, RxScheduler.getIoScheduler());
    }

    @NonNull
    public static <T> Observable<T> makeObservable(@NonNull Observable.OnSubscribe<T> onSubscribe, @NonNull Scheduler scheduler) {
        return makeObservable(Observable.create(onSubscribe), scheduler);
    }

    /**
     * A safe way to unsubscribe a subscription
     *
     * @param subscription The subscription that you want to unsubscribe
     */
    public static void unsubscribeSafely(@Nullable Subscription subscription) {
        // Together the two checks let callers pass a subscription that was never created or has
        // already ended, without calling unsubscribe on it a second time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * A utility to run one off task in the background thread
     *
     * @param runnable Path/block of code to run in background
     */
    public static void backgroundIO(@NonNull Runnable runnable) {
        // The reference lets the callable reach the subscription that subscribe() returns, and
        // getAndSet(null) empties it so only one unsubscribe is made through it.
        AtomicReference<Subscription> subscriptionAtomicReference = new AtomicReference<>();
        subscriptionAtomicReference.set(
                Observable.fromCallable(() -> {
                    runnable.run();
                    unsubscribeSafely(subscriptionAtomicReference.getAndSet(null));
                    return null;
                })
                        .subscribeOn(RxScheduler.getIoScheduler())
                        .subscribe()
        );
    }
}
