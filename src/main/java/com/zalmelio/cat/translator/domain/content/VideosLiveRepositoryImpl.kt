/*
 * Bridges the Firestore video listener into callbackFlow, emitting each delivered list and logging
 * listener errors without ending the stream.
 */
package com.zalmelio.cat.translator.domain.content

import android.util.Log
import com.zalmelio.cat.translator.data.firestore.FirestoreRepository
import com.zalmelio.cat.translator.data.firestore.document.Video
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class VideosLiveRepositoryImpl(
    private val firestoreRepository: FirestoreRepository
) : VideosLiveRepository {

    override fun videos(userId: String): Flow<List<Video>> = callbackFlow {
        val registration = firestoreRepository.listenVideos(
            userId,
            { videos -> trySend(videos) },
            { e -> Log.e("VideosLive", "Firestore videos listener error", e) }
        )
        // awaitClose suspends until the collector cancels; omitting it would make callbackFlow
        // fail, and the removal here stops Firestore updates.
        awaitClose { registration.remove() }
    }
}
