package com.zalmelio.cat.translator.navigation

import android.util.Log
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Класс NavigationManager.
 *
 * Передаёт навигационные команды коллектору через буферизованный канал.
 */
class NavigationManager : NavigationManagerContract {

    private val _commands = Channel<NavigationCommand>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each command to exactly one collector. With several collectors, they
     * split the commands instead of each seeing all of them.
     */
    override val commands: Flow<NavigationCommand> = _commands.receiveAsFlow()
    override fun navigate(route: String) = dispatch(NavigationCommand.Navigate(route))
    override fun goBack() = dispatch(NavigationCommand.Back)
    override fun popToRoot() = dispatch(NavigationCommand.PopToRoot)

    /**
     * Команды — one-shot события. `trySend` делает диспатч безопасным для вызова
     * не-suspend кодом: команда отбрасывается, если её не удалось отправить
     * в канал. `Channel.BUFFERED` буферизует команды до появления коллектора.
     * Факт дропа логируется.
     */
    private fun dispatch(command: NavigationCommand) {
        // trySend never suspends. It fails only when the buffer is full, and then the command is
        // lost after the warning.
        val result = _commands.trySend(command)
        if (result.isFailure) {
            Log.w(
                TAG,
                "Dropped navigation command=$command: ${result.exceptionOrNull()}",
            )
        }
    }

    private companion object {
        const val TAG = "NavigationManager"
    }
}
