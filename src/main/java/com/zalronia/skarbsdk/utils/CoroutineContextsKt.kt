/*
 * Each call builds a new single-thread executor whose only thread, a daemon named SKLogic, runs
 * every coroutine dispatched to it in order.
 */
package com.zalronia.skarbsdk.utils

import java.util.concurrent.Executors

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.asCoroutineDispatcher

internal fun createLogicCoroutineContext(): CoroutineContext {
    val pool = Executors.newSingleThreadScheduledExecutor {
        createLogicThread(it)
    }
    return pool.asCoroutineDispatcher()
}


internal fun createLogicThread(runnable: Runnable): Thread {
    val thread = Thread(runnable,"SKLogic")
    thread.isDaemon = true
    return thread
}
