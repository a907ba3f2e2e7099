/*
 * Declares a single start entry point for the authentication bootstrap.
 */
package com.zalmelio.cat.translator.domain.bootstrap

interface AuthBootstrapper {
    fun start()
}
