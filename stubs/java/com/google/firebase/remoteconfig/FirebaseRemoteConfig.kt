// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served on Maven
// Central): there is no console to fetch from, so it answers from the values it holds, none unless a
// test puts some in; a missing key reads as "", as in the real SDK.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor() {
    val values = ConcurrentHashMap<String, String>()

    /** Nothing is fetched, so no new values are activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = values[key].orEmpty()

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
