// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served on Maven
// Central): a path names a file under <java.io.tmpdir>/storage on this machine, and its download URL
// is that file's file:// URI, whether or not the file exists yet (the stand-in server writes there).
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.io.File

val Firebase.storage: FirebaseStorage get() = FirebaseStorage.getInstance()

class FirebaseStorage private constructor() {
    private val root = File(System.getProperty("java.io.tmpdir"), "storage")

    val reference: StorageReference get() = StorageReference(root)

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}

class StorageReference internal constructor(private val file: File) {
    fun child(pathString: String) = StorageReference(File(file, pathString.trim('/')))

    val downloadUrl: Task<Uri> get() = Tasks.forResult(Uri.fromFile(file))
}
