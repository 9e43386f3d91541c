/*
 * Routes incoming PubNub event payloads to the registered handlers. The shared event flow is
 * mapped to each event's data, and events without data are dropped. Each remaining payload is
 * offered to every handler in list order. start launches this collection in the given scope and
 * stop cancels it. A handler that throws ends the collection, so later events are not delivered
 * until start is called again.
 */
package com.torrotra.modules.pubnub.payload

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.pubnub.event.PubNubEventHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

internal class PubNubPayloadHandlerImpl(
    pubNubEventFlow: SharedFlow<PubNubEvent>,
    private val pubNubEventHandlers: List<PubNubEventHandler>
) : PubNubPayloadHandler {

    /**
     * Null data is filtered here, so canHandle and handle only ever receive non-null payloads.
     */
    private val pubNubEventDataFlow = pubNubEventFlow
        .map { it.data }
        .filterNotNull()

    /**
     * Set by start and cancelled by stop; it stays null until start runs, so stop before start
     * does nothing.
     */
    private var job: Job? = null

    override fun start(scope: CoroutineScope) {
        // Handlers are not exclusive: every one whose canHandle returns true handles the same
        // payload. launchIn returns at once while collection runs in the scope.
        job = pubNubEventDataFlow.onEach { data ->
            pubNubEventHandlers.forEach { handler ->
                if (handler.canHandle(data)) handler.handle(data)
            }
        }.launchIn(scope.withExceptionHandler())
    }

    override fun stop() {
        job?.cancel()
    }

    companion object {
        /**
         * Elements with the same key overwrite, so this replaces any exception handler already in
         * the scope's context; failures that reach it are logged.
         */
        private fun CoroutineScope.withExceptionHandler(): CoroutineScope {
            return this + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    Log.e(exception, "Error while handling PubNub event.")
                }
            }
        }
    }
}
