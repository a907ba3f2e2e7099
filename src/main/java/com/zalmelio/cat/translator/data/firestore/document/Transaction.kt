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
    val originalId: String = "",
    @PropertyName(TransactionFields.STARTS_AT)
    val startsAt: String = "",
    @PropertyName(TransactionFields.EXPIRES_AT)
    val expiresAt: String = "",
    @PropertyName(TransactionFields.INSTANT_REWARD)
    val instantReward: Int = 0,
    @PropertyName(TransactionFields.PERIODIC_REWARD)
    val periodicReward: Int = 0
)
