/*
 * Pairs each prompt type with the string it is stored as.
 */
package com.zalmelio.cat.translator.data.firestore.document

enum class PromptType(val value: String) {
    IMAGE_TO_VIDEO("image-to-video"),
    IMAGE_TO_IMAGE("image-to-image"),
    TWO_IMAGES_TO_IMAGE("2-images-to-image")
}
