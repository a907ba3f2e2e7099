/*
 * Maps a Firestore video document onto properties keyed by VideoFields names; all defaults give
 * the no-argument constructor Firestore needs, and @DocumentId fills id from the document ID.
 */
package com.zalmelio.cat.translator.data.firestore.document

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

private const val DEFAULT_STRING = ""
private const val DEFAULT_INT = 0
private const val DEFAULT_LONG = 0L

data class Video(
    @DocumentId
    var id: String = DEFAULT_STRING,

    @PropertyName(VideoFields.URL)
    var url: String = DEFAULT_STRING,

    @PropertyName(VideoFields.COST)
    var cost: Int = DEFAULT_INT,

    @PropertyName(VideoFields.TIMESTAMP)
    var timestamp: Long = DEFAULT_LONG
)
