/*
 * Holds the navigation route string that identifies the chat screen.
 */
package com.zalmelio.cat.translator.ui2.chat

object ChatDestination {
    const val route = "chat"
}
