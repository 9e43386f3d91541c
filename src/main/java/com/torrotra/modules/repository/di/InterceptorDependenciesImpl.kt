/*
 * Assembles the network interceptor setup: constructor-supplied providers and suspend
 * authentication getters are wrapped into interceptors, and these are handed to
 * InterceptorsStrategyFactoryImpl. Lambdas that build interceptors from raw strings go to the same
 * factory. The whole graph is built on the first read of interceptorsStrategyFactory and reused
 * afterwards, so the constructor arguments must be usable by that first read.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.network.interceptor.AcceptLanguageInterceptor
import com.torrotra.modules.network.interceptor.AnalyticsInformationInterceptor
import com.torrotra.modules.network.interceptor.Interceptor
import com.torrotra.modules.network.interceptor.InterceptorsStrategyFactory
import com.torrotra.modules.network.interceptor.InterceptorsStrategyFactoryImpl
import com.torrotra.modules.network.interceptor.JsonWebTokenAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.KeyManagerAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PodAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PodCookieAuthenticationInterceptor
import com.torrotra.modules.network.interceptor.PrependUrlInterceptor
import com.torrotra.modules.network.interceptor.RetryRequestInterceptor
import com.torrotra.modules.network.interceptor.UserAgentInterceptor
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication
import com.torrotra.modules.session.domain.KeyManagerAuthentication
import com.torrotra.modules.session.provider.AcceptLanguageProvider
import com.torrotra.modules.session.provider.AnalyticsInformationProvider
import com.torrotra.modules.session.provider.KeyManagerInformationProvider
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.session.provider.UserAgentProvider

/**
 * The two authentication inputs are suspend functions returning nullable values rather than
 * providers. They are stored uncalled and passed on as functions, so no authentication is fetched
 * while wiring.
 */
class InterceptorDependenciesImpl(
    private val acceptLanguageProvider: AcceptLanguageProvider,
    private val analyticsInformationProvider: AnalyticsInformationProvider,
    private val getKeyManagerAuthentication: suspend () -> KeyManagerAuthentication?,
    private val keyManagerInformationProvider: KeyManagerInformationProvider,
    private val getJsonWebTokenAuthentication: suspend () -> JsonWebTokenAuthentication?,
    private val podAuthenticationProvider: PodAuthenticationProvider,
    private val podInformationProvider: PodInformationProvider,
    private val userAgentProvider: UserAgentProvider
) : InterceptorDependencies {

    /**
     * Kotlin's lazy defaults to synchronized initialization, so concurrent first reads build one
     * factory and every later read returns that same instance.
     */
    override val interceptorsStrategyFactory: InterceptorsStrategyFactory by lazy {
        // Interceptor is referenced as a value rather than constructed, so it is a single shared
        // instance, while the other four are created once per lazy build.
        val remainingInterceptors = listOf<InterceptorInterface>(
            AcceptLanguageInterceptor(acceptLanguageProvider),
            AnalyticsInformationInterceptor(analyticsInformationProvider),
            UserAgentInterceptor(userAgentProvider),
            RetryRequestInterceptor(),
            Interceptor
        )

        // Interceptor factories
        val keyManagerPrependUrlInterceptorFactory = { prependedUrl: String ->
            PrependUrlInterceptor(prependedUrl)
        }
        // Each factory lambda builds a new interceptor from raw strings on every call. The static
        // instances below instead read their values through providers or getters.
        val keyManagerAuthenticationInterceptorFactory =
            { keyManagerSessionKey: String, keyManagerAntiCsrfToken: String ->
                KeyManagerAuthenticationInterceptor(
                    keyManagerSessionKey,
                    keyManagerAntiCsrfToken
                )
            }
        val jsonWebTokenAuthenticationInterceptorFactory =
            { jsonWebTokenAccessToken: String ->
                JsonWebTokenAuthenticationInterceptor(jsonWebTokenAccessToken)
            }
        // This and the cookie factory share the (String, String) parameter shape, so argument
        // order is not type-checked: the session key must come first and the anti-CSRF token
        // second.
        val podAuthenticationInterceptorFactory =
            { podSessionKey: String, podAntiCsrfToken: String ->
                PodAuthenticationInterceptor(podSessionKey, podAntiCsrfToken)
            }
        val podCookieAuthenticationInterceptorFactory =
            { podSessionKey: String, podAntiCsrfToken: String ->
                PodCookieAuthenticationInterceptor(podSessionKey, podAntiCsrfToken)
            }

        // Static interceptors
        val jsonWebTokenAuthenticationInterceptor =
            JsonWebTokenAuthenticationInterceptor(getJsonWebTokenAuthentication)
        // Receives the suspend getter itself, not its result.
        val keyManagerAuthenticationInterceptor =
            KeyManagerAuthenticationInterceptor(getKeyManagerAuthentication)
        val podAuthenticationInterceptor = PodAuthenticationInterceptor(podAuthenticationProvider)
        // The pod and key-manager PrependUrlInterceptor instances share one type and differ only
        // by the provider passed in.
        val podPrependUrlInterceptor = PrependUrlInterceptor(podInformationProvider)
        val keyManagerPrependUrlInterceptor =
            PrependUrlInterceptor(keyManagerInformationProvider)

        // Arguments are positional, and the last two are both PrependUrlInterceptor, so swapping
        // the key-manager and pod instances would compile without error.
        InterceptorsStrategyFactoryImpl(
            remainingInterceptors,
            jsonWebTokenAuthenticationInterceptorFactory,
            keyManagerAuthenticationInterceptorFactory,
            podAuthenticationInterceptorFactory,
            podCookieAuthenticationInterceptorFactory,
            jsonWebTokenAuthenticationInterceptor,
            keyManagerAuthenticationInterceptor,
            podAuthenticationInterceptor,
            keyManagerPrependUrlInterceptorFactory,
            keyManagerPrependUrlInterceptor,
            podPrependUrlInterceptor
        )
    }
}
