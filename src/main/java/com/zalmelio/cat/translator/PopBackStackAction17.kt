/*
 * Callback that navigates back by popping the controller's current back stack entry.
 */
package com.zalmelio.cat.translator

import androidx.navigation.NavHostController

private class PopBackStackAction17(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}
