/*
 * Shows the splash screen and, in a one-time effect, decides where to send the user. The effect
 * logs the view and checks whether the user is returning. It then runs three jobs at once: a
 * progress animation, a minimum-duration timer and config loading. After the timer and the loading
 * both finish, it opens the update screen, the main screen or onboarding. The saved didNavigate
 * flag keeps a rerun of the effect from navigating a second time. PalmIcon draws the white
 * decorative icons on either side of the headline.
 */
package com.zalmelio.cat.translator.ui.splash

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.adapty.utils.seconds
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.data.repository.AmplitudeRepository
import com.zalmelio.cat.translator.data.repository.Event
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.domain.config.LocalizationStateRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallLoader
import com.zalmelio.cat.translator.domain.paywall.PaywallPrefetcher
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.fontFamily
import com.zalmelio.cat.translator.setOnDarkSystemBars
import com.zalmelio.cat.translator.ui.adapty.model.OnboardingConfigModel
import com.zalmelio.cat.translator.ui.components.appString
import com.zalmelio.cat.translator.ui.theme.AppColor
import com.zalmelio.cat.translator.ui2.onboarding.OnboardingFlow
import com.google.gson.Gson
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.compose.koinInject

/**
 * Lower bound on how long the splash stays up; it equals the 100 × 15 ms progress animation, so
 * the bar fills at about the time this timer ends.
 */
private const val MIN_SPLASH_DURATION_MS = 1500L
private const val SPLASH_CONFIG_TIMEOUT_MS = 10_000L   // максимум очікування конфігу онбордингу

