/*
 * Exposes, per user id, a Flow of image lists that callers collect.
 */
package com.zalmelio.cat.translator.domain.content

import com.zalmelio.cat.translator.data.firestore.document.Image
import kotlinx.coroutines.flow.Flow

interface ImagesLiveRepository {
    fun images(userId: String): Flow<List<Image>>
}
