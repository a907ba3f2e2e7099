/*
 * Declares a single start entry point for the Amplitude config sync.
 */
package com.zalmelio.cat.translator.domain.bootstrap

interface AmplitudeConfigSyncer {
    fun start()
}
