/*
 * Starts a Google Play Billing connection once a listener has been registered, and exposes its
 * executors and helper objects to the code that handles that connection. a(listener) stores the
 * listener under the instance lock. b() then builds the BillingClient on the UI executor, with
 * pending purchases enabled. b() gives the client a state listener that holds this connector, so
 * that callback can reach the worker and UI executors and the sender, manager and policy passed
 * in.
 */
package billing

import android.content.Context
import androidx.annotation.WorkerThread
import com.android.billingclient.api.BillingClient
import com.yandex.metrica.impl.ob.i_2
import com.yandex.metrica.impl.ob.j_2
import com.yandex.metrica.impl.ob.k_2
import com.yandex.metrica.impl.ob.l_2
import com.yandex.metrica.impl.ob.m_2
import com.yandex.metrica.impl.ob.n_2
import com.yandex.metrica.impl.ob.o_2
import java.util.concurrent.Executor
import utils.TaskRunnable

class BillingConnector(
    private val context: Context,
    private val workerExecutor: Executor,
    private val uiExecutor: Executor,
    billingInfoStorage: n_2,
    private val billingInfoSender: m_2,
    private val billingInfoManager: l_2,
    private val updatePolicy: o_2
) : k_2, j_2 {

    private var listener: i_2? = null

    @WorkerThread
    override fun b() {
        // The listener is copied into a local, so the value checked for null is the one handed to
        // the connection. With no registered listener, no client is built.
        val currentListener = listener ?: return
        uiExecutor.execute(object : TaskRunnable() {
            override fun runTask() {
                val billingClient = BillingClient.newBuilder(context)
                    .setListener(PurchasesUpdatedListenerImpl())
                    .enablePendingPurchases()
                    .build()
                // The state listener gets the registered listener, the new client and this
                // connector, whose getters below supply what it needs.
                billingClient.startConnection(BillingClientStateListenerImpl(currentListener, billingClient, this@BillingConnector))
            }
        })
    }

    override fun c(): Executor {
        return uiExecutor
    }

    override fun d(): m_2 {
        return billingInfoSender
    }

    override fun e(): l_2 {
        return billingInfoManager
    }

    override fun f(): o_2 {
        return updatePolicy
    }

    @Synchronized
    override fun a(listener: i_2) {
        this.listener = listener
    }

    override fun a(): Executor {
        return workerExecutor
    }

}
