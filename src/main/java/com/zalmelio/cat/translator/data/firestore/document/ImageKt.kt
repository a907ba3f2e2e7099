@file:JvmName("ImageKt")

package com.zalmelio.cat.translator.data.firestore.document

import com.google.firebase.Firebase
import com.google.firebase.storage.storage

// Resolves the download URL of the stored file unless the image already has one.
fun Image.generateUrl(
    uuid: String,
    onUrlGenerated: (String) -> Unit,
    onFailure: () -> Unit = {}
) {
    // An existing url is kept, and neither callback fires.
    if (url.isNotEmpty()) return

    // For uuid u1 and file a.png this is users/u1/images/a.png.
    Firebase.storage.reference
        .child("${ImageFields.COLLECTION}/${uuid}/${ImageFields.SUBCOLLECTION}/${file}")
        .downloadUrl
        .addOnSuccessListener {
            onUrlGenerated(it.toString())
        }
        .addOnFailureListener {
            it.printStackTrace()
            onFailure()
        }
}
