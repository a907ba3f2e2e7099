// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served on Maven Central):
// anonymous sign-in only, with one generated user id for the life of the process.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.UUID

val Firebase.auth: FirebaseAuth get() = FirebaseAuth.getInstance()

class FirebaseAuth private constructor() {
    private val user by lazy { FirebaseUser(UUID.randomUUID().toString().replace("-", "").take(28)) }

    fun signInAnonymously(): Task<AuthResult> = Tasks.forResult(AuthResult(user))

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor(val user: FirebaseUser?)
