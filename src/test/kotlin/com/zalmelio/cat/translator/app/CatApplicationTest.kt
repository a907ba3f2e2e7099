package com.zalmelio.cat.translator.app

import androidx.lifecycle.SavedStateHandle
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyProfile.AccessLevel
import com.zalmelio.cat.translator.domain.subscription.SubscriptionState
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.ui.game.GameType
import com.zalmelio.cat.translator.ui.game.PlayGameDestination
import com.zalmelio.cat.translator.ui.game.PlayGameViewModel
import com.zalmelio.cat.translator.ui.profile.ProfileEditDestination
import com.zalmelio.cat.translator.ui.profile.ProfileEditViewModel
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingContainerViewModel
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingFlow
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingPlacements
import com.zalmelio.cat.translator.ui2.paywall.PaywallChainPlacements
import com.zalmelio.cat.translator.ui2.paywall.PaywallContainerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/**
 * Its own sandbox (looper mode): the SDK singletons this start initialises stay out of other test classes.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CatApplicationTest {
    @After
    fun tearDown() {
        stopKoin()
        Adapty.profile = AdaptyProfile(emptyMap(), emptyMap(), emptyMap())
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun startsKoinAndEveryDefinitionOfAllModulesResolves() {
        assertTrue(RuntimeEnvironment.getApplication() is CatApplication)
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // view models that take caller parameters get them as their screens and routes pass them
        val callerParameters = mapOf(
            PaywallContainerViewModel::class to parametersOf(PaywallChainPlacements("main")),
            OnboardingContainerViewModel::class to parametersOf(OnboardingFlow.A, OnboardingPlacements()),
            ProfileEditViewModel::class to parametersOf(SavedStateHandle(mapOf(ProfileEditDestination.catIdArg to 1))),
            PlayGameViewModel::class to parametersOf(SavedStateHandle(mapOf(PlayGameDestination.gameTypeArg to GameType.entries.first()))),
        )
        val unresolved = definitions.filter { def ->
            val parameters = callerParameters[def.primaryType] ?: parametersOf(SavedStateHandle())
            runCatching { koin.get<Any>(def.primaryType, def.qualifier) { parameters } }.isFailure
        }
        assertTrue("unresolved: ${unresolved.map { it.primaryType.simpleName }}", unresolved.isEmpty())
    }

    /** Sets the profile and waits (up to 5 s) for the state to settle on [expected]; start-up updates may come first. */
    private fun assertStateAfter(expected: SubscriptionState, vararg levels: Pair<String, AccessLevel>) {
        val repository = GlobalContext.get().get<SubscriptionStateRepository>()
        Adapty.profile = AdaptyProfile(mapOf(*levels), emptyMap(), emptyMap())
        val deadline = System.currentTimeMillis() + 5_000
        while (repository.state.value != expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            Adapty.profile = Adapty.profile // a start-up update handled after ours would win: tell again
        }
        assertEquals(expected, repository.state.value)
    }

    @Test
    fun subscriptionStateFollowsTheProfilesAccessLevels() {
        // a trial on the app-store level that will not renew: subscribed, canceled, no chat styles yet
        assertStateAfter(
            SubscriptionState(isSubscribed = true, isAdaptySubscribed = true, isTrialCanceled = true),
            "premium" to AccessLevel(isActive = true, willRenew = false, activeIntroductoryOfferType = "free_trial"),
        )
        // the web level renews and grants games and chat styles
        assertStateAfter(
            SubscriptionState(true, true, hasGamesAccess = true, hasChatStylesAccess = true, isTrialCanceled = false, willRenew = true),
            "premium_web" to AccessLevel(isActive = true, willRenew = true, activeIntroductoryOfferType = null),
        )
        // an expired level grants nothing
        assertStateAfter(
            SubscriptionState(),
            "premium" to AccessLevel(isActive = false, willRenew = false, activeIntroductoryOfferType = null),
        )
    }
}
