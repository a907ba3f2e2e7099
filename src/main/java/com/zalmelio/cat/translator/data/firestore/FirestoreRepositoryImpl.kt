/*
 * Implements the repository on the default Firestore instance. Per-user data lives under
 * users/{userId} in the videos, images and transactions subcollections, while categories, prompts
 * and kit documents are read from top-level collections. The three listen methods share one
 * pattern: an error goes to onError, otherwise every document in the snapshot is converted and the
 * whole list is passed to onUpdate. Suspend methods bridge Firestore tasks with await, so a failed
 * read or write is thrown in the caller's coroutine.
 */
package com.zalmelio.cat.translator.data.firestore

import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts
import com.zalmelio.cat.translator.data.firestore.document.Category
import com.zalmelio.cat.translator.data.firestore.document.Image
import com.zalmelio.cat.translator.data.firestore.document.Prompt
import com.zalmelio.cat.translator.data.firestore.document.Transaction
import com.zalmelio.cat.translator.data.firestore.document.Video
import com.google.firebase.Firebase
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.firestore
import kotlinx.coroutines.tasks.await

class FirestoreRepositoryImpl : FirestoreRepository {
    private val db = Firebase.firestore

    override fun listenVideos(
        userId: String,
        onUpdate: (List<Video>) -> Unit,
        onError: (Exception) -> Unit
    ): ListenerRegistration =
        db.collection("users").document(userId).collection("videos")
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // Returning after an error keeps onUpdate from also being called for the same
                    // event.
                    onError(e)
                    return@addSnapshotListener
                }
                // A null snapshot without an error is skipped silently. An empty collection still
                // sends an empty list to onUpdate.
                val videos = snapshot?.map { it.toObject(Video::class.java) } ?: return@addSnapshotListener
                onUpdate(videos)
            }

    override fun listenImages(
        userId: String,
        onUpdate: (List<Image>) -> Unit,
        onError: (Exception) -> Unit
    ): ListenerRegistration =
        db.collection("users").document(userId).collection("images")
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    onError(e)
                    return@addSnapshotListener
                }
                val images = snapshot?.map { it.toObject(Image::class.java) } ?: return@addSnapshotListener
                onUpdate(images)
            }

    override fun listenTransactions(
        userId: String,
        onUpdate: (List<Transaction>) -> Unit,
        onError: (Exception) -> Unit
    ): ListenerRegistration =
        db.collection("users").document(userId).collection("transactions")
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    onError(e)
                    return@addSnapshotListener
                }
                val transactions = snapshot?.map { it.toObject(Transaction::class.java) } ?: return@addSnapshotListener
                onUpdate(transactions)
            }

    override suspend fun updateImageUrl(userId: String, imageId: String, url: String) {
        // Only the url field changes. Calling update on a nonexistent image document fails, and
        // await rethrows that failure.
        db.collection("users").document(userId).collection("images")
            .document(imageId)
            .update("url", url)
            .await()
    }

    override suspend fun loadCategoriesWithPrompts(): List<CategoryWithPrompts> {
        val categoriesSnapshot = db.collection("categories")
            .whereEqualTo("enabled", true)
            .orderBy("order")
            .get()
            .await()
        val promptsSnapshot = db.collection("prompts")
            .whereEqualTo("enabled", true)
            .orderBy("order")
            .get()
            .await()
        // Prompts are grouped by their category field, which must equal a category's document id
        // rather than a field inside it. For example, a prompt with category "a" lands under the
        // category whose id is "a". Prompts pointing at disabled or unknown categories are
        // dropped.
        val promptsByCategory = promptsSnapshot.documents
            .mapNotNull { it.toObject(Prompt::class.java) }
            .groupBy { it.category }
        return categoriesSnapshot.documents.mapNotNull { snapshot ->
            val category = snapshot.toObject(Category::class.java) ?: return@mapNotNull null
            CategoryWithPrompts(
                category = category,
                prompts = promptsByCategory[snapshot.id]?.sortedBy { it.order } ?: emptyList()
            )
        }
    }

    override suspend fun loadKitDescription(kitId: String): String? {
        val doc = db.collection("kit").document(kitId).get().await()
        // Returns null when the document or its description field is missing.
        return doc.getString("description")
    }

    override fun addTransaction(userId: String, transaction: Transaction) {
        // This write is not awaited. Using transaction.id as the document id overwrites any
        // earlier transaction with that id.
        db.collection("users").document(userId).collection("transactions").document(transaction.id)
            .set(transaction)
    }
}
