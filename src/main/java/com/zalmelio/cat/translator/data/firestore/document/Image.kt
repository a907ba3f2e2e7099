package com.zalmelio.cat.translator.data.firestore.document

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

/**
 * An empty url means it is unresolved; generateUrl then builds it from file.
 */
data class Image(
    @DocumentId
    var id: String = "",
    @PropertyName(ImageFields.URL)
    val url: String = "",
    @PropertyName(ImageFields.FILE)
    val file: String = "",
    @PropertyName(ImageFields.COST)
    val cost: Int = 0,
    @PropertyName(ImageFields.TIMESTAMP)
    val timestamp: Long = 0
)
