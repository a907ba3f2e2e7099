/*
 * Room queries on the cat table, each returned as a Flow that emits again when the table changes.
 */
package com.zalmelio.cat.translator.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.zalmelio.cat.translator.DEFAULT_CAT_ID
import com.zalmelio.cat.translator.data.entity.Cat
import kotlinx.coroutines.flow.Flow

@Dao
interface CatDao : BaseDao<Cat> {
    /**
     * The expression id = :defaultCatId evaluates to 1 for the default cat, so DESC puts it first;
     * the other rows have no set order.
     */
    @Query("SELECT * FROM cat ORDER BY id = :defaultCatId DESC")
    fun getAllCats(defaultCatId: Int = DEFAULT_CAT_ID): Flow<List<Cat>>

    @Query("SELECT * FROM cat WHERE id=:id")
    fun getCat(id: Int): Flow<Cat?>

    @Query("SELECT * FROM cat ORDER BY id DESC LIMIT 1")
    fun getLatestCat(): Flow<Cat?>
}
