package com.zalmelio.cat.translator.ui2.activatesub

/** Navigation destination for the Activate Subscription email entry screen. */
object ActivateSubEmailDestination {
    const val route = "activate_sub_email"
}
