/*
 * Fixed broker objects, each carrying its lowercase name, plus Custom for any other name.
 */
package com.zalronia.skarbsdk.model

sealed class SKBroker(open val name: String) {
    data object Appsflyer : SKBroker("appsflyer")
    data object Adjust : SKBroker("adjust")
    data object Saaapi : SKBroker("saaapi")
    data object Branch: SKBroker("branch")
    data object Facebook: SKBroker("facebook")
    data object SearchAds: SKBroker("searchads")
    /**
     * Custom("adjust") is not equal to Adjust, even though both report the same name.
     */
    data class Custom(override val name: String): SKBroker(name)
}
