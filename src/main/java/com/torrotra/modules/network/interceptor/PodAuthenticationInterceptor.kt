/*
 * Attaches pod session credentials to outgoing requests as two headers, and resends a request that
 * came back 401 if the credentials have changed since it was sent. Each intercepted request drops
 * any headers already using those two names, asks the provider for the current session key and
 * anti-CSRF token, and adds both only when both are non-null. After a 401, the values actually
 * sent are compared with what the provider returns now. A match ends the retries, while a
 * difference shuts down the failed responder and sends a fresh copy of the request.
 */
package com.torrotra.modules.network.interceptor

import com.torrotra.modules.http.client.HttpResponse
import com.torrotra.modules.http.client.findValue
import com.torrotra.modules.http.client.headerWithValue
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.network.network
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.network.request.wrapper.InterceptorInterface
import com.torrotra.modules.network.request.wrapper.Requester
import com.torrotra.modules.network.request.wrapper.Responder
import com.torrotra.modules.session.provider.PodAuthenticationProvider

class PodAuthenticationInterceptor(
  private val podAuthenticationProvider: PodAuthenticationProvider
) : InterceptorInterface {

  companion object {
    private const val SKEY = "skey"
    private const val X_SYMPHONY_CSRF_TOKEN = "x-symphony-csrf-token"
  }

  /**
   * Wraps fixed values in a provider whose values never change, so with this constructor a 401 is
   * returned after the first comparison without any resend.
   */
  constructor(podSessionKey: String, podAntiCsrfToken: String) : this(object : PodAuthenticationProvider {
    @Deprecated("Use coroutine method", ReplaceWith("getPodSessionKey()"))
    override val podSessionKey: String = podSessionKey

    @Deprecated("Use coroutine method", ReplaceWith("getPodAntiCsrfToken()"))
    override val podAntiCsrfToken: String = podAntiCsrfToken

    override suspend fun getPodSessionKey(): String = podSessionKey
    override suspend fun getPodAntiCsrfToken(): String = podAntiCsrfToken
  })

  override suspend fun <T> Requester<T>.intercept(): Requester<T> {
    return Requester { httpRequest -> with(httpRequest) {
      // Existing headers with either name are dropped first, so a request never carries two copies
      // of a header or a stale value.
      var podAuthenticationHeaders = headers.filter { it.name != SKEY && it.name != X_SYMPHONY_CSRF_TOKEN }.toMutableList()

      val podSessionKey: String? = podAuthenticationProvider.getPodSessionKey()
      val podAntiCsrfToken: String? = podAuthenticationProvider.getPodAntiCsrfToken()

      // Both headers are added together or not at all; if either value is null, the request goes
      // out with neither.
      if (podSessionKey != null && podAntiCsrfToken != null) {
        podAuthenticationHeaders.add(headerWithValue(SKEY, podSessionKey))
        podAuthenticationHeaders.add(headerWithValue(X_SYMPHONY_CSRF_TOKEN, podAntiCsrfToken))
      }

      var podAuthenticationRequest = copy(
          headers = podAuthenticationHeaders
      )

      var responder: Responder<T> = this@intercept(podAuthenticationRequest)

      // retry as long as a 401 came back for credentials that are no longer the current ones
      while (responder.statusCode == HttpResponse.STATUS_CODE_UNAUTHORIZED) {
        // Reads the values from the request that was sent, not from the provider, so they can be
        // compared with the provider's current values.
        val responsePodSessionKey = podAuthenticationRequest.headers.findValue(SKEY)
        val responsePodAntiCsrfToken = podAuthenticationRequest.headers.findValue(X_SYMPHONY_CSRF_TOKEN)

        if (responsePodSessionKey == podAuthenticationProvider.getPodSessionKey()
          && responsePodAntiCsrfToken == podAuthenticationProvider.getPodAntiCsrfToken()
        ) {
          break
        }

        Log.network().w("A request to ${podAuthenticationRequest.url.obfuscate()} using pod credentials has failed due to a 401. " +
            "Credentials have since changed so retrying")
        // The rejected responder is shut down before the retry's responder replaces it.
        responder.prematureShutdown()

        // Rebuilt from the original request's headers, so each retry starts from the caller's
        // headers rather than the previous attempt's.
        podAuthenticationHeaders = headers.filter { it.name != SKEY && it.name != X_SYMPHONY_CSRF_TOKEN }.toMutableList()

        // refetch potentially updated values
        val updatedPodSessionKey: String? = podAuthenticationProvider.getPodSessionKey()
        val updatedPodAntiCsrfToken: String? = podAuthenticationProvider.getPodAntiCsrfToken()

        if (updatedPodSessionKey != null && updatedPodAntiCsrfToken != null) {
          podAuthenticationHeaders.add(headerWithValue(SKEY, updatedPodSessionKey))
          podAuthenticationHeaders.add(headerWithValue(X_SYMPHONY_CSRF_TOKEN, updatedPodAntiCsrfToken))
        }

        podAuthenticationRequest = copy(
            headers = podAuthenticationHeaders
        )
        responder = this@intercept(podAuthenticationRequest)
      }

      // This is either a non-401 response or a 401 that was sent with the provider's current
      // credentials.
      responder
    } }
  }
}
