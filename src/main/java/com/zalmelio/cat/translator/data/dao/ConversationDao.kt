/*
 * Room access to conversations, returned as Flows either as bare rows or joined with their
 * messages.
 */
package com.zalmelio.cat.translator.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zalmelio.cat.translator.data.entity.Conversation
import com.zalmelio.cat.translator.data.entity.ConversationWithMessages
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationDao : BaseDao<Conversation> {
    @Query("SELECT * FROM conversation")
    fun getAllConversations(): Flow<List<Conversation>>

    @Query("SELECT * FROM conversation WHERE id=:id")
    fun getConversation(id: Int): Flow<Conversation>

    @Transaction
    @Query(
        """SELECT * FROM   conversation
                            WHERE  CAST(catId AS INTEGER) = :chatConversationId
                            ORDER  BY CASE
                                    WHEN UPPER(name) LIKE 'NEW CHAT' THEN 0
                                    ELSE 1
                                    END,
                                CAST(id AS INTEGER) DESC """
    )
    /**
     * If no id is passed, the parameter defaults to 1.
     */
    fun getConversationsWithMessages(chatConversationId: Int = 1): Flow<List<ConversationWithMessages>>
}
