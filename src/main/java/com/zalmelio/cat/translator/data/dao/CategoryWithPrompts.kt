/*
 * Plain holder that pairs one Firestore category with its prompts; it has no Room annotations.
 */
package com.zalmelio.cat.translator.data.dao

import com.zalmelio.cat.translator.data.firestore.document.Category
import com.zalmelio.cat.translator.data.firestore.document.Prompt

data class CategoryWithPrompts(
    val category: Category,
    val prompts: List<Prompt>
)
