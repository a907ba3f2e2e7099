/*
 * Contract for conversation storage; getConversationsWithMessages returns conversations paired
 * with their messages while the other reads return bare Conversation values, and
 * insertConversation returns a Long although lookups take an Int id.
 */
package com.zalmelio.cat.translator.data.repository

import com.zalmelio.cat.translator.data.entity.Conversation
import com.zalmelio.cat.translator.data.entity.ConversationWithMessages
import kotlinx.coroutines.flow.Flow

interface ConversationRepository {
    fun getAllConversations(): Flow<List<Conversation>>

    fun getConversationsWithMessages(): Flow<List<ConversationWithMessages>>

    fun getConversation(id: Int): Flow<Conversation?>

    suspend fun insertConversation(conversation: Conversation): Long

    suspend fun updateConversation(conversation: Conversation)

    suspend fun deleteConversation(conversation: Conversation)
}
