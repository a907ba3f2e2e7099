/*
 * Declares the Firestore operations the app depends on. It offers live per-user listeners for
 * videos, images and transactions, which return registrations the caller must keep to stop
 * updates. It also offers suspend loads and writes.
 */
package com.zalmelio.cat.translator.data.firestore

import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts
import com.zalmelio.cat.translator.data.firestore.document.Image
import com.zalmelio.cat.translator.data.firestore.document.Transaction
import com.zalmelio.cat.translator.data.firestore.document.Video
import com.google.firebase.firestore.ListenerRegistration

interface FirestoreRepository {
    /**
     * Each event delivers either a complete list to onUpdate or an exception to onError. Remove
     * the returned registration to stop updates.
     */
    fun listenVideos(
        userId: String,
        onUpdate: (List<Video>) -> Unit,
        onError: (Exception) -> Unit
    ): ListenerRegistration

    fun listenImages(
        userId: String,
        onUpdate: (List<Image>) -> Unit,
        onError: (Exception) -> Unit
    ): ListenerRegistration

    fun listenTransactions(
        userId: String,
        onUpdate: (List<Transaction>) -> Unit,
        onError: (Exception) -> Unit
    ): ListenerRegistration

    suspend fun updateImageUrl(userId: String, imageId: String, url: String)

    suspend fun loadCategoriesWithPrompts(): List<CategoryWithPrompts>

    suspend fun loadKitDescription(kitId: String): String?

    fun addTransaction(userId: String, transaction: Transaction)
}
