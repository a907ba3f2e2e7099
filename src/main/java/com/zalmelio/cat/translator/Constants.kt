/*
 * Top-level constants shared across the app: animation lengths, a flow timeout, an ad delay and
 * chat defaults.
 */
package com.zalmelio.cat.translator

const val BRUSH_ANIMATION_DURATION = 500
const val COLOR_ANIMATION_DURATION = 1000
const val CONTENT_ANIMATION_DURATION = 500

const val FLOW_TIMEOUT_MILLIS = 5_000L

// Ad
const val AD_DELAY = 90 * 1000

// Chat
const val CHAT_CONVERSATION_ID = 1
const val DEFAULT_CAT_ID = 1
const val PLAYBACK_ACTUALITY = 2 * 60 * 1000 // 2 minutes
