package com.torrotra.modules.pubnub.di

import com.torrotra.modules.pubnub.manager.PubNubManager

/**
 * PubNubManagerDependencies contains all the dependencies for the PubNubManager.
 */
interface PubNubManagerDependencies {
    /**
     * Return the [PubNubManager].
     */
    val pubNubManager: PubNubManager
}
