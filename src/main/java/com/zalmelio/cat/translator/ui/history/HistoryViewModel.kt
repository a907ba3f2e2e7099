/*
 * Publishes the repository's conversations, each with its messages, as a StateFlow and removes a
 * chosen conversation on request. Deletion runs in viewModelScope: it first passes each message's
 * audio to deleteFile, then deletes the conversation through the repository.
 */
package com.zalmelio.cat.translator.ui.history

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.zalmelio.cat.translator.FLOW_TIMEOUT_MILLIS
import com.zalmelio.cat.translator.data.entity.ConversationWithMessages
import com.zalmelio.cat.translator.data.repository.ConversationRepository
import com.zalmelio.cat.translator.deleteFile
import com.zalmelio.cat.translator.service.AudioPlayerViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HistoryViewModel(
    application: Application,
    private val conversationRepository: ConversationRepository
) : AudioPlayerViewModel(application) {

    /**
     * Starts as an empty list. The upstream stays collected while there are subscribers and for
     * FLOW_TIMEOUT_MILLIS after the last one leaves.
     */
    val conversationsWithMessages: StateFlow<List<ConversationWithMessages>> =
        conversationRepository.getConversationsWithMessages()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(FLOW_TIMEOUT_MILLIS),
                initialValue = emptyList()
            )

    fun deleteConversation(conversationWithMessages: ConversationWithMessages) {
        viewModelScope.launch {
            // Reads the messages already held in the argument, so their files are handled before
            // the conversation itself is deleted.
            conversationWithMessages.messages.forEach { context.deleteFile(it.audio) }
            conversationRepository.deleteConversation(conversationWithMessages.conversation)
        }
    }

}
