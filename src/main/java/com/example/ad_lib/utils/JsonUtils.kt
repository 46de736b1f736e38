/*
 * Wraps one shared Gson instance that reads JSON into a given class.
 */
package com.example.ad_lib.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException

object JsonUtils {
    private val gson = Gson()

    /** The object the JSON describes, or null when the JSON does not read as one. */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        // Gson gives null for null JSON, and malformed JSON, reported by Gson as a
        // JsonParseException or a subclass, also gives null.
        gson.fromJson(json, clazz)
    } catch (e: JsonParseException) {
        null
    }
}
