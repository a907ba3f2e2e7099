/*
 * Room operations shared by each entity DAO here: upsert, which returns a row id, update, and
 * delete.
 */
package com.zalmelio.cat.translator.data.dao

import androidx.room.Delete
import androidx.room.Upsert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {
    @Upsert
    suspend fun insert(entity: T): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(entity: T)

    @Delete
    suspend fun delete(entity: T)
}
