/*
 * Three composable effects tie background work to the screen's lifecycle. Each starts one
 * coroutine keyed on the lifecycle owner and, through repeatOnLifecycle, runs its body only while
 * the owner is RESUMED, cancelling it on pause and starting it afresh on resume. One turns paywall
 * requests from a bus into paywall openings, one turns navigation commands into NavController
 * calls, and one posts a local notification once permission to notify is granted.
 */
package com.zalmelio.cat.translator.ui.components

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import com.zalmelio.cat.translator.R
import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.domain.paywall.PaywallCache
import com.zalmelio.cat.translator.domain.paywall.PaywallDisplayRules
import com.zalmelio.cat.translator.domain.paywall.PaywallNavigationBus
import com.zalmelio.cat.translator.domain.subscription.SubscriptionStateRepository
import com.zalmelio.cat.translator.navigation.NavigationCommand
import com.zalmelio.cat.translator.navigation.NavigationManagerContract
import com.zalmelio.cat.translator.openPaywall
import com.zalmelio.cat.translator.service.NotificationHelper
import org.koin.compose.koinInject

@Composable
fun PushPaywallCollector(
    navController: NavController
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val bus = koinInject<PaywallNavigationBus>()
    val appConfigRepository = koinInject<AppConfigRepository>()
    val subscriptionStateRepository = koinInject<SubscriptionStateRepository>()
    val paywallCache = koinInject<PaywallCache>()
    val paywallDisplayRules = koinInject<PaywallDisplayRules>()

    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Collection stops when the owner drops below RESUMED and begins a new collect when it
            // resumes.
            bus.requests.collect { context ->
                val normalized = context ?: "main"
                val shown = openPaywall(
                    normalized,
                    appConfigRepository,
                    subscriptionStateRepository,
                    paywallCache,
                    paywallDisplayRules,
                    navController
                )
                // The canceled-subscription flag is set only when openPaywall returns true for
                // that exact context. For example, a null or "main" request never sets it.
                if (shown && normalized == "subscription_canceled") {
                    bus.setSubCanceledOpened(true)
                }
            }
        }
    }
}

@Composable
fun NavigationCommandCollector(
    navController: NavController
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val navigationManager = koinInject<NavigationManagerContract>()

    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            navigationManager.commands.collect { command ->
                when (command) {
                    is NavigationCommand.Navigate -> navController.navigate(command.route)
                    // The Boolean result of popBackStack is ignored.
                    NavigationCommand.Back -> navController.popBackStack()
                    // Pops every entry above the start destination, and false keeps the start
                    // destination itself on the stack.
                    NavigationCommand.PopToRoot -> navController.popBackStack(
                        navController.graph.startDestinationId,
                        false
                    )
                }
            }
        }
    }
}

@Composable
fun NotificationOnEnterEffect(activity: Activity) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberSaveable keeps this flag across recreation such as rotation, so the notification is
    // posted at most once per saved state rather than on each resume.
    var hasRequestedNotificationPermission by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Once the flag is set, each later resume returns immediately.
            if (hasRequestedNotificationPermission) return@repeatOnLifecycle
            // If permission is not granted, nothing is posted and the flag stays false, so this
            // check repeats on every resume until permission is granted.
            val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            if (granted) {
                hasRequestedNotificationPermission = true
                NotificationHelper.showLocalNotification(
                    activity,
                    activity.resources.getString(R.string.push_title),
                    activity.resources.getString(R.string.push_body),
                    true
                )
            }
        }
    }
}
