/*
 * Declares how billing recovery behavior is bound to an activity.
 */
package com.zalmelio.cat.translator.domain.bootstrap

import androidx.activity.ComponentActivity

interface BillingRecoveryCoordinator {
    fun bindTo(activity: ComponentActivity)
}
