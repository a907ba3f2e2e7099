/*
 * Contract for observing a user's videos as a Flow of lists.
 */
package com.zalmelio.cat.translator.domain.content

import com.zalmelio.cat.translator.data.firestore.document.Video
import kotlinx.coroutines.flow.Flow

interface VideosLiveRepository {
    fun videos(userId: String): Flow<List<Video>>
}
