/*
 * Binds a MagicVM into a no-argument callback that switches it to the library tab.
 */
package com.zalmelio.cat.translator.ui.magic

private class SwitchToLibraryTab(private val vm: MagicVM) : () -> Unit {
    override fun invoke() {
        vm.switchToLibraryTab()
    }
}
