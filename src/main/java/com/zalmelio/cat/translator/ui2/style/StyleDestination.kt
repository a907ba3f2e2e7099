package com.zalmelio.cat.translator.ui2.style

/**
 * Destination handle for the style screen; holds its stable string route.
 */
object StyleDestination {
    /**
     * As a const, the value is inlined into every caller at compile time.
     */
    const val route: String = "style"
}
