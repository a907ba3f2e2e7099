/*
 * Shares one BillingClient among reference-counted ConnectionListener users and routes purchase
 * updates. connect registers a user and builds the client on first use, and setup results and
 * disconnects are sent to every user through mainThread. When no user is left and keepConnection
 * is off, the client is ended after a 2-second delay, which a later connect cancels. A purchase
 * update goes to purchaseResultInterceptor when it claims the update, and otherwise to every
 * registered update listener.
 */
package com.zalronia.skarbsdk.purchases

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zalronia.skarbsdk.utils.SKLogger
import com.zalronia.skarbsdk.utils.mainThread
import java.util.LinkedList

internal class SKBillingClientConnector(
    private val context: Context,
) : BillingClientStateListener, PurchasesUpdatedListener {

    companion object {
        const val MSG_CONNECTION_FAILED = "Failed to connect to billing service"
    }

    interface ConnectionListener {

        fun onConnected(billingClient: BillingClient)

        fun onConnectionInterrupted()

        /**
         * Called when the billing setup finishes with an unsuccessful response code.
         */
        fun onNotConnected(responseCode: Int)

    }

    interface PurchaseResultInterceptor {

        fun isResultOfPurchaseFlow(responseCode: Int, purchases: List<Purchase>?): Boolean

        fun onPurchaseFlowResult(result: BillingResult, purchases: List<Purchase>?)

    }

    private var billingClient: BillingClient? = null

    /**
     * Runs the delayed destroy of the client on the main thread.
     */
    private val resetHandler = Handler(Looper.getMainLooper())

    /**
     * True from startConnection until setup finishes or reset runs; while it is true, new users
     * are told in onBillingSetupFinished, not at once.
     */
    private var isConnecting: Boolean = false

    /**
     * When true, the client is kept even with no users, because both shouldReset and
     * resetClientIfAllowed check it.
     */
    private var keepConnection: Boolean = false

    private val updateListeners = LinkedList<PurchasesUpdatedListener>()

    /**
     * Listeners that use the BillingClient; the client is destroyed once none is left.
     */
    private var connections = LinkedList<ConnectionListener>()

    fun connect(listener: ConnectionListener) {

        // Cancels any pending destroy first, so a scheduled reset cannot end the client that this
        // new user is about to use.
        cancelScheduledReset()

        connections.add(listener)

        SKLogger.log("Connected user. Total: " + connections.size)

        // No client means one is built and users hear from onBillingSetupFinished; a ready client
        // is handed over now; while connecting, the user waits for setup.
        if (billingClient == null) {
            startConnection()
        } else if (!isConnecting) {
            listener.onConnected(billingClient!!)
        }

    }

    private fun startConnection() {
        isConnecting = true
        val pendingParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases(pendingParams).build()
        billingClient?.startConnection(this)
    }

    fun disconnect(listener: ConnectionListener) {
        // Filters a copy and swaps it in, so a loop that is already running over the old list
        // keeps its own list; every entry equal to listener is removed.
        val iterator = LinkedList<ConnectionListener>(connections)
        iterator.removeAll { it == listener }
        connections = iterator
        SKLogger.log("Disconnected user. Total: " + connections.size)
        resetClientIfAllowed()
    }

    fun keepConnection(keepConnection: Boolean) {
        this.keepConnection = keepConnection
        if (!keepConnection) {
            // False means users are still connected, and the client is then only destroyed once
            // the last one disconnects.
            val reset = resetClientIfAllowed()
            if (!reset) {
                SKLogger.log("Can't destroy. Waiting connected users(${connections.size})")
            }
        }
    }

    private fun scheduleReset() {
        SKLogger.log("Destroy of BillingClient is scheduled")
        resetHandler.postDelayed(Runnable {
            // Rechecks at run time, so turning keepConnection on or the client already being gone
            // during the 2 s stops the destroy.
            if (shouldReset()) {
                reset()
            }
        }, 2000L)
    }

    private fun cancelScheduledReset() {
        resetHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Drops all users without notifying them, ends the client and clears the connecting flag, so
     * the next connect builds a new client.
     */
    private fun reset() {
        SKLogger.log("BillingClient is destroyed")
        cancelScheduledReset()
        connections.clear()
        if (billingClient != null) {
            billingClient!!.endConnection()
        }
        billingClient = null
        isConnecting = false
    }

    private fun shouldReset(): Boolean {
        return !keepConnection && billingClient != null && connections.isEmpty()
    }

    private fun resetClientIfAllowed(): Boolean {
        // Does not check for a client, so the scheduled task may find nothing to destroy.
        if (!keepConnection && connections.isEmpty()) {
            scheduleReset()
            return true
        }
        return false
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        mainThread {
            isConnecting = false
            if (result.isSuccess()) {
                SKLogger.log("BillingClient is connected")
                // Reads the client into a local before notifying users, so each one gets the same
                // non-null instance.
                val client = billingClient
                if (client != null) {
                    for (c in connections) {
                        c.onConnected(client)
                    }
                }
            } else {
                SKLogger.log("BillingClient connection is failed: ${result.responseCode}")
                for (c in connections) {
                    c.onNotConnected(result.responseCode)
                }
                // After a failed setup all users are dropped, so each must call connect again to
                // try again.
                reset()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        mainThread {
            SKLogger.log("BillingClient connection is interrupted")
            for (c in connections) {
                c.onConnectionInterrupted()
            }
            // An interrupted service also drops every user and the client; reconnecting needs a
            // new connect call.
            reset()
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {

        SKLogger.log("onPurchasesUpdated")

        mainThread {
            // The interceptor is asked about every update first, and only an update it claims
            // bypasses the update listeners.
            if (purchaseResultInterceptor != null && purchaseResultInterceptor!!.isResultOfPurchaseFlow(result.responseCode, purchases)) {
                purchaseResultInterceptor?.onPurchaseFlowResult(result, purchases)
            } else {
                for (listener in updateListeners) {
                    listener.onPurchasesUpdated(result, purchases)
                }
            }
        }
    }

    /**
     * When null, every purchase update goes to the update listeners.
     */
    var purchaseResultInterceptor: PurchaseResultInterceptor? = null

    fun addPurchasesUpdateListener(listener: PurchasesUpdatedListener): Unit {
        updateListeners.add(listener)
    }

    fun removePurchasesUpdateListener(listener: PurchasesUpdatedListener): Unit {
        updateListeners.remove(listener)
    }

}
