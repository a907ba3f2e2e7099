/*
 * Room entity for a cat profile. An id of 0 lets Room assign the key on insert.
 */
package com.zalmelio.cat.translator.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Cat(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String,
    val isMale: Boolean?,
    val years: Int,
    val months: Int,
    val eats: String,
    val play: String,
    val character: String,
    val sleep: String,
    val photo: String?
)
