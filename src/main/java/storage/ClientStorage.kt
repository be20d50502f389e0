/*
 * Holds the client's values as plain process-wide fields, read by RequestHelper when request
 * headers are built and set by whoever learns them. Nothing is persisted, so every value returns
 * to its default when the process restarts. Tests write these fields directly and rely on the next
 * request seeing them at once.
 */
package storage

/**
 * The client's values, kept in memory for the life of the process.
 */
object ClientStorage {

    /**
     * Starts null; the header test expects a request to make a new UUID, store it here and send
     * the same one afterwards.
     */
    private var uuid: String? = null
    /**
     * Base URL for Retrofit in the API test, and where the header test expects a request to go
     * once a header value is refused.
     */
    private var serverUrl: String? = null
    private var tokenAuthorization: String = ""
    private var project: String = ""
    private var tokenDevice: String? = null
    private var tokenAccess: String? = null
    /**
     * Nullable; the header test expects 12.7 to be sent as "12", so the fraction is dropped rather
     * than rounded.
     */
    private var account: Double? = null
    /**
     * The chain id that the app's settings give.
     */
    private var chainId: String = "0"

    fun getUuid(): String? = uuid

    fun setUuid(uuid: String?) {
        this.uuid = uuid
    }

    fun getServerUrl(): String? = serverUrl

    fun setServerUrl(serverUrl: String?) {
        this.serverUrl = serverUrl
    }

    fun getTokenAuthorization(): String = tokenAuthorization

    fun setTokenAuthorization(tokenAuthorization: String) {
        this.tokenAuthorization = tokenAuthorization
    }

    fun getProject(): String = project

    fun setProject(project: String) {
        this.project = project
    }

    fun getTokenDevice(): String? = tokenDevice

    fun setTokenDevice(tokenDevice: String?) {
        this.tokenDevice = tokenDevice
    }

    fun getTokenAccess(): String? = tokenAccess

    fun setTokenAccess(tokenAccess: String?) {
        this.tokenAccess = tokenAccess
    }

    fun getAccount(): Double? = account

    fun setAccount(account: Double?) {
        this.account = account
    }

    fun getChainId(): String = chainId

    fun setChainId(chainId: String) {
        this.chainId = chainId
    }

}
