/*
 * Keeps one CoinsState that two sources write into. A per-user stream sums video costs, image
 * costs and transaction rewards, while the profile paths set coins from purchases. start launches
 * both collectors in appScope, and only the first call does so. handleProfile stores the profile
 * and recomputes coins if a general config is already loaded. The config collector reuses the
 * stored profile, so coins follow whichever of profile or config arrives last.
 */
package com.zalmelio.cat.translator.domain.coins

import com.adapty.models.AdaptyProfile
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.domain.config.UserSessionRepository
import com.zalmelio.cat.translator.domain.content.ImagesLiveRepository
import com.zalmelio.cat.translator.domain.content.TransactionsLiveRepository
import com.zalmelio.cat.translator.domain.content.VideosLiveRepository
import com.zalmelio.cat.translator.data.firestore.document.Transaction
import com.zalmelio.cat.translator.data.firestore.document.calculateTotalReward
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class CoinsRepositoryImpl(
    private val coinsCalculator: CoinsCalculator,
    private val appConfig: AppConfigRepository,
    private val userSession: UserSessionRepository,
    private val videosLive: VideosLiveRepository,
    private val imagesLive: ImagesLiveRepository,
    private val transactionsLive: TransactionsLiveRepository,
    private val appScope: CoroutineScope,
) : CoinsRepository {

    /**
     * Holds CoinsState defaults until a collector or handleProfile writes to it.
     */
    private val _state = MutableStateFlow(CoinsState())
    override val state: StateFlow<CoinsState> = _state.asStateFlow()

    /**
     * Guards start so repeated calls don't launch duplicate collectors.
     */
    private val started = AtomicBoolean(false)

    /**
     * Volatile so a profile written by handleProfile is visible to the config collector running in
     * appScope.
     */
    @Volatile private var lastProfile: AdaptyProfile? = null

    override fun start() {
        // compareAndSet lets only the first caller through, even when calls race.
        if (!started.compareAndSet(false, true)) return

        // Aggregate video/image/transaction costs for the current user
        userSession.userId
            .filterNotNull()
            .flatMapLatest { userId ->
                combine(
                    videosLive.videos(userId),
                    imagesLive.images(userId),
                    transactionsLive.transactions(userId),
                ) { videos, images, transactions ->
                    Triple(
                        videos.sumOf { it.cost },
                        images.sumOf { it.cost },
                        transactions.sumOf { tx: Transaction -> tx.calculateTotalReward() },
                    )
                }
            }
            .onEach { (videos, images, transactions) ->
                _state.update {
                    // Leaves coins untouched; only the profile paths write it.
                    it.copy(
                        spentOnVideos = videos,
                        spentOnImages = images,
                        earnedOnTransactions = transactions,
                    )
                }
            }
            .launchIn(appScope)

        // distinctUntilChanged skips emissions whose general config is unchanged; null general
        // configs are then dropped, so coins keep their last value.
        appConfig.config
            .map { it.generalConfig }
            .distinctUntilChanged()
            .filterNotNull()
            .onEach { general ->
                // The profile is read inside update, so a total from an older profile never
                // replaces the one that handleProfile wrote meanwhile.
                _state.update { state ->
                    lastProfile?.let { p ->
                        val fromProfile = coinsCalculator.computeFromProfile(p, general)
                        // Example: purchases worth 100 and 50 in the config give coins of 150.
                        state.copy(coins = fromProfile.values.sum())
                    } ?: state
                }
            }
            .launchIn(appScope)
    }

    override fun handleProfile(profile: AdaptyProfile) {
        lastProfile = profile
        // Without a general config yet, only lastProfile is stored; once start has run, the config
        // collector computes coins when a config arrives.
        appConfig.config.value.generalConfig?.let { general ->
            val fromProfile = coinsCalculator.computeFromProfile(profile, general)
            val total = fromProfile.values.sum()
            _state.update { it.copy(coins = total) }
        }
    }
}
