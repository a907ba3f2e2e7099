/*
 * Keys for image documents; generateUrl reuses COLLECTION and SUBCOLLECTION as the storage path
 * users/uuid/images/file.
 */
package com.zalmelio.cat.translator.data.firestore.document

object ImageFields {
    const val COLLECTION = "users"
    const val SUBCOLLECTION = "images"
    const val URL = "url"
    const val FILE = "file"
    const val COST = "cost"
    const val TIMESTAMP = "timestamp"
}
