/*
 * Firestore collection names and field keys shared by video document mapping.
 */
package com.zalmelio.cat.translator.data.firestore.document

object VideoFields {
    const val COLLECTION = "users"
    const val SUBCOLLECTION = "videos"

    const val URL = "url"
    const val COST = "cost"
    const val TIMESTAMP = "timestamp"
}
