/*
 * Plays a muted, looping video from a URL in Compose, streaming it over HTTP through a shared disk
 * cache. A player is built once per URL and context. Later shouldPlay changes only toggle playback
 * on that player. The player is released when the URL key changes or the composable leaves
 * composition.
 */
package com.zalmelio.cat.translator.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.zalmelio.cat.translator.data.VideoCache

@Composable
fun Video(
    modifier: Modifier = Modifier,
    videoUrl: String,
    shouldPlay: Boolean = true
) {
    val context = LocalContext.current
    // The hash-code string changes with the URL and keys the release effect below.
    val videoUrlKey = remember(videoUrl) { videoUrl.hashCode().toString() }

    // shouldPlay is read here only when the player is created; later values reach it through the
    // LaunchedEffect.
    val player = remember(videoUrl, context) {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setConnectTimeoutMs(15000)
            .setReadTimeoutMs(15000)
            .setAllowCrossProtocolRedirects(true)

        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(VideoCache.get(context))
            .setUpstreamDataSourceFactory(httpDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(videoUrl))
                // The single item loops forever, and volume 0 keeps it silent.
                repeatMode = Player.REPEAT_MODE_ONE
                playWhenReady = shouldPlay
                volume = 0f
                prepare()
            }
    }

    // Gestione play/pause
    LaunchedEffect(shouldPlay) {
        player.playWhenReady = shouldPlay
    }

    // Release
    DisposableEffect(videoUrlKey) {
        onDispose {
            // The effect keeps the player from when it started, so a URL change releases the old
            // player, not the new one.
            player.release()
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                PlayerView(context).apply {
                    this.player = player
                    useController = false
                    // Zoom fills the view and crops the overflow, matching the cropping scaling
                    // mode set on the player.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
            },
            update = { view ->
                view.player = player
            }
        )
    }
}
