package com.zalmelio.cat.translator.domain.web2wave

/**
 * Пользователь из deep link.
 *
 * @property userId UID пользователя в Web2Wave системе, null если не передан.
 * @property email Email пользователя, null если не передан.
 */
data class DeepLinkUser(
    val userId: String?,
    val email: String?,
)
