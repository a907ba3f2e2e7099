/*
 * Maps a transaction document and computes its reward. The instant reward counts only once, and
 * the periodic reward counts once per started week, capped at the whole weeks in the period.
 */
package com.zalmelio.cat.translator.data.firestore.document

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName
import java.time.Instant
import java.time.temporal.ChronoUnit.DAYS
import kotlin.math.ceil
import kotlin.math.min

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

internal fun Transaction.calculateTotalReward(): Int {
    /**
     * Only the record whose id equals originalId earns instantReward; other records add none.
     */
    val instantReward = if (id == originalId) instantReward else 0
    val periodicReward = try {
        val startDate = Instant.parse(startsAt)
        val endDate = Instant.parse(expiresAt)
        val currentDate = Instant.now()

        val totalDays = DAYS.between(startDate, endDate)
        val currentDays = DAYS.between(startDate, currentDate)

        val totalWeeks = (totalDays / 7).toInt()
        // Rounding up counts a started week: day 1 gives 1 and day 8 gives 2, while a 30-day
        // period caps at 4 weeks.
        val currentWeeks = ceil(currentDays.toDouble() / 7).toInt()

        val weeksPassed = min(currentWeeks, totalWeeks)
        weeksPassed * periodicReward
    } catch (_: Exception) {
        // Empty or unparseable dates give no periodic reward.
        0
    }

    return instantReward + periodicReward
}
