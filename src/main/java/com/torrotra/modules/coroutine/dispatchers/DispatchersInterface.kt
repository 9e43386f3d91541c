/*
 * Names the four dispatchers that Dispatchers exposes, so any implementation supplies all of them
 * together.
 */
package com.torrotra.modules.coroutine.dispatchers

import kotlinx.coroutines.CoroutineDispatcher

interface DispatchersInterface {

    val main: CoroutineDispatcher

    val default: CoroutineDispatcher

    val io: CoroutineDispatcher

    val unconfined: CoroutineDispatcher
}
