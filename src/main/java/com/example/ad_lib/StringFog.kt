/*
 * decrypt never reads key, so every key gives the same result: data itself.
 */
package com.example.ad_lib

/**
 * The SDK's hidden strings pass through here. No decoder is written: the stored data is handed back
 * unchanged, so every hidden string reads as it is stored.
 */
object StringFog {
    @JvmStatic
    fun decrypt(data: String, key: String): String = data
}
