/*
 * Folds interceptors over a Requester in iteration order, each wrapping the previous result; an
 * empty list returns the input unchanged.
 */
package com.torrotra.modules.network.request.wrapper

suspend fun <T> Iterable<InterceptorInterface>.intercept(requester: Requester<T>): Requester<T> =
    fold(requester) { r, i -> with(i) { r.intercept() } }
