/*
 * Result callback for sending a message: onSuccess gets an object hash, and onError carries no
 * detail.
 */
package com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.listener;

import androidx.annotation.NonNull;

public interface SendMessageActionListener {

    void onSuccess(@NonNull String objectHash);

    void onError();

}
