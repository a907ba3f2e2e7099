package com.zalmelio.cat.translator.domain.content

import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts
import com.zalmelio.cat.translator.data.firestore.FirestoreRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Loads nested categories+prompts once per process and serves from memory thereafter.
 * Concurrent first-callers serialise behind the Mutex; only one Firestore read fires.
 */
class CategoriesRepositoryImpl(
    private val firestoreRepository: FirestoreRepository,
) : CategoriesRepository {
    @Volatile private var cached: List<CategoryWithPrompts>? = null
    private val mutex = Mutex()

    override suspend fun categories(): List<CategoryWithPrompts> {
        // Lock-free fast path; @Volatile makes a value stored under the lock visible here.
        cached?.let { return it }
        return mutex.withLock {
            // Re-checked under the lock so callers that waited reuse the first result; a load that
            // throws leaves the cache null, so the next call tries again.
            cached ?: firestoreRepository.loadCategoriesWithPrompts().also { cached = it }
        }
    }
}
