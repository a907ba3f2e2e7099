/*
 * Declares getters and setters for app-wide preferences: one-way flags for the survey and coach
 * marks, subscription and advertising state, reward amounts per RewardType, per-game score and
 * level, chat style and translation count, and limited-offer timing.
 */
package com.zalmelio.cat.translator.data.repository

import com.zalmelio.cat.translator.ui.game.GameType

interface PreferencesRepository {
    /**
     * Six reward kinds, one instant and one periodic for each of weekly, monthly and yearly, each
     * written through setReward.
     */
    enum class RewardType {
        WEEKLY_INSTANT_REWARD,
        WEEKLY_PERIODIC_REWARD,
        MONTHLY_INSTANT_REWARD,
        MONTHLY_PERIODIC_REWARD,
        YEARLY_INSTANT_REWARD,
        YEARLY_PERIODIC_REWARD,
    }

    fun setNewLocalization(value: Boolean)

    fun getNewLocalization(): Boolean

    fun setTokenSubscriptionId(subscriptionId: String)

    fun getTokenSubscriptionId(): String?

    fun isSurveyCompleted(): Boolean

    /**
     * Takes no argument, so the survey flag can be set but never cleared through this interface;
     * the coach-mark setters work the same way.
     */
    fun surveyCompleted()

    fun isAdvertisingEnabled(): Boolean

    fun setAdvertisingEnabled(enabled: Boolean)

    fun setSubscribed(isSubscribed: Boolean)

    fun isSubscribed(): Boolean

    fun setReward(rewardType: RewardType, reward: Int)

    fun getReward(startsAt: String, expiresAt: String): Pair<Int, Int>

    fun hasSeenStyleCoachMark(): Boolean

    fun setSeenStyleCoachMark()

    fun hasSeenChatCoachMark(): Boolean

    fun setSeenChatCoachMark()

    /**
     * Score and level are stored separately for each GameType.
     */
    fun getGameScore(gameType: GameType): Int

    fun getGameLevel(gameType: GameType): Int

    fun setGameScore(gameType: GameType, score: Int)

    fun setGameLevel(gameType: GameType, level: Int)

    fun getWeb2WaveUserId(): String?

    fun setWeb2WaveUserId(userId: String)

    fun getChatStyleId(): String?

    fun setChatStyleId(styleId: String)

    fun getChatTranslationCount(): Int

    fun setChatTranslationCount(count: Int)

    fun getLimitedOfferRemainingSeconds(seconds: Int): Int

    /**
     * The default is evaluated at each call, so omitting it stamps the current time in
     * milliseconds.
     */
    fun setLimitedOfferTimestamp(timestamp: Long = System.currentTimeMillis())

    fun isCancellationNotificationsScheduled(): Boolean

    fun setCancellationNotificationsScheduled(scheduled: Boolean)
}
