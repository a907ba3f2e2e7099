/*
 * Names the category collection and the field keys Category's annotations use.
 */
package com.zalmelio.cat.translator.data.firestore.document

object CategoryFields {
    const val COLLECTION = "categories"
    const val ENABLED = "enabled"
    const val ORDER = "order"
}
