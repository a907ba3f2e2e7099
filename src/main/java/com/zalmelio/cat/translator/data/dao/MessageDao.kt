/*
 * Room queries on messages, keyed by conversation: an oldest-first stream, bulk deletes, and
 * moving messages between conversations.
 */
package com.zalmelio.cat.translator.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.zalmelio.cat.translator.data.entity.Message
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao : BaseDao<Message> {

    @Query("SELECT * FROM message WHERE conversationId = :conversationId ORDER BY timestamp ASC")
    fun getMessages(conversationId: Int): Flow<List<Message>>

    @Query("DELETE FROM message WHERE conversationId = :conversationId")
    suspend fun deleteMessages(conversationId: Int)

    /**
     * Removes every message with an empty audio value, in all conversations.
     */
    @Query("DELETE FROM message WHERE audio = ''")
    suspend fun deleteEmptyMessages()

    /**
     * Moves all messages of one conversation to another; the source conversation row itself
     * remains.
     */
    @Query("UPDATE message SET conversationId = :toConversationId WHERE conversationId = :fromConversationId")
    suspend fun transferMessages(fromConversationId: Int, toConversationId: Int)
}
