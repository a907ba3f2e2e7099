/*
 * Carries a stall message and the main thread's stack for a Crashlytics report.
 */
package com.zalmelio.cat.translator.service

class MainThreadBlockedException(message: String) : Exception(message)
