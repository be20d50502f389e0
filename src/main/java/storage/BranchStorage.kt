package storage

/**
 * A district or a pickup point; which of the two is told by BranchStorage.isDistrict().
 */
class Branch(val id: Int)

/**
 * The chosen branch and its values, kept in memory for the life of the process.
 */
object BranchStorage {

    private var branch: Branch? = null
    /**
     * Says whether branch is a district or a pickup point; setBranch never resets it.
     */
    private var district: Boolean = false
    private var branchId: String? = null
    private var city: String? = null
    /**
     * The chain id of the chosen branch.
     */
    private var chainId: String = "0"

    fun getBranch(): Branch? = branch

    fun setBranch(branch: Branch?) {
        this.branch = branch
    }

    fun isDistrict(): Boolean = district

    fun setDistrict(district: Boolean) {
        this.district = district
    }

    fun getBranchId(): String? = branchId

    fun setBranchId(branchId: String?) {
        this.branchId = branchId
    }

    fun getCity(): String? = city

    fun setCity(city: String?) {
        this.city = city
    }

    /**
     * This is "0" until set; it is the chain used when settings are not the source.
     */
    fun getChainId(): String = chainId

    fun setChainId(chainId: String) {
        this.chainId = chainId
    }

}
