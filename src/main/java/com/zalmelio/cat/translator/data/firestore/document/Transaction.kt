package com.zalmelio.cat.translator.data.firestore.document

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

/**
 * startsAt and expiresAt are plain strings and must be parsed to compare. Missing rewards read as
 * zero.
 */
data class Transaction(
    @DocumentId
    var id: String = "",
    @PropertyName(TransactionFields.ORIGINAL_ID)
    var originalId: String = "",
    @PropertyName(TransactionFields.STARTS_AT)
    var startsAt: String = "",
    @PropertyName(TransactionFields.EXPIRES_AT)
    var expiresAt: String = "",
    @PropertyName(TransactionFields.INSTANT_REWARD)
    var instantReward: Int = 0,
    @PropertyName(TransactionFields.PERIODIC_REWARD)
    var periodicReward: Int = 0
)
