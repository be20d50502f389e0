package network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import storage.ClientStorage

/**
 * Catches IllegalArgumentException from the rest of the chain and sends a plain GET instead.
 */
class FallbackInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: IllegalArgumentException) {
            // An invalid request URL is replaced by the stored server URL
            chain.proceed(Request.Builder().url(ClientStorage.getServerUrl() ?: "https://google.com").build())
        }
    }

}
