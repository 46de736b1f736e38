/*
 * A one-method callback carrying a value of type T; as a fun interface, a Kotlin lambda can stand
 * for it.
 */
package com.example.ad_lib.sdk.bean

fun interface WCallback<T> {
    fun onCall(t: T)
}
