/*
 * Registers a `DefaultHttpClient` under the `HttpClient` key of the dependency system. The lambda
 * builds a new OkHttp client with 60-second connect, read and write timeouts.
 */
package com.torrotra.modules.http.client.okhttp

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.http.client.HttpClient
import com.torrotra.modules.http.client.HttpClientInterface
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal class DefaultHttpClientProvider :
    DependencyProvider<HttpClientInterface>(
        { DefaultHttpClient(createOkHttpClient()) },
        HttpClient
    ) {
    private companion object {
        /**
         * Shared by all three timeouts. Read and write limits apply to each I/O operation, not the
         * whole call.
         */
        const val TIMEOUT_IN_SECONDS = 60L

        fun createOkHttpClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .apply {
                    connectTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                    readTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                    writeTimeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                }
                .build()
        }
    }
}
