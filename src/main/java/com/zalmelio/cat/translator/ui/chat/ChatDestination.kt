package com.zalmelio.cat.translator.ui.chat

/**
 * Object to represent the Chat screen destination in the navigation.
 */
object ChatDestination {
    /**
     * The route name for the Chat screen.
     */
    const val route = "chat"
}
