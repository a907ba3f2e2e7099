/*
 * Field keys for prompt documents; ENABLED and ORDER have the same names as in CategoryFields.
 */
package com.zalmelio.cat.translator.data.firestore.document

object PromptFields {
    const val COLLECTION = "prompts"
    const val CATEGORY = "category"
    const val TYPE = "type"
    const val ENABLED = "enabled"
    const val LABEL = "label"
    const val PREVIEW = "preview"
    const val ORDER = "order"
    const val PROMPT = "prompt"
    const val NEGATIVE = "negative"
}
