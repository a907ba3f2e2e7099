/*
 * Signs in anonymously with Firebase once. On success, it stores the resulting UID in the user
 * session and identifies that UID with the Adapty client.
 */
package com.zalmelio.cat.translator.domain.bootstrap

import com.zalmelio.cat.translator.domain.adapty.AdaptyClient
import com.zalmelio.cat.translator.domain.config.UserSessionRepository
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Perform Firebase anonymous sign-in and bridge the Firebase UID to the Adapty/session state.
 */
class AuthBootstrapperImpl(
    private val adaptyClient: AdaptyClient,
    private val userSession: UserSessionRepository,
) : AuthBootstrapper {

    private val started = AtomicBoolean(false)

    override fun start() {
        if (!started.compareAndSet(false, true)) return

        // Only the success path is handled. A failed sign-in, or a null user or uid, leaves the
        // session and Adapty unchanged, and started stays true, so no later call retries.
        Firebase.auth.signInAnonymously()
            .addOnSuccessListener { authResult ->
                authResult.user?.uid?.let { uid ->
                    userSession.setUserId(uid)
                    adaptyClient.identify(uid)
                }
            }
    }
}
