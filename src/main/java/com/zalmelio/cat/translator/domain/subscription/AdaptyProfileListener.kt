/*
 * Contract with a single start() for listening to Adapty profile updates.
 */
package com.zalmelio.cat.translator.domain.subscription

interface AdaptyProfileListener {
    fun start()
}
