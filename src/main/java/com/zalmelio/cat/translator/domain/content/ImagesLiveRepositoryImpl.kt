/*
 * Streams a user's images as a Flow by bridging a Firestore listener into callbackFlow; each
 * callback emits the latest full list, and the listener lives only while collection runs.
 */
package com.zalmelio.cat.translator.domain.content

import android.util.Log
import com.zalmelio.cat.translator.data.firestore.FirestoreRepository
import com.zalmelio.cat.translator.data.firestore.document.Image
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ImagesLiveRepositoryImpl(
    private val firestoreRepository: FirestoreRepository
) : ImagesLiveRepository {

    override fun images(userId: String): Flow<List<Image>> = callbackFlow {
        val registration = firestoreRepository.listenImages(
            userId,
            { images -> trySend(images) },
            { e -> Log.e("ImagesLive", "Firestore images listener error", e) }
        )
        // Keeps the producer open until cancellation, then removes the listener.
        awaitClose { registration.remove() }
    }
}
