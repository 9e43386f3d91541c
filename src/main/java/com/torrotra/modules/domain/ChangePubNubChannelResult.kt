package com.torrotra.modules.domain

/**
 * Represents the result of attempting to change pubnub channel.
 */
enum class ChangePubNubChannelResult {
    /**
     * This is the only defined outcome; the enum has no failure value.
     */
    SUCCESS
}
