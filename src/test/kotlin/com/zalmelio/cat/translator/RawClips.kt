package com.zalmelio.cat.translator

import android.content.Context
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Robolectric's MediaPlayer plays a source only when told its length, as a device's decoder would
 * find it: each R.raw WAV clip is registered under the source MediaPlayer.create(context, id) opens,
 * with the length its header gives (data bytes / byte rate).
 */
fun registerRawClips(context: Context) = R.raw::class.java.fields.forEach { field ->
    val id = field.getInt(null)
    val bytes = context.resources.openRawResource(id).use { it.readBytes() }
    if (bytes.size < 44 || String(bytes, 0, 4) != "RIFF") return@forEach
    val byteRate = ByteBuffer.wrap(bytes, 28, 4).order(ByteOrder.LITTLE_ENDIAN).int
    ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource("android.resource://${context.packageName}/$id"),
        ShadowMediaPlayer.MediaInfo(((bytes.size - 44) * 1000L / byteRate).toInt(), 0),
    )
}
