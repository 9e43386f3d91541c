/*
 * Supplies a lambda that builds a fresh LoggingInterceptor whenever it is invoked.
 */
package com.torrotra.modules.network.interceptor.logging

object LoggingInterceptorProvider : InterceptorProvider({ LoggingInterceptor() })
