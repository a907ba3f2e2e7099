package com.zalmelio.cat.translator.navigation

import kotlinx.coroutines.flow.Flow

/**
 * Контракт навигации: команды [navigate], [goBack], [popToRoot] и поток [commands].
 */
interface NavigationManagerContract {
    /**
     * Each navigate, goBack and popToRoot call should produce one command on this flow.
     */
    val commands: Flow<NavigationCommand>

    fun navigate(route: String)

    fun goBack()

    fun popToRoot()
}
