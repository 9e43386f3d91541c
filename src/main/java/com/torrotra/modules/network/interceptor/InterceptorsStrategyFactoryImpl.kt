/*
 * Chooses the ordered interceptors for a network request from its authentication type and its base
 * endpoint type. getInterceptorsFor joins three groups in a fixed order: the unauthenticated
 * interceptors, then zero to two authentication interceptors, then exactly one base endpoint
 * interceptor. Custom variants build new interceptors through the injected factory lambdas from
 * values carried by the request. The other variants reuse the shared instances passed to the
 * constructor.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.NetworkRequest

internal class InterceptorsStrategyFactoryImpl(
    private val unauthenticatedInterceptors: Iterable<InterceptorInterface>,
    private val customJsonWebTokenAuthenticationInterceptorFactory: (String) -> InterceptorInterface,
    private val customKeyManagerAuthenticationInterceptorFactory: (String, String) -> InterceptorInterface,
    private val customPodAuthenticationInterceptorFactory: (String, String) -> InterceptorInterface,
    private val customPodCookieAuthenticationInterceptorFactory: (String, String) -> InterceptorInterface,
    private val jsonWebTokenAuthenticationInterceptor: InterceptorInterface,
    private val keyManagerAuthenticationInterceptor: InterceptorInterface,
    private val podAuthenticationInterceptor: InterceptorInterface,
    private val customBaseEndpointInterceptorFactory: (String) -> InterceptorInterface,
    private val keyManagerBaseEndpointInterceptor: InterceptorInterface,
    private val podBaseEndpointInterceptor: InterceptorInterface
) : InterceptorsStrategyFactory {

    /**
     * The returned order follows the three groups. For example, a Pod request to the KeyManager
     * endpoint gives the unauthenticated interceptors, then podAuthenticationInterceptor, then
     * keyManagerBaseEndpointInterceptor.
     */
    override fun getInterceptorsFor(networkRequest: NetworkRequest<*>): Iterable<InterceptorInterface> =
        unauthenticatedInterceptors + getAuthenticationInterceptorsFor(networkRequest) +
            getBaseEndpointInterceptorFor(networkRequest)

    /**
     * This when is an expression with no else branch, so it must cover every AuthenticationType
     * variant, and any new variant needs a branch here.
     */
    private fun getAuthenticationInterceptorsFor(networkRequest: NetworkRequest<*>) =
        when (val authType = networkRequest.authenticationType) {
            is AuthenticationType.CustomJsonWebToken -> {
                listOf(customJsonWebTokenAuthenticationInterceptorFactory(authType.jsonWebTokenAccessToken))
            }

            is AuthenticationType.CustomKeyManager -> {
                listOf(
                    customKeyManagerAuthenticationInterceptorFactory(
                        authType.keyManagerSessionKey,
                        authType.keyManagerAntiCsrfToken
                    )
                )
            }

            is AuthenticationType.CustomPod -> {
                // CustomPod gives two interceptors built from the same session key and anti-CSRF
                // token, header-based first and cookie-based second.
                listOf(
                    customPodAuthenticationInterceptorFactory(authType.podSessionKey, authType.podAntiCsrfToken),
                    customPodCookieAuthenticationInterceptorFactory(authType.podSessionKey, authType.podAntiCsrfToken)
                )
            }

            AuthenticationType.JsonWebToken -> {
                listOf(jsonWebTokenAuthenticationInterceptor)
            }

            AuthenticationType.JsonWebTokenAndPod -> {
                // Both shared instances are reused here, with the JSON web token interceptor
                // placed before the pod one.
                listOf(jsonWebTokenAuthenticationInterceptor, podAuthenticationInterceptor)
            }

            AuthenticationType.KeyManager -> {
                listOf(keyManagerAuthenticationInterceptor)
            }

            AuthenticationType.Pod -> {
                listOf(podAuthenticationInterceptor)
            }

            AuthenticationType.Unauthenticated -> {
                // An empty list leaves only the unauthenticated interceptors and the base endpoint
                // interceptor.
                listOf()
            }
        }

    /**
     * Returns one interceptor rather than a list, and getInterceptorsFor appends it as the last
     * element.
     */
    private fun getBaseEndpointInterceptorFor(networkRequest: NetworkRequest<*>) =
        when (val baseEndpointType = networkRequest.baseEndpointType) {
            is BaseEndpointType.Custom -> {
                // Each call builds a new interceptor from the request's custom base endpoint
                // string.
                customBaseEndpointInterceptorFactory(baseEndpointType.baseEndpoint)
            }

            BaseEndpointType.KeyManager -> {
                keyManagerBaseEndpointInterceptor
            }

            BaseEndpointType.Pod -> {
                podBaseEndpointInterceptor
            }
        }
}
