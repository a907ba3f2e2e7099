/*
 * Wraps the callback-based connect and disconnect of SKBillingClientConnector in
 * coroutine-friendly calls. withConnection opens a connection through connectSuspendable, runs the
 * caller's action with it, and always disconnects afterwards through the same listener, whether
 * the action returns or throws. Connect and disconnect run on Dispatchers.Main.
 */
package com.zalronia.skarbsdk.purchases

import com.android.billingclient.api.BillingClient
import com.zalronia.skarbsdk.utils.mainThread
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The action gets the connection even when connecting failed, so it must check responseCode or a
 * null billingClient itself.
 */
internal suspend fun <T> SKBillingClientConnector.withConnection(action: suspend (connection: BillingConnection) -> T): T {
    val connection = connectSuspendable()

    try {
        val response = action(connection)
        // Disconnect happens only after the action's result is in hand, so the client stays
        // connected for the whole action.
        disconnectSuspendable(connection)

        return response
    } catch (e: Exception) {
        // A cancelled coroutine cannot suspend again, because withContext would throw at once, so
        // the disconnect is handed to mainThread without waiting.
        if (e is CancellationException) {
            // The coroutine is cancelled, so disconnect without suspending
            mainThread {
                disconnect(connection.connectionListener)
            }
        } else {
            disconnectSuspendable(connection)
        }

        // The original exception is rethrown after cleanup, so callers see the action's own
        // failure.
        throw e
    }
}

internal suspend fun SKBillingClientConnector.connectSuspendable(): BillingConnection {
    return withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            val listener = object : SKBillingClientConnector.ConnectionListener {
                override fun onConnected(billingClient: BillingClient) {
                    // The listener can fire more than once, for example an interruption after a
                    // connect, and resuming a continuation twice throws, so only the first event
                    // counts.
                    if (!continuation.isCompleted) {
                        continuation.resume(
                            BillingConnection(
                                billingClient = billingClient,
                                responseCode = BillingClient.BillingResponseCode.OK,
                                connectionListener = this
                            )
                        )
                    }
                }

                override fun onNotConnected(responseCode: Int) {
                    if (!continuation.isCompleted) {
                        continuation.resume(
                            BillingConnection(
                                billingClient = null,
                                responseCode = responseCode,
                                connectionListener = this
                            )
                        )
                    }
                }

                // An interruption before any result resumes with no client and code -1.
                override fun onConnectionInterrupted() {
                    if (!continuation.isCompleted) {
                        continuation.resume(
                            BillingConnection(
                                billingClient = null,
                                responseCode = -1,
                                connectionListener = this
                            )
                        )
                    }
                }
            }

            connect(listener)
            // If the waiting coroutine is cancelled before any callback, the listener is removed
            // so it does not stay registered.
            continuation.invokeOnCancellation {
                mainThread {
                    disconnect(listener)
                }
            }
        }
    }
}

internal suspend fun SKBillingClientConnector.disconnectSuspendable(connection: BillingConnection) {
    return withContext(Dispatchers.Main) {
        disconnect(connection.connectionListener)
    }
}
