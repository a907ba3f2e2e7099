/*
 * Maps a string resource id to a sibling resource whose name adds a "_v2" suffix when the
 * new-localization flag is set. Composable overloads read the flag from LocalNewLocalization,
 * while the Context extension takes it directly. All of them pass through resolveAndroidV2Id,
 * which plugs Android resource lookups into resolveV2Id.
 */
package com.zalmelio.cat.translator.ui.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

/**
 * Defaults to false, so outside any provider the original strings are used.
 */
val LocalNewLocalization = staticCompositionLocalOf { false }

@Composable
fun appString(id: Int): String {
    val newLocalization = LocalNewLocalization.current
    val context = LocalContext.current
    return stringResource(resolveAndroidV2Id(context, id, newLocalization))
}

@Composable
fun appString(id: Int, formatArgs: Array<Any>): String {
    val newLocalization = LocalNewLocalization.current
    val context = LocalContext.current
    return stringResource(resolveAndroidV2Id(context, id, newLocalization), *formatArgs)
}

fun Context.appString(id: Int, newLocalization: Boolean): String {
    return getString(resolveAndroidV2Id(this, id, newLocalization))
}

private fun resolveAndroidV2Id(context: Context, id: Int, newLocalization: Boolean): Int {
    val resources = context.resources
    val packageName = context.packageName
    // A failed entry-name lookup becomes null, and getIdentifier returns 0 for a missing name, so
    // both cases fall back to the original id.
    return resolveV2Id(
        id = id,
        newLocalization = newLocalization,
        lookupName = { resources.runCatching { getResourceEntryName(it) }.getOrNull() },
        lookupId = { resources.getIdentifier(it, "string", packageName) },
    )
}

internal fun resolveV2Id(
    id: Int,
    newLocalization: Boolean,
    lookupName: (Int) -> String?,
    lookupId: (String) -> Int,
): Int {
    if (newLocalization) {
        val name = lookupName(id)
        if (name != null) {
            val v2Id = lookupId("${name}_v2")
            if (v2Id != 0) return v2Id
        }
    }
    return id
}
