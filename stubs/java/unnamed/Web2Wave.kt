// Stand-in for the Web2Wave SDK (not served on Maven Central): the app only starts it with its API
// key, which it keeps so a run can show it.
package unnamed

object Web2Wave {
    @Volatile
    var apiKey: String? = null
        private set

    fun initWith(apiKey: String) {
        this.apiKey = apiKey
    }
}
