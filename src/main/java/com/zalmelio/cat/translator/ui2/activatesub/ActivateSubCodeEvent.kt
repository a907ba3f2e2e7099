/*
 * The four outcomes the subscription code activation flow can signal, as a sealed set.
 */
package com.zalmelio.cat.translator.ui2.activatesub

sealed interface ActivateSubCodeEvent {
    data object Activated : ActivateSubCodeEvent
    data object InvalidCode : ActivateSubCodeEvent
    data object CodeResent : ActivateSubCodeEvent
    data object ResendFailed : ActivateSubCodeEvent

}
