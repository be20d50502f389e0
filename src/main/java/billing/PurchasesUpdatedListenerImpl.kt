package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Required by the client builder; the connector reads the purchase history only, so updates go to
 * no one.
 */
class PurchasesUpdatedListenerImpl : PurchasesUpdatedListener {

    /**
     * Purchase updates are ignored, and the list may be null.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
    }

}
