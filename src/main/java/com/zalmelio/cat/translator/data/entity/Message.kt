/*
 * Room entity for one message, flagged as human or not, in a conversation. Deleting that
 * conversation deletes the message through the cascade.
 */
package com.zalmelio.cat.translator.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [
        ForeignKey(
            entity = Conversation::class,
            parentColumns = ["id"],
            childColumns = ["conversationId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["conversationId"])]
)
data class Message(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val conversationId: Int,
    val isHuman: Boolean,
    val audio: String,
    val duration: Int,
    val amplitudes: List<Int>,
    val meowCount: Int,
    val translation: String,
    val timestamp: Long = System.currentTimeMillis(),
    val emotion: String? = null
)
