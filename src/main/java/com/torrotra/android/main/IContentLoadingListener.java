package com.torrotra.android.main;

/**
 * Implemented by the activities whose fragments report the loading of their content
 * (BaseFragment forwards its IBaseView calls here while it is visible).
 */
public interface IContentLoadingListener {

    void onLoadingStarted();

    void onLoadingFinished(boolean allSuccessful);

    void onKeyFetchStarted();
}
