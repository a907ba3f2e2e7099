/*
 * Sends analytics events to Amplitude, fetching the client through the provider on every call.
 */
package com.zalmelio.cat.translator.data.repository

import com.amplitude.android.Amplitude
import com.amplitude.core.events.EventOptions

class AmplitudeRepository(
    private val amplitudeProvider: () -> Amplitude?,
) {

    /**
     * A null client drops the event silently.
     */
    fun logEvent(event: Event, params: Map<String, Any>? = null, options: EventOptions? = null) {
        amplitudeProvider()?.track(event.name, params, options)
    }
}
