/*
 * Navigation route for editing one cat, keyed by the cat's id.
 */
package com.zalmelio.cat.translator.ui.profile

object ProfileEditDestination {
    const val route = "profile_edit"
    const val catIdArg = "catId"
    /**
     * Expands to "profile_edit/{catId}", and the placeholder must match catIdArg as
     * ProfileEditViewModel reads it.
     */
    val routeWithArgs = "$route/{$catIdArg}"
}
