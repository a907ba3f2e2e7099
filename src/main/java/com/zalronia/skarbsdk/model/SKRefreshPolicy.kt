package com.zalronia.skarbsdk.model

/**
 * Controls whether a call may answer from data fetched earlier.
 */
enum class SKRefreshPolicy {

    /*
    * Force fetches data from server every time you call API
    * */
    Always,

    /*
    * Returns cached data if available. Fetches data from server otherwise
    * */
    MemoryCached

}
