/*
 * Contract for the SDK starters: a single initialize call that takes the Application.
 */
package com.zalmelio.cat.translator.sdk

import android.app.Application

interface SDKInit {
    fun initialize(app: Application)
}
