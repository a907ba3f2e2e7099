/*
 * Gathers standalone top-level helpers used across the app, with no shared state between them.
 * They cover system bar styling, opening links and the store page, and a version check against
 * remote config. They also copy and look up files in app-private storage, build date and time
 * labels, hash the signing certificate, animate gradients, request an in-app review, and convert
 * numbers and strings. The only links are that shouldUpdate relies on onlyDigits and the Context
 * file helpers build on getFile.
 */
package com.zalmelio.cat.translator

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.FontRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.core.net.toUri
import com.zalmelio.cat.translator.data.dao.CategoryWithPrompts
import com.zalmelio.cat.translator.data.firestore.document.Prompt
import com.zalmelio.cat.translator.ui.adapty.model.GeneralConfigModel
import com.google.android.play.core.review.ReviewManagerFactory
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Locale
import android.graphics.Color as AndroidColor

/**
 * Light style gives dark bar icons over fully transparent scrims, for screens with bright
 * backgrounds.
 */
fun ComponentActivity.setOnBrightSystemBars() {
    enableEdgeToEdge(
        statusBarStyle = SystemBarStyle.light(
            AndroidColor.TRANSPARENT,
            AndroidColor.TRANSPARENT
        ),
        navigationBarStyle = SystemBarStyle.light(
            AndroidColor.TRANSPARENT,
            AndroidColor.TRANSPARENT
        ),
    )
}

/**
 * Dark style keeps light icons on a transparent scrim whatever the system theme is.
 */
fun ComponentActivity.setOnDarkSystemBars() {
    enableEdgeToEdge(
        statusBarStyle = SystemBarStyle.dark(
            AndroidColor.TRANSPARENT,
        ),
        navigationBarStyle = SystemBarStyle.dark(
            AndroidColor.TRANSPARENT,
        ),
    )
}

fun isDebug() = BuildSettings.DEBUG

/**
 * Empty URLs are ignored. Any failure to start the view intent, such as no app handling the
 * scheme, is printed and swallowed.
 */
