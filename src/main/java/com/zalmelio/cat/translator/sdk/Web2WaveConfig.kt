/*
 * Holds Web2Wave constants; API_KEY is the default key that Web2WaveInit uses.
 */
package com.zalmelio.cat.translator.sdk

object Web2WaveConfig {
    const val API_KEY = "YOUR_WEB2WAVE_API_KEY"
    const val DOMAIN = "funnel.example"
}
