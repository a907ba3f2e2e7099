// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served on Maven Central):
// one in-memory store per process, seeded from stubs/resources/firestore/{categories,prompts,kit}.json
// ({"docId": {fields}}), with the reads, writes, queries and snapshot listeners the app calls.
// Listeners get the current result when they register and again after each write to their collection,
// on the main thread as in the real SDK. Other code in the process (the stand-in server) reaches the
// same store through FirebaseFirestore.getInstance().
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every reference shares one in-memory store, so reads and queries see each write at once, with no
 * server round trip, offline cache or security rules checked.
 */
val Firebase.firestore: FirebaseFirestore get() = FirebaseFirestore.getInstance()

class FirebaseFirestore private constructor() {
    private val documents = sortedMapOf<String, Map<String, Any?>>()
    private val registrations = CopyOnWriteArrayList<Registration>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    internal fun read(path: String): Map<String, Any?>? = synchronized(documents) { documents[path] }

    internal fun list(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(documents) {
        documents.filterKeys { it.substringBeforeLast('/') == collectionPath }.map { (path, fields) -> path.substringAfterLast('/') to fields }
    }

    /** Writes what [change] makes of the stored fields; null from it writes nothing and returns false. */
    internal fun write(path: String, change: (Map<String, Any?>?) -> Map<String, Any?>?): Boolean {
        synchronized(documents) { documents[path] = change(documents[path]) ?: return false }
        registrations.filter { it.query.path == path.substringBeforeLast('/') }.forEach { it.deliver() }
        return true
    }

    internal fun listen(query: Query, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        Registration(query, listener).also { registrations += it; it.deliver() }

    private inner class Registration(val query: Query, val listener: EventListener<QuerySnapshot>) : ListenerRegistration {
        @Volatile private var removed = false

        fun deliver() {
            val snapshot = query.snapshot()
            val event = Runnable { if (!removed) listener.onEvent(snapshot, null) }
            // Where there is no main looper, the event runs at once on the writing thread.
            Looper.getMainLooper()?.let { Handler(it).post(event) } ?: event.run()
        }

        override fun remove() {
            removed = true
            registrations -= this
        }
    }

    private fun seed() {
        val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
        val type = object : TypeToken<Map<String, Map<String, Any?>>>() {}.type
        for (collection in listOf("categories", "prompts", "kit")) {
            val json = javaClass.classLoader?.getResourceAsStream("firestore/$collection.json")?.reader()?.use { it.readText() } ?: continue
            gson.fromJson<Map<String, Map<String, Any?>>>(json, type).forEach { (id, fields) -> documents["$collection/$id"] = fields }
        }
    }

    companion object {
        private val store by lazy { FirebaseFirestore().apply { seed() } }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = store
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException internal constructor(message: String) : Exception(message)

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val orderField: String? = null,
) {
    fun whereEqualTo(field: String, value: Any?): Query = Query(db, path, filters + (field to Mapper.normalise(value)), orderField)

    /**
     * Filtering and ordering on different fields needs no composite index here, where Firestore
     * would ask for one.
     */
    fun orderBy(field: String): Query = Query(db, path, filters, field)

    /**
     * The task is already complete when returned, unlike Firestore, which reads asynchronously.
     */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration = db.listen(this, listener)

    internal fun snapshot(): QuerySnapshot {
        var found = db.list(path).filter { (_, fields) -> filters.all { (field, value) -> fields.containsKey(field) && Mapper.same(fields[field], value) } }
        // As in Firestore, ordering by a field leaves out the documents that lack it.
        orderField?.let { field -> found = found.filter { it.second[field] != null }.sortedWith { a, b -> Mapper.compare(a.second[field], b.second[field]) } }
        return QuerySnapshot(found.map { (id, fields) -> QueryDocumentSnapshot(id, fields) })
    }
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {
    fun document(documentPath: String) = DocumentReference(db, "$path/$documentPath")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val path: String) {
    fun collection(collectionPath: String) = CollectionReference(db, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(path.substringAfterLast('/'), db.read(path)))

    fun set(data: Any): Task<Void> {
        db.write(path) { Mapper.toMap(data) }
        return Tasks.forResult(null)
    }

    /**
     * The field name is stored as one literal key, so "a.b" does not reach a nested map as a
     * dotted path does in Firestore.
     */
    fun update(field: String, value: Any?): Task<Void> =
        if (db.write(path) { old -> old?.plus(field to Mapper.normalise(value)) }) Tasks.forResult(null)
        else Tasks.forException(FirebaseFirestoreException("NOT_FOUND: No document to update: $path"))
}

open class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?) {
    fun getString(field: String): String? = data?.get(field)?.let { it as? String ?: throw RuntimeException("Field '$field' is not a String") }

    open fun <T> toObject(valueType: Class<T>): T? = data?.let { Mapper.toObject(it, id, valueType) }
}

class QueryDocumentSnapshot internal constructor(id: String, data: Map<String, Any?>) : DocumentSnapshot(id, data) {
    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(private val snapshots: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    val documents: List<DocumentSnapshot> get() = snapshots

    override fun iterator() = snapshots.iterator()
}
