/*
 * Implements ConversationRepository as a thin pass-through to ConversationDao with no caching or
 * mapping, so the Flows and results callers get are exactly what the DAO produces and any query or
 * conflict behaviour lives there.
 */
package com.zalmelio.cat.translator.data.repository

import com.zalmelio.cat.translator.data.dao.ConversationDao
import com.zalmelio.cat.translator.data.entity.Conversation
import com.zalmelio.cat.translator.data.entity.ConversationWithMessages
import kotlinx.coroutines.flow.Flow

class ConversationRepositoryImpl(private val conversationDao: ConversationDao) : ConversationRepository {

    override fun getAllConversations(): Flow<List<Conversation>> = conversationDao.getAllConversations()

    /**
     * The DAO assembles the pairing of conversations and messages; this layer does not load
     * messages itself.
     */
    override fun getConversationsWithMessages(): Flow<List<ConversationWithMessages>> = conversationDao.getConversationsWithMessages()

    override fun getConversation(id: Int): Flow<Conversation?> = conversationDao.getConversation(id)

    override suspend fun insertConversation(conversation: Conversation): Long = conversationDao.insert(conversation)

    override suspend fun updateConversation(conversation: Conversation) = conversationDao.update(conversation)

    override suspend fun deleteConversation(conversation: Conversation) = conversationDao.delete(conversation)
}
