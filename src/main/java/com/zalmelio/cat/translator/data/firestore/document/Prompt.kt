/*
 * Maps a prompt document whose fields are keyed by PromptFields. Every property has a default, so
 * Kotlin generates the no-argument constructor Firestore needs before it fills the fields. type
 * stays a plain String rather than PromptType, so any stored value still loads.
 */
package com.zalmelio.cat.translator.data.firestore.document

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

data class Prompt(
    @DocumentId
    var id: String = "",
    @PropertyName(PromptFields.CATEGORY)
    var category: String = "",
    @PropertyName(PromptFields.TYPE)
    var type: String = "",
    @PropertyName(PromptFields.ENABLED)
    var enabled: Boolean = false,
    @PropertyName(PromptFields.LABEL)
    var label: String = "",
    @PropertyName(PromptFields.PREVIEW)
    var preview: String = "",
    @PropertyName(PromptFields.ORDER)
    var order: Int = 0,
    @PropertyName(PromptFields.PROMPT)
    var prompt: String = "",
    @PropertyName(PromptFields.NEGATIVE)
    var negative: String = ""
)
