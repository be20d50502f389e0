/*
 * Stand-in for the analytics library's billing interfaces that BillingConnector implements and
 * calls; the library itself, the host that loads the connector, is not part of this project.
 */
package com.yandex.metrica.impl.ob

import com.android.billingclient.api.PurchaseHistoryRecord
import java.util.concurrent.Executor

/** The listener, told what was sent. */
fun interface i_2 {
    fun a(records: List<PurchaseHistoryRecord>)
}

/** What the library calls: a(listener) registers, b() connects when a session resumes. */
interface j_2 {

    fun a(listener: i_2)

    fun b()

}

/** The executors and helpers: a() the worker, c() the UI executor. */
interface k_2 {

    fun a(): Executor

    fun c(): Executor

    fun d(): m_2

    fun e(): l_2

    fun f(): o_2

}

/** The billing info manager, which keeps what was sent. */
fun interface l_2 {
    fun a(records: List<PurchaseHistoryRecord>)
}

/** The billing info sender, which sends it. */
fun interface m_2 {
    fun a(records: List<PurchaseHistoryRecord>)
}

/** The billing info storage; nothing calls one. */
interface n_2

/** The update policy: the records to send. */
fun interface o_2 {
    fun a(records: List<PurchaseHistoryRecord>): List<PurchaseHistoryRecord>
}
