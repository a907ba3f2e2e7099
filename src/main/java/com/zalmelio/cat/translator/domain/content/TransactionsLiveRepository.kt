/*
 * Contract for observing a user's transactions as a Flow of lists over time.
 */
package com.zalmelio.cat.translator.domain.content

import com.zalmelio.cat.translator.data.firestore.document.Transaction
import kotlinx.coroutines.flow.Flow

interface TransactionsLiveRepository {
    fun transactions(userId: String): Flow<List<Transaction>>
}
