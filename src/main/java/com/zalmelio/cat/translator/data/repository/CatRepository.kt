/*
 * Contract for cat storage: reads return Flows to collect, and writes are suspend functions called
 * from a coroutine.
 */
package com.zalmelio.cat.translator.data.repository

import com.zalmelio.cat.translator.data.entity.Cat
import kotlinx.coroutines.flow.Flow

interface CatRepository {
    fun getAllCats(): Flow<List<Cat>>

    fun getCat(id: Int): Flow<Cat?>

    fun getLatestCat(): Flow<Cat?>

    suspend fun insertCat(cat: Cat): Long

    suspend fun updateCat(cat: Cat)

    suspend fun deleteCat(cat: Cat)

    suspend fun createDefaultCat()
}