fun Context.openUrl(url: String) {
    if (url.isEmpty()) return
    try {
        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * Starts the store intent only when some activity resolves it; otherwise nothing happens.
 */
fun Context.openAppPageInGooglePlay() {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = "market://details?id=$packageName".toUri()
    }

    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

/**
 * Returns true only when the installed version is strictly older than the critical version.
 * Missing parts count as zero, so 1.2 equals 1.2.0. For example, current 2.3 against critical 2.4
 * differs at index 1 with c=3 and r=4, giving true.
 */
fun GeneralConfigModel.shouldUpdate(): Boolean {
    try {
        // Versions compare part by part, each part reduced to its digits, e.g. "1.10" is newer
        // than "1.9"; a part with no digits or too long for Int throws and yields false.
        val current = BuildConfig.VERSION_NAME.split('.').map { it.onlyDigits().toInt() }
        val critical = force_update.critical_version.split('.').map { it.onlyDigits().toInt() }
        for (i in 0 until maxOf(current.size, critical.size)) {
            val c = current.getOrElse(i) { 0 }
            val r = critical.getOrElse(i) { 0 }
            if (c != r) return c < r
        }
    } catch (e: Exception) {
        return false
    }
    // Reached when every part matches, so an equal version never forces an update.
    return false
}

fun fontFamily(@FontRes fontRes: Int) = FontFamily(Font(fontRes))

@Composable
fun Dp.dpToPx(): Float = LocalDensity.current.run { toPx() }

@Composable
fun Int.pxToDp(): Dp = LocalDensity.current.run { toDp() }

/**
 * Copies what this Uri points to into filesDir as name.extension and returns a file Uri for the
 * copy. The default name is the current time in milliseconds, so two calls in the same millisecond
 * overwrite each other. If the resolver gives no stream, an empty file is still created, and
 * exceptions from opening propagate.
 */
fun Uri.saveFileToPrivateDirectory(
    context: Context,
    fileName: String = System.currentTimeMillis().toString(),
    fileExtension: String = "jpg",
): Uri {

    val file = File(context.filesDir, "$fileName.$fileExtension")

    context.contentResolver.openInputStream(this).use { inputStream ->
        FileOutputStream(file).use { outputStream ->
            inputStream?.copyTo(outputStream)
        }
    }

    return file.toUri()
}

/**
 * Treats the string as a Uri and deletes the file at its path. A string with no path does nothing,
 * and the delete result is discarded.
 */
fun String.deleteFile() {
    Uri.parse(this).path?.let { File(it).delete() }
}

fun Context.getFile(fileName: String): File = File(filesDir, fileName)

fun Context.deleteFile(fileName: String) {
    getFile(fileName).delete()
}

fun Context.getUriFromFile(fileName: String): Uri = getFile(fileName).toUri()

/**
 * Builds an android.resource Uri with the application id as authority and this resource id number
 * as its path.
 */
fun Int.getUriFromResId(): Uri = Uri.Builder()
    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
    .authority(BuildConfig.APPLICATION_ID)
    .path("$this")
    .build()

/**
 * A timestamp gets the today label if it falls today. It gets the yesterday label if adding one
 * day makes it today. Otherwise it uses the locale's month-day-year pattern.
 */
fun Context.getDate(timeInMillis: Long): String =
    if (DateUtils.isToday(timeInMillis))
        getString(R.string.today)
    else if (DateUtils.isToday(timeInMillis + DateUtils.DAY_IN_MILLIS))
        getString(R.string.yesterday)
    else
        SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(timeInMillis)


/**
 * Uses the same day test as getDate, but with labels from the caller and a 24-hour time prefix,
 * e.g. "14:05 | Yesterday".
 */
fun Long.getTimeWithDate(today: String, yesterday: String) : String {
    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(this)
    val date = if (DateUtils.isToday(this))
        today
    else if (DateUtils.isToday(this + DateUtils.DAY_IN_MILLIS))
            yesterday
    else
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(this)

    return "$time | $date"
}

/**
 * Returns a URL-safe Base64 SHA digest of a signing certificate. It returns an empty string if the
 * package or algorithm lookup fails or there is no signer. API 28 and later read signingInfo;
 * older versions read the signatures array.
 */
fun Context.getKeyHash(): String {
    try {
        val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            )
        } else {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
        }
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.signingInfo!!.apkContentsSigners
        } else {
            info.signatures!!
        }
        // The loop returns on its first element, so only the first signer is hashed.
        for (signature in signatures) {
            val md = MessageDigest.getInstance("SHA")
            md.update(signature.toByteArray())
            val key = Base64.encodeToString(md.digest(), Base64.URL_SAFE)
            // trim removes the trailing newline that Base64 adds when NO_WRAP is not set.
            return key.trim()
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return ""
}

/**
 * Animates each color toward its target on its own and rebuilds a top-to-bottom gradient on every
 * recomposition. Because animateColorAsState calls are matched by position, the list length should
 * stay stable.
 */
@Composable
fun animateBrushAsState(
    brushColors: List<Color>,
    durationMillis: Int = BRUSH_ANIMATION_DURATION
) = Brush.verticalGradient(
        colors = brushColors.map { color ->
            animateColorAsState(
                targetValue = color,
                animationSpec = tween(durationMillis = durationMillis)
            ).value
        }
    )

/**
 * Asks for a review flow and acts only if that request succeeds. It then notifies the caller
 * before launching the flow, and ignores the outcome and any launch error.
 */
fun Activity.requestRateApp(onRateAppRequested: () -> Unit) {
    val manager = ReviewManagerFactory.create(this)

    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            val reviewInfo = task.result

            onRateAppRequested()
            try {
                val flowAwait = manager.launchReviewFlow(this, reviewInfo)
                flowAwait.addOnCompleteListener {}
            } catch (_: Exception) { }
        }
    }
}

/**
 * Whole hours in a count of seconds, e.g. 7384 gives 2.
 */
fun Int.hoursFromSeconds() = this / 3600

/**
 * Minutes left after the whole hours, e.g. 7384 % 3600 = 184, and 184 / 60 gives 3.
 */
fun Int.minutesFromSeconds() = (this % 3600) / 60

/**
 * Searches the prompts of all categories lazily and returns the first with a matching id, or null.
 */
fun List<CategoryWithPrompts>.findPromptById(promptId: String): Prompt? =
    asSequence()
        .flatMap { it.prompts }
        .firstOrNull { it.id == promptId }

// Keeps only the ASCII digits 0-9
fun String.onlyDigits(): String {
    val builder = StringBuilder()
    for (i in 0 until length) {
        val c = this[i]
        // Digits from other scripts fail this range check and are dropped.
        if (c in '0'..'9') {
            builder.append(c)
        }
    }
    return builder.toString()
}
