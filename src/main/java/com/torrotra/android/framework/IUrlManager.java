package com.torrotra.android.framework;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Opens URLs outside the app.
 */
public interface IUrlManager {

    /**
     * Opens a URL meant for another app.
     */
    void openAppUrl(Context context, String fullUrl, String baseHost);

    /**
     * @return true when a viewer was started for the URL
     */
    boolean openWebUrl(@NonNull Context context, @NonNull String url);
}
