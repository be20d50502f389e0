/*
 * Adds identification, auth and branch headers to outgoing requests whose host is one of the app's
 * API domains, and leaves all other requests unchanged. intercept rebuilds each request through
 * addHeaders. addHeaders reads RequestHelper and the client, session and branch storages on every
 * call, so each request reflects the current state. The UUID is fixed when the interceptor is
 * built and the language on first use. fromSettings changes the signature data and the Chain
 * header.
 */
package network

import helpers.RequestHelper
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import storage.BranchStorage
import storage.ClientStorage
import storage.SessionStorage

class HeaderInterceptor(private val fromSettings: Boolean) : Interceptor {

    private val language: String by lazy { Locale.getDefault().language }
    /**
     * This value is read once, at construction. If the stored UUID is absent or empty, a newly
     * generated one is stored as well, so later instances reuse it.
     */
    private val uuid: String = ClientStorage.getUuid()?.takeIf { it.isNotEmpty() } ?: run {
        RequestHelper.generateUuid().also { newUuid ->
            ClientStorage.setUuid(newUuid)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(addHeaders(chain.request()).build())
    }

    private fun addHeaders(request: Request): Request.Builder {
        val builder = request.newBuilder()
        // Headers are added only for requests to the app's own API hosts
        with(request.url().host()) {
            if (isApiHost(this, "orders.example") || isApiHost(this, "orders-dev.example")) {
                with(RequestHelper) {
                    // The signature is computed anew for every request from the signature data,
                    // using fromSettings and the cached UUID.
                    val signature = createSignature(getSignatureData(fromSettings, uuid))
                    builder.setHeader("User-Agent", getUserAgent())
                    builder.setHeader("Charset", "UTF-8")
                    builder.setHeader("Token-Authorization", getTokenAuthorization())
                    builder.setHeader("Manufacturer", getManufacturer())
                    builder.setHeader("UUID", uuid)
                    builder.setHeader("Signature", signature)
                    getTokenDevice()?.let { tokenDevice ->
                        builder.setHeader("Token-Device", tokenDevice)
                    }
                    builder.setHeader("Platform", getPlatform())
                    builder.setHeader("Chain", getChain(fromSettings))
                    builder.setHeader("Branch", getBranchId() ?: "0")
                    getCity()?.let { city ->
                        builder.setHeader("City", city)
                    }
                    builder.setHeader("Language", language)
                    builder.setHeader("Project", getProject())
                    SessionStorage.getSession()?.let { session ->
                        builder.setHeader("Session", session)
                    }
                    // The branch id goes under a District or Pickup header depending on branch
                    // mode. A missing branch or an id of 0 adds neither header; for example,
                    // district mode with id 12 sends District: 12.
                    val tag =
                        if (BranchStorage.isDistrict()) {
                            "District"
                        } else {
                            "Pickup"
                        }
                    val id = BranchStorage.getBranch()?.id ?: 0
                    if (id != 0) {
                        builder.setHeader(tag, id.toString())
                    }
                    getTokenAccess()?.let { tokenAccess ->
                        builder.setHeader("Token-Access", tokenAccess)
                    }
                    getAccount()?.let { account ->
                        builder.setHeader("Account", account.toInt().toString())
                    }
                }
            }
        }
        return builder
    }

    /**
     * This check matches the domain itself or any subdomain, ignoring case. api.orders.example
     * passes, while badorders.example fails because the suffix must start with a dot.
     */
    private fun isApiHost(host: String, domain: String): Boolean {
        val normalized = host.lowercase(Locale.ROOT)
        return normalized == domain || normalized.endsWith(".$domain")
    }

}

/**
 * Sets the header, replacing any value that it had.
 */
private fun Request.Builder.setHeader(name: String, value: String): Request.Builder = header(name, value)
