/*
 * Maps an image document; generateUrl builds a storage path from file and asks storage for a link
 * only while url is empty.
 */
package com.zalmelio.cat.translator.data.firestore.document

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

data class Image(
    @DocumentId
    var id: String = "",
    @PropertyName(ImageFields.URL)
    var url: String = "",
    @PropertyName(ImageFields.FILE)
    var file: String = "",
    @PropertyName(ImageFields.COST)
    var cost: Int = 0,
    @PropertyName(ImageFields.TIMESTAMP)
    var timestamp: Long = 0
)
