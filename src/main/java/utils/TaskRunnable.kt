package utils

/**
 * A Runnable whose work is written in runTask().
 */
abstract class TaskRunnable : Runnable {

    /**
     * Runs runTask() on the calling thread, and any exception passes through.
     */
    override fun run() {
        runTask()
    }

    abstract fun runTask()

}
