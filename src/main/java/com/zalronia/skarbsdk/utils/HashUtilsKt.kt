/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest algorithm and returns the digest as
 * hex, and each of the four extension properties fixes one algorithm.
 */
package com.zalronia.skarbsdk.utils

import java.security.MessageDigest

// Upper-case hex, two characters per byte
private fun hashString(type: String, input: String): String {
    val hexChars = "0123456789ABCDEF"
    val bytes = MessageDigest
        .getInstance(type)
        .digest(input.toByteArray())
    val result = StringBuilder(bytes.size * 2)
    bytes.forEach {
        val i = it.toInt()
        // Masking with 0xff drops sign extension before the high nibble is taken: byte -1 becomes
        // 255, shifts to 15 and gives "F", so the byte prints as "FF".
        result.append(hexChars[(i and 0xff) shr 4 and 0x0f])
        result.append(hexChars[i and 0x0f])
    }
    return result.toString()
}

internal val String.sha1: String
    get() = hashString("SHA-1", this)

internal val String.md5: String
    get() = hashString("MD5", this)

internal val String.sha512: String
    get() = hashString("SHA-512", this)

internal val String.sha256: String
    get() = hashString("SHA-256", this)
