package storage

/**
 * The current session, kept in memory for the life of the process.
 */
object SessionStorage {

    /**
     * Null until set; the header test sees it as the Session header.
     */
    private var session: String? = null

    fun getSession(): String? = session

    fun setSession(session: String?) {
        this.session = session
    }

}
