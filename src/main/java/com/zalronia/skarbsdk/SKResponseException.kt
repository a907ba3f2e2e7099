/*
 * Exception subclass carrying only a message string, with no extra fields.
 */
package com.zalronia.skarbsdk

internal class SKResponseException(message: String): Exception(message)
