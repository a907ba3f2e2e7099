package com.zalmelio.cat.translator.domain.config

import kotlinx.coroutines.flow.StateFlow

/**
 * Starts as null; setUserId takes only non-null values, so it never returns to null.
 */
interface UserSessionRepository {
    /**
     * Состояние идентификатора пользователя. Null если ещё не установлен.
     */
    val userId: StateFlow<String?>

    /**
     * Установить идентификатор пользователя.
     */
    fun setUserId(value: String)
}
