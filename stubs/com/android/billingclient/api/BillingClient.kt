/*
 * Stand-in for Google Play Billing, which the registries here don't serve: only the members that
 * the billing connector calls. It connects at once with the setup code that it holds and answers
 * each history query with the records held for that type; it holds none until a test's own call
 * puts some in, so it answers unpaid.
 */
package com.android.billingclient.api

import android.content.Context

class BillingClient private constructor() {

    object BillingResponseCode {
        const val OK = 0
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder {

        fun setListener(listener: PurchasesUpdatedListener): Builder = this

        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient = BillingClient()

    }

    /**
     * Calls the listener at once on the calling thread; the real client connects asynchronously.
     */
    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResult(setupCode))
    }

    fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) {
        listener.onPurchaseHistoryResponse(BillingResult(BillingResponseCode.OK), history[skuType].orEmpty())
    }

    companion object {

        /** The code that each connection ends its setup with; only a test sets another. */
        var setupCode: Int = BillingResponseCode.OK

        /** The purchase history of each type; only a test puts records in. */
        val history: MutableMap<String, List<PurchaseHistoryRecord>> = mutableMapOf()

        fun newBuilder(context: Context): Builder = Builder()

    }

}

class BillingResult(val responseCode: Int)

class Purchase

class PurchaseHistoryRecord

interface BillingClientStateListener {

    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()

}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult, purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)
}
