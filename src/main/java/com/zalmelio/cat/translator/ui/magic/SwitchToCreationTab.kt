/*
 * Binds a MagicVM into a no-argument callback that switches it to the creation tab.
 */
package com.zalmelio.cat.translator.ui.magic

private class SwitchToCreationTab(private val vm: MagicVM) : () -> Unit {
    override fun invoke() {
        vm.switchToCreationTab()
    }
}
