/*
 * Names the users collection, its transactions subcollection, and the Transaction field keys.
 */
package com.zalmelio.cat.translator.data.firestore.document

object TransactionFields {
    const val COLLECTION = "users"
    const val SUBCOLLECTION = "transactions"
    const val ORIGINAL_ID = "originalId"
    const val STARTS_AT = "startsAt"
    const val EXPIRES_AT = "expiresAt"
    const val INSTANT_REWARD = "instantReward"
    const val PERIODIC_REWARD = "periodicReward"
}
