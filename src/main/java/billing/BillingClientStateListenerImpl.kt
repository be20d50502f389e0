package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.yandex.metrica.impl.ob.i_2
import com.yandex.metrica.impl.ob.k_2
import utils.TaskRunnable

/**
 * Once the client is set up, reads the purchase history on the worker executor and hands what the
 * update policy picks to the sender, the manager and the listener.
 */
class BillingClientStateListenerImpl(
    private val listener: i_2,
    private val billingClient: BillingClient,
    private val utilsProvider: k_2
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A failed setup reads no history and never uses the worker executor.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        utilsProvider.a().execute(object : TaskRunnable() {
            override fun runTask() {
                // Each type is queried and handed on separately, so the sender, manager and
                // listener are called once per type that answers OK.
                for (type in listOf(BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS)) {
                    billingClient.queryPurchaseHistoryAsync(type) { result, records ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            // A null record list counts as empty, and the policy's result goes on
                            // even when empty.
                            val picked = utilsProvider.f().a(records.orEmpty())
                            utilsProvider.d().a(picked)
                            utilsProvider.e().a(picked)
                            listener.a(picked)
                        }
                    }
                }
            }
        })
    }

    /**
     * A lost connection is not retried here.
     */
    override fun onBillingServiceDisconnected() {
    }

}
