/*
 * Persists user settings, subscription identifiers, game progress, offer timing and reward amounts
 * in one SharedPreferences instance supplied by the caller. Every getter reads one key and falls
 * back to a fixed default when the key is absent. Every setter writes through the core-ktx edit
 * block, which applies the change asynchronously by default. Game keys join the game type's name
 * to a suffix, and reward amounts live under keys named after the reward type. The limited-offer
 * methods share one stored start time: the setter keeps the first positive value and the
 * remaining-time getter measures from it.
 */
package com.zalmelio.cat.translator.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.zalmelio.cat.translator.data.repository.PreferencesRepository.RewardType
import com.zalmelio.cat.translator.ui.game.GameType
import java.time.Instant
import java.time.temporal.ChronoUnit

class PreferencesRepositoryImpl(private val sharedPreferences: SharedPreferences) :
    PreferencesRepository {

    override fun isSubscribed(): Boolean = sharedPreferences.getBoolean(IS_SUBSCRIBED, false)

    override fun setSubscribed(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(IS_SUBSCRIBED, value)
        }
    }

    override fun isSurveyCompleted(): Boolean =
        sharedPreferences.getBoolean(IS_SURVEY_COMPLETED, false)

    override fun getWeb2WaveUserId(): String? {
        return sharedPreferences.getString(WEB2WAVE_USER_ID, null)
    }

    override fun setWeb2WaveUserId(userId: String) {
        sharedPreferences.edit {
            putString(WEB2WAVE_USER_ID, userId)
        }
    }

    override fun surveyCompleted() {
        sharedPreferences.edit {
            putBoolean(IS_SURVEY_COMPLETED, true)
        }
    }

    /**
     * The key is the enum constant's name plus "_score", so a constant named A reads "A_score";
     * renaming a GameType constant makes its saved score read as 0.
     */
    override fun getGameScore(gameType: GameType): Int {
        return sharedPreferences.getInt(gameType.name + GAME_SCORE, 0)
    }

    override fun setGameScore(gameType: GameType, score: Int) {
        sharedPreferences.edit {
            putInt(gameType.name + GAME_SCORE, score)
        }
    }

    /**
     * Levels start at 1 rather than 0 when nothing has been saved for this game type.
     */
    override fun getGameLevel(gameType: GameType): Int {
        return sharedPreferences.getInt(gameType.name + GAME_LEVEL, 1)
    }

    override fun setGameLevel(gameType: GameType, level: Int) {
        sharedPreferences.edit {
            putInt(gameType.name + GAME_LEVEL, level)
        }
    }

    /**
     * Returns the seconds left in a window of the given length, counted from the stored start;
     * with no positive start saved, the full window is returned. Example: seconds = 600 and a
     * start 90,000 ms ago gives (600,000 − 90,000) / 1000 = 510. The result drops below zero once
     * the window has passed.
     */
    override fun getLimitedOfferRemainingSeconds(seconds: Int): Int {
        val timestamp = getLimitedOfferTimestamp()
        if (timestamp > 0) {
            return ((seconds * 1000 - (System.currentTimeMillis() - timestamp)) / 1000).toInt()
        }
        return seconds
    }

    /**
     * -1 marks an offer that has not started.
     */
    private fun getLimitedOfferTimestamp(): Long {
        return sharedPreferences.getLong(LIMITED_OFFER_TIMESTAMP, -1)
    }

    /**
     * Zero or a negative value is always written, which clears the start so the next positive
     * timestamp is accepted.
     */
    override fun setLimitedOfferTimestamp(timestamp: Long) {
        val oldTimestamp = getLimitedOfferTimestamp()

        // An already stored offer start is never overwritten by a new positive timestamp
        if (timestamp > 0 && oldTimestamp > 0) {
            return
        }

        sharedPreferences.edit {
            putLong(LIMITED_OFFER_TIMESTAMP, timestamp)
        }
    }

    /**
     * Both arguments must be ISO-8601 instants, or Instant.parse throws. The span is counted in
     * whole days, truncated, and the first tier it reaches from the top wins: 31 days gives the
     * monthly pair, 1500 and 400 unless overridden. Spans under 7 days, or negative ones, give (0,
     * 0).
     */
    override fun getReward(startsAt: String, expiresAt: String): Pair<Int, Int> {
        val beginning = Instant.parse(startsAt)
        val expiration = Instant.parse(expiresAt)
        val days = ChronoUnit.DAYS.between(beginning, expiration)
        if (days >= 365) {
            // These literal keys are the ones setReward can override, so a RewardType name must
            // match one exactly to change a tier.
            val instant = sharedPreferences.getInt("YEARLY_INSTANT_REWARD", 3000)
            val periodic = sharedPreferences.getInt("YEARLY_PERIODIC_REWARD", 200)
            return Pair(instant, periodic)
        }
        if (days >= 30) {
            val instant = sharedPreferences.getInt("MONTHLY_INSTANT_REWARD", 1500)
            val periodic = sharedPreferences.getInt("MONTHLY_PERIODIC_REWARD", 400)
            return Pair(instant, periodic)
        }
        if (days >= 7) {
            val instant = sharedPreferences.getInt("WEEKLY_INSTANT_REWARD", 1000)
            val periodic = sharedPreferences.getInt("WEEKLY_PERIODIC_REWARD", 800)
            return Pair(instant, periodic)
        }
        return Pair(0, 0)
    }

    override fun setReward(rewardType: RewardType, reward: Int) {
        sharedPreferences.edit {
            putInt(rewardType.name, reward)
        }
    }

    /**
     * Unlike the other flags, advertising stays on until it is explicitly disabled.
     */
    override fun isAdvertisingEnabled(): Boolean = sharedPreferences.getBoolean(IS_ADVERTISING_ENABLED, true)

    override fun setAdvertisingEnabled(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(IS_ADVERTISING_ENABLED, value)
        }
    }

    override fun getNewLocalization(): Boolean = sharedPreferences.getBoolean(NEW_LOCALIZATION, false)

    override fun setNewLocalization(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(NEW_LOCALIZATION, value)
        }
    }

    override fun getTokenSubscriptionId(): String? =
        sharedPreferences.getString(TOKEN_SUBSCRIPTION_ID, null)

    override fun setTokenSubscriptionId(subscriptionId: String) {
        sharedPreferences.edit { putString(TOKEN_SUBSCRIPTION_ID, subscriptionId) }
    }

    override fun isCancellationNotificationsScheduled(): Boolean = sharedPreferences.getBoolean(CANCELLATION_NOTIFICATIONS_SCHEDULED, false)

    override fun setCancellationNotificationsScheduled(value: Boolean) {
        sharedPreferences.edit { putBoolean(CANCELLATION_NOTIFICATIONS_SCHEDULED, value) }
    }

    override fun getChatStyleId(): String? =
        sharedPreferences.getString(CHAT_STYLE_ID, null)

    override fun setChatStyleId(styleId: String) {
        sharedPreferences.edit { putString(CHAT_STYLE_ID, styleId) }
    }

    /**
     * No increment exists here; raising the count takes a get followed by a set.
     */
    override fun getChatTranslationCount(): Int = sharedPreferences.getInt(CHAT_TRANSLATION_COUNT, 0)

    override fun setChatTranslationCount(value: Int) {
        sharedPreferences.edit { putInt(CHAT_TRANSLATION_COUNT, value) }
    }

    override fun hasSeenChatCoachMark(): Boolean =
        sharedPreferences.getBoolean(CHAT_COACH_MARK_SEEN, false)

    /**
     * This class has no way to clear the flag, so once set the coach mark stays marked as seen.
     */
    override fun setSeenChatCoachMark() {
        sharedPreferences.edit { putBoolean(CHAT_COACH_MARK_SEEN, true) }
    }

    override fun hasSeenStyleCoachMark(): Boolean =
        sharedPreferences.getBoolean(STYLE_COACH_MARK_SEEN, false)

    override fun setSeenStyleCoachMark() {
        sharedPreferences.edit { putBoolean(STYLE_COACH_MARK_SEEN, true) }
    }

    /**
     * Changing any of these strings orphans values already saved on devices under the old key.
     */
    private companion object {
        const val IS_SUBSCRIBED = "is_subscribed"
        const val IS_SURVEY_COMPLETED = "is_survey_completed"
        const val WEB2WAVE_USER_ID = "web2wave_user_id"
        const val GAME_SCORE = "_score"
        const val GAME_LEVEL = "_level"
        const val LIMITED_OFFER_TIMESTAMP = "limited_offer_timestamp"
        const val IS_ADVERTISING_ENABLED = "is_advertising_enabled"
        const val NEW_LOCALIZATION = "new_localization"
        const val TOKEN_SUBSCRIPTION_ID = "token_subscription_id"
        const val CANCELLATION_NOTIFICATIONS_SCHEDULED = "cancellation_notifications_scheduled"
        const val CHAT_STYLE_ID = "chat_style_id"
        const val CHAT_TRANSLATION_COUNT = "chat_translation_count"
        const val CHAT_COACH_MARK_SEEN = "chat_coach_mark_seen"
        const val STYLE_COACH_MARK_SEEN = "style_coach_mark_seen"
    }
}
