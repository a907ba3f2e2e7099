package com.zalmelio.cat.translator.domain.content

/**
 * Domain-level access to the club kit description.
 *
 * These repositories expose only the kit description itself, never a prompt with the
 * `{club_kit_description}` placeholder already substituted.
 */
interface KitRepository {

    /**
     * Returns the description of the kit identified by [kitId].
     * Implementations return `Result.failure` if loading fails or the description is
     * missing or blank -- callers decide how to surface that.
     */
    suspend fun description(kitId: String): Result<String>
}
