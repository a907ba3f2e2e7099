/*
 * Declares a single start entry point for AppsFlyer deep link handling.
 */
package com.zalmelio.cat.translator.domain.bootstrap

interface AppsFlyerDeepLinkCoordinator {
    fun start()
}
