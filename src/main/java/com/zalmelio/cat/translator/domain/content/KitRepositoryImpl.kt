/*
 * Loads kit descriptions through Firestore and memoizes non-blank ones in an in-memory map, so
 * repeated requests for one kit skip the remote call.
 */
package com.zalmelio.cat.translator.domain.content

import com.zalmelio.cat.translator.data.firestore.FirestoreRepository

class KitRepositoryImpl(
    private val firestoreRepository: FirestoreRepository
) : KitRepository {

    // Process-scoped cache of loaded kit descriptions, keyed by kit id.
    private val cache: MutableMap<String, String> = mutableMapOf()

    override suspend fun description(kitId: String): Result<String> {
        cache[kitId]?.let { return Result.success(it) }
        return runCatching {
            // Null or blank results throw, giving Result.failure, and stay uncached so later calls
            // retry.
            val description = firestoreRepository.loadKitDescription(kitId)
                ?.takeIf { it.isNotBlank() }
                ?: throw IllegalArgumentException("Empty kit description for '$kitId'")
            cache[kitId] = description
            description
        }
    }
}
