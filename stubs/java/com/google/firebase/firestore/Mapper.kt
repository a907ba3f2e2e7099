// Part of the Cloud Firestore stand-in (see FirebaseFirestore): turns stored fields into the app's
// model objects and back, as the real mapper does: a no-argument constructor, then setters or public
// fields by property name, @PropertyName renaming a property and @DocumentId taking the document id.
package com.google.firebase.firestore

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class DocumentId

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class PropertyName(val value: String)

internal object Mapper {
    private class Property(val name: String, val isDocumentId: Boolean, val field: Field?, val getter: Method?, val setter: Method?)

    /** Stored values are Long, Double, Boolean, String, lists and maps of them, as in Firestore. */
    fun normalise(value: Any?): Any? = when (value) {
        null, is Long, is Double, is Boolean, is String -> value
        is Int, is Short, is Byte -> (value as Number).toLong()
        is Float -> value.toDouble()
        is Enum<*> -> value.name
        is Map<*, *> -> value.entries.associate { (k, v) -> k.toString() to normalise(v) }
        is Iterable<*> -> value.map(::normalise)
        is Array<*> -> value.map(::normalise)
        else -> toMap(value)
    }

    @Suppress("UNCHECKED_CAST")
    fun toMap(data: Any): Map<String, Any?> =
        if (data is Map<*, *>) normalise(data) as Map<String, Any?>
        else properties(data.javaClass).filter { !it.isDocumentId && it.getter != null }.associate { it.name to normalise(it.getter!!.invoke(data)) }

    fun <T> toObject(data: Map<String, Any?>, id: String, type: Class<T>): T {
        val constructor = runCatching { type.getDeclaredConstructor() }
            .getOrElse { throw RuntimeException("Could not deserialize object. Class ${type.name} does not define a no-argument constructor.") }
        val target = constructor.apply { isAccessible = true }.newInstance()
        for (property in properties(type)) {
            val value = if (property.isDocumentId) id else if (data.containsKey(property.name)) data[property.name] else continue
            val setter = property.setter
            val field = property.field?.takeIf { Modifier.isPublic(it.modifiers) && !Modifier.isFinal(it.modifiers) }
            when {
                setter != null -> setter.invoke(target, convert(value, setter.parameterTypes[0], property.name))
                field != null -> field.set(target, convert(value, field.type, property.name))
            }
        }
        return target
    }

    fun same(a: Any?, b: Any?): Boolean = if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    @Suppress("UNCHECKED_CAST")
    fun compare(a: Any?, b: Any?): Int = when {
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a is Comparable<*> && b != null && a.javaClass == b.javaClass -> (a as Comparable<Any>).compareTo(b)
        else -> 0
    }

    @Suppress("UNCHECKED_CAST")
    private fun convert(value: Any?, type: Class<*>, name: String): Any? {
        fun fail(): Nothing = throw RuntimeException("Could not deserialize object. Can't convert ${value?.javaClass?.simpleName} to ${type.simpleName} (found in field '$name')")
        fun number() = value as? Number ?: fail()
        return when {
            value == null -> if (type.isPrimitive) fail() else null
            // A Long outside the Int range wraps silently here, where Firestore's mapper throws.
            type.isOf(Int::class) -> number().toInt()
            type.isOf(Long::class) -> number().toLong()
            type.isOf(Double::class) -> number().toDouble()
            type.isOf(Float::class) -> number().toFloat()
            type.isOf(Boolean::class) -> value as? Boolean ?: fail()
            // There is no String-to-enum case, so an enum that normalise wrote as its name throws
            // when read back, and list elements stay maps instead of becoming model objects.
            type.isInstance(value) -> value
            value is Map<*, *> -> toObject(value as Map<String, Any?>, "", type)
            else -> fail()
        }
    }

    private fun Class<*>.isOf(kind: KClass<*>) = this == kind.javaPrimitiveType || this == kind.javaObjectType

    private fun properties(type: Class<*>): List<Property> {
        val fields = generateSequence(type) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }.associateBy { it.name }
        val methods = type.methods.filter { !Modifier.isStatic(it.modifiers) && it.declaringClass != Any::class.java }
        val getters = methods.filter { it.parameterCount == 0 && it.returnType != Void.TYPE && (beanName(it.name, "get") ?: beanName(it.name, "is")) != null }
            .associateBy { beanName(it.name, "get") ?: beanName(it.name, "is")!! }
        val setters = methods.filter { it.parameterCount == 1 && beanName(it.name, "set") != null }.associateBy { beanName(it.name, "set")!! }
        return (getters.keys + setters.keys + fields.filterValues { Modifier.isPublic(it.modifiers) }.keys).map { key ->
            val parts = listOfNotNull<AnnotatedElement>(fields[key], getters[key], setters[key])
            val name = parts.firstNotNullOfOrNull { it.getAnnotation(PropertyName::class.java)?.value } ?: key
            Property(name, parts.any { it.isAnnotationPresent(DocumentId::class.java) }, fields[key], getters[key], setters[key])
        }
    }

    private fun beanName(method: String, prefix: String): String? =
        method.removePrefix(prefix).takeIf { method.startsWith(prefix) && it.isNotEmpty() && it[0].isUpperCase() }?.replaceFirstChar { it.lowercase() }
}
