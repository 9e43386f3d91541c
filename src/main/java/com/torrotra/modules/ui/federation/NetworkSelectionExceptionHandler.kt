/*
 * Logs an uncaught coroutine failure raised while selecting an external network, with the
 * network's string form in the message.
 */
package com.torrotra.modules.ui.federation

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.logging.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class NetworkSelectionExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val externalNetwork: FederationExternalNetwork
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The text comes from FederationExternalNetwork's toString, so changing that changes these
        // logs.
        Log.e(exception, "Error while selecting network $externalNetwork")
    }
}
