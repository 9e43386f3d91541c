package com.torrotra.android.views.presentationml.javascriptbridge.actions.podversion;

import androidx.annotation.NonNull;

/**
 * Result of a pod version request: the version, or an error that carries no cause.
 */
public interface GetPodVersionListener {

    void onSuccess(@NonNull String podVersion);

    void onError();

}
