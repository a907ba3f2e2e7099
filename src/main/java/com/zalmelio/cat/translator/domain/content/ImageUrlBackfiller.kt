/*
 * Once started, follows the current user id and fills in a URL for every image in that user's
 * lists whose url is empty, writing each result back through FirestoreRepository. Because
 * flatMapLatest is used, a change of user id cancels the previous user's image flow. Each list is
 * paired with the uid that produced it, so writes go to the owning user. The shared processing set
 * marks images already in flight, so repeated list emissions do not start duplicate work for them.
 * start must be called before anything happens.
 */
package com.zalmelio.cat.translator.domain.content

import com.zalmelio.cat.translator.data.firestore.FirestoreRepository
import com.zalmelio.cat.translator.data.firestore.document.generateUrl
import com.zalmelio.cat.translator.domain.config.UserSessionRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ImageUrlBackfiller(
    private val userSession: UserSessionRepository,
    val imagesLive: ImagesLiveRepository,
    val firestoreRepository: FirestoreRepository,
    val appScope: CoroutineScope,
) {
    // Ids of images whose URL is currently being generated or stored
    val processing: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * Makes start idempotent: only the first call flips false to true and launches the collector,
     * and later calls return at once.
     */
    private val started = AtomicBoolean(false)

    fun start() {
        if (!started.compareAndSet(false, true)) return
        appScope.launch {
            userSession.userId
                .filterNotNull()
                .flatMapLatest { uid -> imagesLive.images(uid).map { uid to it } }
                .collect { (uid, images) ->
                    images
                        .filter { it.url.isEmpty() && !processing.contains(it.id) }
                        .forEach { image ->
                            processing.add(image.id)
                            // The id is added before generateUrl runs, so a list emitted before
                            // the callback fires skips this image.
                            image.generateUrl(
                                uuid = uid,
                                onUrlGenerated = { link ->
                                    appScope.launch {
                                        // The finally releases the id even if updateImageUrl
                                        // throws, so a later emission still showing an empty url
                                        // can retry.
                                        try {
                                            firestoreRepository.updateImageUrl(uid, image.id, link)
                                        } finally {
                                            processing.remove(image.id)
                                        }
                                    }
                                },
                                onFailure = { processing.remove(image.id) }
                            )
                        }
                }
        }
    }
}
