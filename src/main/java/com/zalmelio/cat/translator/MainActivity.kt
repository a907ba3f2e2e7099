/*
 * The single activity that hosts the Compose UI. On creation it hands itself to the billing
 * recovery and ad services and asks for notification permission only from non-subscribers. It then
 * builds the content: it starts the auth, deep-link and paywall bootstrappers once and shows the
 * navigation host with the current localization provided. Later intents to the running activity
 * that carry the paywall flag are forwarded to the paywall navigation bus.
 */
package com.zalmelio.cat.translator

import android.app.ComponentCaller
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.bootstrap.AppsFlyerDeepLinkCoordinator
import com.zalmelio.cat.translator.domain.bootstrap.AuthBootstrapper
import com.zalmelio.cat.translator.domain.bootstrap.BillingRecoveryCoordinator
import com.zalmelio.cat.translator.domain.bootstrap.PaywallBootstrapCoordinator
import com.zalmelio.cat.translator.domain.config.LocalizationStateRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.service.AdMobService
import com.zalmelio.cat.translator.service.NotificationHelper
import com.zalmelio.cat.translator.ui.components.NavigationCommandCollector
import com.zalmelio.cat.translator.ui.components.NotificationOnEnterEffect
import com.zalmelio.cat.translator.ui.components.PushPaywallCollector
import com.zalmelio.cat.translator.ui.components.LocalNewLocalization
import com.zalmelio.cat.translator.ui.theme.CatTranslatorTheme
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {

    /**
     * Each dependency is resolved lazily by Koin on first access, so nothing is created before the
     * property is read.
     */
    private val preferencesRepository: PreferencesRepository by inject()
    private val localizationState: LocalizationStateRepository by inject()
    private val adMobService: AdMobService by inject()
    private val paywallNavigationBus: PaywallNavigationBus by inject()
    private val authBootstrapper: AuthBootstrapper by inject()
    private val appsFlyerDeepLink: AppsFlyerDeepLinkCoordinator by inject()
    private val paywallBootstrap: PaywallBootstrapCoordinator by inject()
    private val billingRecovery: BillingRecoveryCoordinator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnBrightSystemBars()

        // Both services get this activity instance before setContent runs.
        billingRecovery.bindTo(this)
        adMobService.setActivity(this)

        // Subscribers are never prompted from here; only a false result from isSubscribed triggers
        // the request.
        if (!preferencesRepository.isSubscribed()) {
            NotificationHelper.requestNotificationPermission(this)
        }

        setContent {
            CatTranslatorTheme {
                // Keyed on Unit, this block runs once when the composition first starts, not on
                // recomposition. It runs again only if the activity is recreated.
                LaunchedEffect(Unit) {
                    authBootstrapper.start()
                     appsFlyerDeepLink.start()
                     // Reads the intent current at composition start, normally the launch intent.
                     paywallBootstrap.start(intent)
                }
                val navController = rememberNavController()
                // Collection pauses while the lifecycle is below STARTED, and each new value
                // recomposes the provider below.
                val newLocalization by localizationState.newLocalization.collectAsStateWithLifecycle()
                CompositionLocalProvider(LocalNewLocalization provides newLocalization) {
                    CatTranslatorNavHost(
                        navController = navController,
                        preferencesRepository = preferencesRepository,
                        adMobService = adMobService
                    )
                }
                // The nav host and both collectors share one navController, so their navigation
                // acts on the same back stack.
                PushPaywallCollector(navController = navController)
                NavigationCommandCollector(navController = navController)

                NotificationOnEnterEffect(activity = this)
            }
        }
    }

    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        // Replacing the stored intent means later reads of intent see this one. The bootstrap
        // effect has already run, so it does not see it.
        setIntent(intent)
        // A missing extra counts as false, so plain relaunches skip the paywall.
        if (intent.getBooleanExtra(IntentKeys.OPEN_PAYWALL, false)) {
            try {
                // Placement that requested the paywall
                val source = intent.getStringExtra(IntentKeys.OPEN_PAYWALL_PLACEMENT)
                // With no placement extra, the !! throws NullPointerException. The catch below
                // only prints it, and no request is sent.
                paywallNavigationBus.request(source!!)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
