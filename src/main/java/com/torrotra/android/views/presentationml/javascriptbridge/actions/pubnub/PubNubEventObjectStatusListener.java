/*
 * Single-method callback that is handed a non-null PubNubEvent; implementers decide what to do
 * with it.
 */
package com.torrotra.android.views.presentationml.javascriptbridge.actions.pubnub;

import androidx.annotation.NonNull;

import com.torrotra.modules.network.domain.PubNubEvent;

public interface PubNubEventObjectStatusListener {

    void onPubNubEventObjectStatus(@NonNull PubNubEvent pubNubEvent);

}
