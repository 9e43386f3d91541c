package com.torrotra.modules.ui.federation

internal interface FederationActivityInterface {

    /**
     * Open the conversation with the given id
     *
     * @param conversationRemoteId remote id of the conversation
     */
    fun openConversation(conversationRemoteId: String)
}
