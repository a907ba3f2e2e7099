/*
 * Implements MessageRepository by forwarding each call to MessageDao; the DAO decides what
 * deleteEmptyMessages removes and how transferMessages moves rows between conversations.
 */
package com.zalmelio.cat.translator.data.repository

import com.zalmelio.cat.translator.data.dao.MessageDao
import com.zalmelio.cat.translator.data.entity.Message
import kotlinx.coroutines.flow.Flow

class MessageRepositoryImpl(private val messageDao: MessageDao) : MessageRepository {

    override fun getMessages(conversationId: Int): Flow<List<Message>> = messageDao.getMessages(conversationId)

    override suspend fun insertMessage(message: Message): Long = messageDao.insert(message)

    override suspend fun updateMessage(message: Message) = messageDao.update(message)

    override suspend fun deleteMessage(message: Message) = messageDao.delete(message)

    /**
     * Takes no conversation id, so it acts across all conversations.
     */
    override suspend fun deleteEmptyMessages() = messageDao.deleteEmptyMessages()

    override suspend fun deleteMessages(conversationId: Int) = messageDao.deleteMessages(conversationId)

    /**
     * The move is a single DAO call, so whether it is atomic depends on the DAO.
     */
    override suspend fun transferMessages(fromConversationId: Int, toConversationId: Int) {
        messageDao.transferMessages(fromConversationId, toConversationId)
    }
}
