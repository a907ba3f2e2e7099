/*
 * Names the kit collection and the key of its description field.
 */
package com.zalmelio.cat.translator.data.firestore.document

object KitFields {
    const val COLLECTION = "kit"
    const val DESCRIPTION = "description"
}
