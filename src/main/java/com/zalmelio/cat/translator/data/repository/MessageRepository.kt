/*
 * Contract for message storage keyed by conversation id, including bulk operations that delete or
 * move all messages of one conversation.
 */
package com.zalmelio.cat.translator.data.repository

import com.zalmelio.cat.translator.data.entity.Message
import kotlinx.coroutines.flow.Flow

interface MessageRepository {
    fun getMessages(conversationId: Int): Flow<List<Message>>

    suspend fun insertMessage(message: Message): Long

    suspend fun updateMessage(message: Message)

    suspend fun deleteMessage(message: Message)

    /**
     * What counts as empty is decided by the implementation.
     */
    suspend fun deleteEmptyMessages()

    suspend fun deleteMessages(conversationId: Int)

    suspend fun transferMessages(fromConversationId: Int, toConversationId: Int)
}
