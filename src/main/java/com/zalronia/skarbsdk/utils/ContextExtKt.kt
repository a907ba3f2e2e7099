/*
 * Reads device and app facts from an Android Context: the app version, the first configured
 * locale, the tablet flag, the screen density and the secure Android ID. deviceSizeGroup combines
 * the tablet flag and the density into one bucket label, and languageWithRegion builds on locale.
 * The version lookup logs and returns null when the package is not found, and the language tag
 * falls back to an empty string.
 */
package com.zalronia.skarbsdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.DisplayMetrics

import com.zalronia.skarbsdk.R

import java.util.Locale

internal val Context.appVersionName: String?
    get() {
        // Flags 0 asks for basic package info only, and versionName itself may also be null.
        try {
            return this.packageManager.getPackageInfo(this.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            SKLogger.logError("Can't get app version name. Package not available: $packageName")
        }
        return null
    }

internal val Context.locale: Locale?
    get() {
        // Only the first, highest-priority locale of the configuration is used.
        return this.resources.configuration.locales[0];
    }

internal val Context.languageWithRegion: String
    get() {
        val locale = this.locale
        if (locale != null) {
            // Gives a BCP 47 tag, for example "en-US" for English in the United States.
            val languageTag = locale.toLanguageTag()
            if (languageTag != null) {
                return languageTag
            }
        }
        return "";
    }

internal val Context.isTablet: Boolean
    get() = this.resources.getBoolean(R.bool.isTablet)

internal val Context.screenDensity: Int
    get() = resources.displayMetrics.densityDpi

@Suppress("SpellCheckingInspection")
internal val Context.deviceSizeGroup: String
    get() {
        val density = screenDensity
        // The tablet flag picks the prefix, and then density is tested from the highest bucket
        // down, so the first threshold it reaches wins. For example, a phone at 420 dpi is below
        // 480 (xxhdpi) but at least 320, which gives "phone-xhdpi". Anything under 160 falls to
        // ldpi.
        return when {
            this.isTablet ->
                when {
                    density >= DisplayMetrics.DENSITY_XXXHIGH -> "tablet-xxxhdpi"
                    density >= DisplayMetrics.DENSITY_XXHIGH -> "tablet-xxhdpi"
                    density >= DisplayMetrics.DENSITY_XHIGH -> "tablet-xhdpi"
                    density >= DisplayMetrics.DENSITY_HIGH -> "tablet-hdpi"
                    density >= DisplayMetrics.DENSITY_MEDIUM -> "tablet-mdpi"
                    else -> "tablet-ldpi"
                }
            else ->
                when {
                    density >= DisplayMetrics.DENSITY_XXXHIGH -> "phone-xxxhdpi"
                    density >= DisplayMetrics.DENSITY_XXHIGH -> "phone-xxhdpi"
                    density >= DisplayMetrics.DENSITY_XHIGH -> "phone-xhdpi"
                    density >= DisplayMetrics.DENSITY_HIGH -> "phone-hdpi"
                    density >= DisplayMetrics.DENSITY_MEDIUM -> "phone-mdpi"
                    else -> "phone-ldpi"
                }
        }
    }

@SuppressLint("HardwareIds")
internal fun Context.getAndroidUserId(): String? {
    // Returns the per-device ANDROID_ID string, or null if the setting is absent.
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
}
