package com.torrotra.modules.domain

/**
 * Calls in a conversation federated with the phone network go through voice direct.
 */
fun ConversationAndAllDetail.useVoiceDirect(): Boolean =
    conversation.federatedChannels?.contains(Conversation.FederatedChannel.PHONE) == true
