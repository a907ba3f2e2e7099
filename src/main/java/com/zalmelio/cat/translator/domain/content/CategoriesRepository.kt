/*
 * One suspending call returns the full list of CategoryWithPrompts entries.
 */
package com.zalmelio.cat.translator.domain.content

import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts

interface CategoriesRepository {
    suspend fun categories(): List<CategoryWithPrompts>
}
