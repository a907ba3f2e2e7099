/*
 * Implements CatRepository by forwarding each call to CatDao; only createDefaultCat adds logic,
 * inserting DEFAULT_CAT when no cat is found under DEFAULT_CAT_ID.
 */
package com.zalmelio.cat.translator.data.repository

import com.zalmelio.cat.translator.DEFAULT_CAT_ID
import com.zalmelio.cat.translator.data.dao.CatDao
import com.zalmelio.cat.translator.data.entity.Cat
import com.zalmelio.cat.translator.ui.profile.DEFAULT_CAT
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class CatRepositoryImpl(private val catDao: CatDao) : CatRepository {

    override fun getAllCats(): Flow<List<Cat>> = catDao.getAllCats()

    override fun getCat(id: Int): Flow<Cat?> = catDao.getCat(id)

    override fun getLatestCat(): Flow<Cat?> = catDao.getLatestCat()

    override suspend fun insertCat(cat: Cat): Long = catDao.insert(cat)

    override suspend fun updateCat(cat: Cat) = catDao.update(cat)

    override suspend fun deleteCat(cat: Cat) = catDao.delete(cat)

    override suspend fun createDefaultCat() {
        // firstOrNull waits for one emission; a null cat or an empty Flow both lead to the insert,
        // and duplicates are avoided only if DEFAULT_CAT uses DEFAULT_CAT_ID.
        val existingCat = getCat(DEFAULT_CAT_ID).firstOrNull()
        if (existingCat != null) return

        insertCat(DEFAULT_CAT)
    }
}
