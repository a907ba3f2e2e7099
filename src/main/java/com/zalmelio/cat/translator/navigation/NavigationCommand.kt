package com.zalmelio.cat.translator.navigation

/**
 * Sealed, so a `when` over the commands must cover all three cases.
 */
sealed interface NavigationCommand {
    data class Navigate(val route: String) : NavigationCommand
    data object Back : NavigationCommand

    /**
     * Возвращает пользователя в корневой (start-destination) бэкстек.
     */
    data object PopToRoot : NavigationCommand
}
