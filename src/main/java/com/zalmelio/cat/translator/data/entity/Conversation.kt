/*
 * Room entity for a named conversation that belongs to a cat. Deleting the cat deletes its
 * conversations through the cascading foreign key. The catId column is indexed.
 */
package com.zalmelio.cat.translator.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zalmelio.cat.translator.DEFAULT_CAT_ID

@Entity(
    foreignKeys = [
        ForeignKey(
            entity = Cat::class,
            parentColumns = ["id"],
            childColumns = ["catId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["catId"])]
)
data class Conversation(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val catId: Int = DEFAULT_CAT_ID,
    val name: String
)
