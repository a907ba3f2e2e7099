/*
 * Maps a category document: the document id fills id, and enabled and order come from their named
 * fields.
 */
package com.zalmelio.cat.translator.data.firestore.document

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

data class Category(
    @DocumentId
    var id: String = "",
    @PropertyName(CategoryFields.ENABLED)
    var enabled: Boolean = false,
    @PropertyName(CategoryFields.ORDER)
    var order: Int = 0
)
