/*
 * Registers a deep link listener with AppsFlyer and then starts the SDK. Found links go to the
 * Web2Wave handler, and any user id it returns is saved in preferences and reported to analytics.
 */
package com.zalmelio.cat.translator.domain.bootstrap

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.zalmelio.cat.translator.data.repository.PreferencesRepository
import com.zalmelio.cat.translator.domain.web2wave.Web2WaveDeepLinkHandler
import com.zalmelio.cat.translator.service.AmplitudeManager
import java.util.concurrent.atomic.AtomicBoolean

class AppsFlyerDeepLinkCoordinatorImpl(
    private val applicationContext: Context,
    private val web2WaveDeepLinkHandler: Web2WaveDeepLinkHandler,
    private val preferencesRepository: PreferencesRepository,
    private val amplitudeManager: AmplitudeManager,
) : AppsFlyerDeepLinkCoordinator {

    private val started = AtomicBoolean(false)

    override fun start() {
        // This guard makes sure the subscription and SDK start happen only once per instance, even
        // when start is called concurrently.
        if (!started.compareAndSet(false, true)) return
        AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
            if (result.status == DeepLinkResult.Status.FOUND) {
                val deepLink = result.deepLink ?: return@subscribeForDeepLink
                val user = web2WaveDeepLinkHandler.handle(deepLink) ?: return@subscribeForDeepLink
                // The callback does nothing when the status is not FOUND, the link is null, the
                // handler returns null, or the user id is null; the email goes along with the id.
                user.userId?.let {
                    preferencesRepository.setWeb2WaveUserId(it)
                    amplitudeManager.onWebUserIdentified(it, user.email)
                }
            }
        }
        // This runs after subscribeForDeepLink, so the listener is registered before the SDK
        // starts.
        AppsFlyerLib.getInstance().start(applicationContext)
    }
}
