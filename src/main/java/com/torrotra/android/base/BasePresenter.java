package com.torrotra.android.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.BaseApp;
import com.torrotra.android.eventbus.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds its view through a proxy and registers with the default EventBus on construction.
 * onDestroyed must be called, or the bus keeps this presenter and keeps delivering RefreshEvents
 * to it.
 */
public abstract class BasePresenter<V extends IBaseView> {

    @NonNull
    private final IBaseView.Proxy<V> mProxy;

    public BasePresenter(@NonNull IBaseView.Proxy<V> proxy) {
        this.mProxy = proxy;
        EventBus.getDefault().register(this);
    }

    public void takeView(@NonNull V view) {
        this.mProxy.setView(view);
    }

    public void dropView() {
        this.mProxy.setView(null);
    }

    public boolean hasView() {
        return this.mProxy.hasView();
    }

    @NonNull
    public V getView() {
        return this.mProxy.getView();
    }

    public void onDestroyed() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Method to restoring instance state after configuration change
     *
     * @param savedState saved Bundle.
     */
    public void restoreInstanceState(@NonNull Bundle savedState){
        // override me
    }

    /**
     * Method to save instance state for preparing configuration change
     *
     * @param stateToSave saved Bundle - use this to store any object synchronously
     */
    public void saveInstanceState(@NonNull Bundle stateToSave){
        // override me
    }

    @NonNull
    public final String getString(@StringRes int resId) {
        // Resolved with the application context, not the view's.
        return BaseApp.getContext().getString(resId);
    }

    /**
     * Every RefreshEvent on the default bus calls load on the main thread for each registered
     * presenter. load does nothing unless overridden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        load();
    }

    /**
     * Method is called to load presenters data, it is required to override this method if it is
     * using
     * {@link com.torrotra.android.eventbus.RefreshEvent RefreshEvent} to refresh data in
     * activity
     */
    public void load() {

    }
}
