/*
 * Flags prompts whose category exactly equals CategoryIds.FOOTBALL, case-sensitive.
 */
@file:JvmName("PromptKt")

package com.zalmelio.cat.translator.data.firestore.document

val Prompt.isFootball: Boolean get() = category == CategoryIds.FOOTBALL
