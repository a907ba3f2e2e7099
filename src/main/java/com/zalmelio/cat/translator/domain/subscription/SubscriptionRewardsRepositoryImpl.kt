/*
 * Implements the rewards repository as a thin pass-through to PreferencesRepository, which holds
 * every value. saveRewards stores the subscription id and then the instant and periodic rewards of
 * the weekly, monthly and yearly plans, each under its own RewardType key. The readers delegate
 * directly, so their results are whatever preferences currently hold.
 */
package com.zalmelio.cat.translator.domain.subscription

import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.data.repository.PreferencesRepository.RewardType
import com.zalmelio.cat.translator.ui.adapty.model.SubscriptionRewardsModel

class SubscriptionRewardsRepositoryImpl(
    private val preferencesRepository: PreferencesRepository,
) : SubscriptionRewardsRepository {

    /**
     * TokenSubscriptionTransactionWriterImpl reads the saved id back through tokenSubscriptionId
     * to choose which product's transactions it records.
     */
    override fun saveRewards(subscriptionId: String, model: SubscriptionRewardsModel) {
        preferencesRepository.setTokenSubscriptionId(subscriptionId)

        preferencesRepository.setReward(RewardType.WEEKLY_INSTANT_REWARD, model.weekly.instant_reward)
        preferencesRepository.setReward(RewardType.WEEKLY_PERIODIC_REWARD, model.weekly.periodic_reward)
        preferencesRepository.setReward(RewardType.MONTHLY_INSTANT_REWARD, model.monthly.instant_reward)
        preferencesRepository.setReward(RewardType.MONTHLY_PERIODIC_REWARD, model.monthly.periodic_reward)
        preferencesRepository.setReward(RewardType.YEARLY_INSTANT_REWARD, model.yearly.instant_reward)
        preferencesRepository.setReward(RewardType.YEARLY_PERIODIC_REWARD, model.yearly.periodic_reward)
    }

    /**
     * The first value of the pair is the instant reward and the second the periodic one, as the
     * transaction writer maps them.
     */
    override fun getReward(startsAt: String, expiresAt: String): Pair<Int, Int> {
        return preferencesRepository.getReward(startsAt, expiresAt)
    }

    override val tokenSubscriptionId: String?
        get() = preferencesRepository.getTokenSubscriptionId()

    override fun getLimitedOfferRemainingSeconds(seconds: Int): Int {
        return preferencesRepository.getLimitedOfferRemainingSeconds(seconds)
    }
}
