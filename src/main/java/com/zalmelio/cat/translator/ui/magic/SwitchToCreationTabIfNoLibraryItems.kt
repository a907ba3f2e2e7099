package com.zalmelio.cat.translator.ui.magic

// Falls back to the creation tab when the library has nothing to show.
private suspend fun switchToCreationTabIfNoLibraryItems(hasLibraryItems: Boolean, vm: MagicVM) {
    // When library items exist, the current tab is left as it is.
    if (!hasLibraryItems) {
        vm.switchToCreationTab()
    }
}
