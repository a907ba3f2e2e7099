/*
 * Publishes the user id through a state flow. It starts null and is not persisted, so every new
 * instance needs setUserId again.
 */
package com.zalmelio.cat.translator.domain.config

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Simple in-memory implementation.
 */
class UserSessionRepositoryImpl : UserSessionRepository {

    private val _userId = MutableStateFlow<String?>(null)
    override val userId: StateFlow<String?> = _userId.asStateFlow()

    override fun setUserId(value: String) {
        _userId.value = value
    }
}
