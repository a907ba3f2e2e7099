/*
 * Room type converter that turns a List<Int> into a Gson JSON array string and back.
 */
package com.zalmelio.cat.translator.data.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntListConverter {
    @TypeConverter
    fun fromIntList(value: List<Int>?): String {
        // A null list is saved as an empty JSON array, so reading it back gives an empty list
        // rather than null.
        if (value == null) return "[]"
        val gson = Gson()
        val type = object : TypeToken<List<Int>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toIntList(value: String): List<Int> {
        // An empty string gives an empty list without calling Gson.
        if (value == "") return emptyList()
        val gson = Gson()
        val type = object : TypeToken<List<Int>>() {}.type
        return gson.fromJson(value, type)
    }
}
