package com.zalmelio.cat.translator.data.firestore.document

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

/**
 * Defaults allow Firestore deserialization, so a document without enabled reads as disabled.
 * category is compared with CategoryIds values, as in isFootball.
 */
data class Prompt(
    @DocumentId
    var id: String = "",
    @PropertyName(PromptFields.CATEGORY)
    val category: String = "",
    @PropertyName(PromptFields.TYPE)
    val type: String = "",
    @PropertyName(PromptFields.ENABLED)
    val enabled: Boolean = false,
    @PropertyName(PromptFields.LABEL)
    val label: String = "",
    @PropertyName(PromptFields.PREVIEW)
    val preview: String = "",
    @PropertyName(PromptFields.ORDER)
    val order: Int = 0,
    @PropertyName(PromptFields.PROMPT)
    val prompt: String = "",
    @PropertyName(PromptFields.NEGATIVE)
    val negative: String = ""
)
