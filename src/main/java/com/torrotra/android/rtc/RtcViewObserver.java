/*
 * Puts the call view into its container only while the lifecycle owner is resumed, adding it on
 * resume and removing it on pause.
 */
package com.torrotra.android.rtc;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A lifecycle observer that tidies up the rtc view in the container
 */
class RtcViewObserver implements LifecycleObserver {

    @NonNull
    private final ViewGroup container;

    @NonNull
    private final View view;

    public RtcViewObserver(@NonNull ViewGroup container, @NonNull View view) {
        this.container = container;
        this.view = view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void attachView() {
        // addView fails if the view already has a parent, so each resume relies on the earlier
        // pause having removed it.
        container.addView(view);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void detachView() {
        container.removeView(view);
    }
}
