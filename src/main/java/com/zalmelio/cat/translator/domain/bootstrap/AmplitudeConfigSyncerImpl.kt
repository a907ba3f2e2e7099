/*
 * Launches one collector in the app scope that forwards the amplitude section of the general
 * config to the manager whenever it changes.
 */
package com.zalmelio.cat.translator.domain.bootstrap

import com.zalmelio.cat.translator.domain.config.AppConfigRepository
import com.zalmelio.cat.translator.service.AmplitudeManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Keep Amplitude config in sync with the app config.
 */
class AmplitudeConfigSyncerImpl(
    private val appConfigRepository: AppConfigRepository,
    private val amplitudeManager: AmplitudeManager,
    private val appScope: CoroutineScope,
) : AmplitudeConfigSyncer {

    private val started = AtomicBoolean(false)

    override fun start() {
        // compareAndSet turns repeated or concurrent start calls into no-ops, so only one
        // collector is launched per instance.
        if (!started.compareAndSet(false, true)) return
        appScope.launch {
            // Null general configs are skipped and equal consecutive values are dropped, so
            // setConfig runs only on a change; collection lasts as long as appScope.
            appConfigRepository
                .config
                .map { it.generalConfig }
                .filterNotNull()
                .distinctUntilChanged()
                .collect { general -> amplitudeManager.setConfig(general.amplitude) }
        }
    }
}
