package com.zalmelio.cat.translator

import android.content.Context
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Robolectric's MediaPlayer plays a source only when told its length, as a device's decoder would
 * find it: each R.raw WAV clip is registered under the source MediaPlayer.create(context, id) opens,
 * with the length its header gives (data bytes / byte rate). Returns each source's clip name.
 */
fun registerRawClips(context: Context): Map<DataSource, String> = R.raw::class.java.fields.mapNotNull { field ->
    val id = field.getInt(null)
    val bytes = context.resources.openRawResource(id).use { it.readBytes() }
    if (bytes.size < 44 || String(bytes, 0, 4) != "RIFF") return@mapNotNull null
    val byteRate = ByteBuffer.wrap(bytes, 28, 4).order(ByteOrder.LITTLE_ENDIAN).int
    val source = DataSource.toDataSource("android.resource://${context.packageName}/$id")
    ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(((bytes.size - 44) * 1000L / byteRate).toInt(), 0))
    source to field.name
}.toMap()
