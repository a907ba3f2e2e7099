/*
 * Holds compile-time boolean switches; isDebug in Extensions.kt returns DEBUG directly.
 */
package com.zalmelio.cat.translator

/**
 * Build variant flags.
 */
object BuildSettings {
    const val DEBUG = true
    const val FULL_ACCESS = false
    const val DISABLE_AD = false
}