@Composable
fun SplashScreen(
    preferencesRepository: PreferencesRepository,
    openOnboardingContainer: (flow: OnboardingFlow) -> Unit,
    openMainScreen: () -> Unit,
    openUpdateScreen: () -> Unit,
) {
    // The cast throws when there is no current activity or it is not a ComponentActivity; the
    // effect needs it to call setOnDarkSystemBars.
    val activity = LocalActivity.current as ComponentActivity
    val amplitudeRepository = koinInject<AmplitudeRepository>()
    val paywallLoader = koinInject<PaywallLoader>()
    val paywallPrefetcher = koinInject<PaywallPrefetcher>()
    val localizationStateRepository = koinInject<LocalizationStateRepository>()
    val subscriptionStateRepository = koinInject<SubscriptionStateRepository>()
    // Read through a delegate, so the effect sees the value the flow holds at the moment it
    // checks, not a snapshot from the first composition.
    val subscriptionState by subscriptionStateRepository.state.collectAsStateWithLifecycle()
    val appConfigRepository = koinInject<AppConfigRepository>()
    // Read only after the wait, so a config that arrives during the splash still decides whether
    // the update screen is shown.
    val appConfig by appConfigRepository.config.collectAsStateWithLifecycle()

    // Plain remember, so after recreation the bar starts again from 0 together with the restarted
    // effect.
    val progress = remember { mutableFloatStateOf(0f) }
    // rememberSaveable keeps this flag across activity recreation, so an effect restarted after
    // navigation skips the navigation block.
    var didNavigate by rememberSaveable { mutableStateOf(false) }

    // Keyed on Unit, so it starts once when the screen enters composition; leaving composition
    // cancels it and every coroutine launched inside.
    LaunchedEffect(Unit) {
        activity.setOnDarkSystemBars()
        amplitudeRepository.logEvent(Event.splash_view)

        // Один раз на сплеш визначаємо "повертається" — купив / пройшов опитування /
        // має Web2Wave-користувача (тоді йдемо далі у MainScreen) чи новий (потрібен онбординг).
        // Рішення після цього НЕ перезраховується.
        val isReturningUser = subscriptionState.isSubscribed ||
                preferencesRepository.isSurveyCompleted() ||
                preferencesRepository.getWeb2WaveUserId() != null

        // coroutineScope does not return until all its children finish, the progress animation
        // included; navigation itself runs inside the scope once the timer and loading are done.
        coroutineScope {
            // Анімація прогресу ~1,5 с (100 кроків × 15 мс).
            launch {
                repeat(100) {
                    // it runs from 0 to 99, so the bar moves from 0.01 to 1.0 in steps of 0.01.
                    progress.floatValue = (it + 1) / 100f
                    delay(15)
                }
            }
            // Runs alongside initialization, so the total wait is the longer of the two: loading
            // in 600 ms still waits 1500 ms, while loading in 3 s waits 3 s.
            val minDuration = async { delay(MIN_SPLASH_DURATION_MS) }

            // Both branches complete it with OnboardingFlow.B, so the await after awaitAll returns
            // at once.
            val flowDeferred = CompletableDeferred<OnboardingFlow>()

            // Спершу GENERAL_CONFIG, потім (для нового користувача) конфіг онбордингу —
            // максимум до SPLASH_CONFIG_TIMEOUT_MS. Флоу в будь-якому разі — OnboardingFlow.B.
            val initialization = async {
                // The result is not used here; this load runs before the returning-user check and
                // is not covered by SPLASH_CONFIG_TIMEOUT_MS.
                paywallLoader.load("GENERAL_CONFIG", 8.seconds)

                if (isReturningUser) {
                    flowDeferred.complete(OnboardingFlow.B)
                } else {
                    // On timeout the block returns null and setNewLocalization is not called; the
                    // flow is still completed just below.
                    withTimeoutOrNull(SPLASH_CONFIG_TIMEOUT_MS) {
                        val pd = paywallLoader.load("onboarding", 8.seconds)
                        // A null payload makes Gson return null, and malformed JSON is caught here
                        // and turned into null, so a bad config never stops the splash.
                        val config = runCatching {
                            Gson().fromJson(pd?.paywallRemoteConfig, OnboardingConfigModel::class.java)
                        }.getOrNull()
                        // The == true check turns a missing config or a missing field into false.
                        localizationStateRepository.setNewLocalization(config?.new_localization == true)
                    }
                    flowDeferred.complete(OnboardingFlow.B)
                }
            }
            // If either load throws, awaitAll rethrows, the scope is cancelled and no navigation
            // takes place.
            awaitAll(minDuration, initialization)
            val flow = flowDeferred.await()

            // Runs only for new users, after the flow is known and before onboarding opens.
            if (!isReturningUser) {
                // Префетч обраного флоу онбордингу.
                paywallPrefetcher.prefetchOnboarding(flow)
            }

            if (!didNavigate) {
                when {
                    // The update screen wins over both other targets: a returning user who has
                    // shouldShowUpdateScreen set still lands here.
                    appConfig.shouldShowUpdateScreen -> {
                        didNavigate = true
                        openUpdateScreen()
                    }
                    isReturningUser -> {
                        didNavigate = true
                        openMainScreen()
                    }
                    else -> {
                        didNavigate = true
                        openOnboardingContainer(flow)
                    }
                }
            }
        }
    }

    // The cropped background fills the screen, and the content column is pinned to the bottom
    // centre.
    Box(Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(R.drawable.img_splash_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A fixed 132 sdp text column sits between a left and a right palm icon.
            Row(verticalAlignment = Alignment.CenterVertically) {
                PalmIcon(R.drawable.ic_splash_left)
                Column(
                    Modifier.width(132.sdp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val redHat = fontFamily(R.font.red_hat_display_black)
                    Text(
                        "🏆", fontSize = 28.ssp, fontFamily = redHat,
                        textAlign = TextAlign.Center, lineHeight = 28.ssp,
                    )
                    Text(
                        "5 000 000+", color = Color.White, fontSize = 19.ssp,
                        fontFamily = redHat, textAlign = TextAlign.Center, lineHeight = 19.ssp,
                    )
                    Spacer(Modifier.height(3.sdp))
                    Text(
                        appString(R.string.splash_translated_meow), color = Color.White,
                        fontSize = 12.ssp, fontFamily = fontFamily(R.font.red_hat_display),
                        textAlign = TextAlign.Center, lineHeight = 12.ssp,
                    )
                    Spacer(Modifier.height(3.sdp))
                    Image(
                        painter = painterResource(R.drawable.ic_splash_stars),
                        contentDescription = null, modifier = Modifier.width(90.sdp),
                    )
                }
                PalmIcon(R.drawable.ic_splash_right)
            }
            Spacer(Modifier.height(48.sdp))
            // Progress is passed as a lambda, so the indicator reads the float state itself when
            // it draws.
            LinearProgressIndicator(
                progress = { progress.floatValue },
                modifier = Modifier.width(216.sdp).height(10.sdp),
                color = AppColor.FF_683CE4,
                trackColor = AppColor.A70_2B2148,
                strokeCap = StrokeCap.Round,
            )
            Spacer(Modifier.height(63.sdp))
        }
    }
}

/**
 * Draws a decorative icon 82 sdp high, tinted white, with no content description so that
 * accessibility services skip it.
 */
@Composable
private fun PalmIcon(drawableRes: Int) {
    Icon(
        painter = painterResource(drawableRes),
        contentDescription = null,
        modifier = Modifier.height(82.sdp),
        tint = Color.White,
    )
}
