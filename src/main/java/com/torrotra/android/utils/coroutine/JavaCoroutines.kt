package com.torrotra.android.utils.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Runs a suspending block from Java code, blocking the calling thread until it returns its result
 * or throws.
 */
fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = block)

/**
 * As [runBlocking], with the block running in [context] (for example a dispatcher).
 */
fun <T> runBlocking(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.runBlocking(context, block)
