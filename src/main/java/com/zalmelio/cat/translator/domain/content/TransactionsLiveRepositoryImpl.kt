/*
 * Turns the Firestore transactions listener into a cold Flow: each collection registers its own
 * listener, and every snapshot is sent as a list.
 */
package com.zalmelio.cat.translator.domain.content

import android.util.Log
import com.zalmelio.cat.translator.data.firestore.FirestoreRepository
import com.zalmelio.cat.translator.data.firestore.document.Transaction
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class TransactionsLiveRepositoryImpl(
    private val firestoreRepository: FirestoreRepository
) : TransactionsLiveRepository {

    override fun transactions(userId: String): Flow<List<Transaction>> = callbackFlow {
        // Errors are only logged; the flow stays open and keeps waiting for later lists.
        val registration = firestoreRepository.listenTransactions(
            userId,
            { transactions -> trySend(transactions) },
            { e -> Log.e("TransactionsLive", "Firestore transactions listener error", e) }
        )
        // Removes the listener on cancel.
        awaitClose { registration.remove() }
    }
}
