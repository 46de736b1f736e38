/*
 * Reads and writes ints and booleans in the SDK's private preferences file named ad_lib, such as
 * the splash display count.
 */
package com.example.ad_lib.utils

import android.content.Context
import android.content.SharedPreferences
import com.example.ad_lib.ad.WSDKImpl

/** The SDK's own preferences. */
object SpUtils {
    const val KEY_SPLASH_DISPLAY_TIMES = "splash_display_times"

    /**
     * Looked up anew on each access through WSDKImpl.mApplication, so that application must be set
     * before any read or write.
     */
    private val preferences: SharedPreferences
        get() = WSDKImpl.mApplication.getSharedPreferences("ad_lib", Context.MODE_PRIVATE)

    fun obtain(): SpUtils = this

    fun getInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)

    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    /**
     * apply writes to disk in the background, but the new value can be read at once.
     */
    fun save(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun save(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
