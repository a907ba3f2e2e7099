/*
 * Holds a single SimpleCache for video data in the app's cache directory, created on the first
 * request and returned on every later one.
 */
package com.zalmelio.cat.translator.data

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

@OptIn(UnstableApi::class)
object VideoCache {
    private var cache: SimpleCache? = null
    
    fun get(context: Context): SimpleCache {
        return cache ?: run {
            val cacheDir = File(context.cacheDir, "video_cache")
            // 200 * 1024 * 1024 = 209,715,200 bytes; least recently used content is evicted once
            // the cache grows past that size.
            val evictor = LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024) // 200MB
            SimpleCache(cacheDir, evictor).also { cache = it }
        }
    }
}
