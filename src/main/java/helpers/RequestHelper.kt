package helpers

import android.os.Build
import java.security.MessageDigest
import java.util.UUID
import storage.BranchStorage
import storage.ClientStorage

/**
 * The values that HeaderInterceptor sends with each API request.
 */
object RequestHelper {

    /**
     * A random UUID in its 36-character form, the length the uuid test checks.
     */
    fun generateUuid(): String = UUID.randomUUID().toString()

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getUserAgent(): String = "${Build.MODEL} Android ${Build.VERSION.RELEASE}"

    fun getPlatform(): String = "android"

    /**
     * The lowercase hex SHA-256 of data.
     */
    fun createSignature(data: String): String =
        MessageDigest.getInstance("SHA-256").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * The chain id followed directly by the uuid, with no separator: chain "9" and uuid "uuid-1"
     * give "9uuid-1".
     */
    fun getSignatureData(fromSettings: Boolean, uuid: String): String = getChain(fromSettings) + uuid

    /**
     * The chain id from the app's settings, or else that of the chosen branch.
     */
    fun getChain(fromSettings: Boolean): String =
        if (fromSettings) ClientStorage.getChainId() else BranchStorage.getChainId()

    fun getTokenAuthorization(): String = ClientStorage.getTokenAuthorization()

    fun getProject(): String = ClientStorage.getProject()

    fun getTokenDevice(): String? = ClientStorage.getTokenDevice()

    fun getTokenAccess(): String? = ClientStorage.getTokenAccess()

    /**
     * Null while no account is stored.
     */
    fun getAccount(): Double? = ClientStorage.getAccount()

    fun getCity(): String? = BranchStorage.getCity()

    fun getBranchId(): String? = BranchStorage.getBranchId()

}
