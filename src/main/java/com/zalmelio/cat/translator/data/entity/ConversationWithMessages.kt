/*
 * Room result type that embeds a conversation and loads the messages whose conversationId matches
 * its id.
 */
package com.zalmelio.cat.translator.data.entity

import androidx.room.Embedded
import androidx.room.Relation

data class ConversationWithMessages(
    @Embedded val conversation: Conversation,

    @Relation(
        parentColumn = "id",
        entityColumn = "conversationId",
    )
    val messages: List<Message>
)
