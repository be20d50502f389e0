/*
 * Drives BillingConnector through BillingClient, whose companion holds the setup code and each
 * type's history for all tests. Both executors run tasks on the calling thread, so every effect is
 * visible as soon as connector.b() returns. The sender and manager append to the test's lists, and
 * the policy removes one record.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryRecord
import com.yandex.metrica.impl.ob.n_2
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingConnectorTest {

    /** Runs each task at once and counts them. */
    private class CountingExecutor : Executor {
        var runs = 0

        /**
         * Runs the command before returning, so asserts right after b() see its whole result.
         */
        override fun execute(command: Runnable) {
            runs++
            command.run()
        }
    }

    private val worker = CountingExecutor()
    private val ui = CountingExecutor()
    private val sent = mutableListOf<PurchaseHistoryRecord>()
    private val managed = mutableListOf<PurchaseHistoryRecord>()
    private val told = mutableListOf<PurchaseHistoryRecord>()
    /**
     * PurchaseHistoryRecord has no equals of its own, so the policy's minus removes only this
     * instance.
     */
    private val skipped = PurchaseHistoryRecord()
    /**
     * The arguments are context, worker, UI executor, storage, sender, manager and update policy.
     */
    private val connector = BillingConnector(
        RuntimeEnvironment.getApplication(), worker, ui, object : n_2 {},
        { sent += it }, { managed += it }, { records -> records - skipped }
    )

    @After
    fun tearDown() {
        // The companion state outlives each test, so it is reset here.
        BillingClient.setupCode = BillingClient.BillingResponseCode.OK
        BillingClient.history.clear()
    }

    @Test
    fun nothingRunsBeforeAListener() {
        // Without a listener registered through a(), b() is expected to post nothing to the UI
        // executor.
        connector.b()
        assertEquals(0, ui.runs)
    }

    @Test
    fun pickedHistoryReachesSenderManagerAndListener() {
        val bought = PurchaseHistoryRecord()
        val subscribed = PurchaseHistoryRecord()
        BillingClient.history[BillingClient.SkuType.INAPP] = listOf(bought, skipped)
        BillingClient.history[BillingClient.SkuType.SUBS] = listOf(subscribed)
        connector.a { told += it }
        connector.b()
        // INAPP is queried before SUBS, so [bought, skipped] minus skipped gives [bought], and
        // then [subscribed] is appended.
        assertEquals(listOf(bought, subscribed), sent)
        assertEquals(listOf(bought, subscribed), managed)
        assertEquals(listOf(bought, subscribed), told)
        assertEquals(1, ui.runs)
        // One worker task queries both types.
        assertEquals(1, worker.runs)
    }

    @Test
    fun failedSetupSendsNothing() {
        // Any code other than OK makes onBillingSetupFinished return before the worker is used.
        BillingClient.setupCode = 3
        connector.a { told += it }
        connector.b()
        assertEquals(0, worker.runs)
        assertEquals(emptyList<PurchaseHistoryRecord>(), sent + told)
    }

}
