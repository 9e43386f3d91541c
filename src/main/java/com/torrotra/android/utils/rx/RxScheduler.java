/*
 * Hands out RxJava 1 schedulers: the shared io and computation pools, and the Android main-thread
 * scheduler that RxUtils uses to deliver results on the UI thread.
 */
package com.torrotra.android.utils.rx;

import androidx.annotation.NonNull;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxScheduler class that helps to get different schedulers
 */
public final class RxScheduler {

    private RxScheduler() {
    }

    @NonNull
    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    @NonNull
    public static Scheduler getComputationScheduler() {
        return Schedulers.computation();
    }

    @NonNull
    public static Scheduler getUiScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
