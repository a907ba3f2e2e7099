/*
 * Declares a suspending start that takes the launching intent, which may be null.
 */
package com.zalmelio.cat.translator.domain.bootstrap

import android.content.Intent

interface PaywallBootstrapCoordinator {
    suspend fun start(intent: Intent?)
}
