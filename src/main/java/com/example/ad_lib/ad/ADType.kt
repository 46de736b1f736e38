/*
 * Both lookups use one map, so getAdTypeName and getAdTypeValue stay inverse, and unknown keys
 * fall back to "" and 0, which no type uses.
 */
package com.example.ad_lib.ad

/** The ad types by number, as the remote config and the app's callbacks give them, and by name. */
object ADType {
    const val REWARD_VIDEO = 1
    const val INTERSTITIAL = 2
    const val BANNER = 3
    const val SPLASH = 4
    const val NATIVE = 5

    /**
     * The names are distinct, so getAdTypeValue's scan of the entries finds at most one match; for
     * example, "banner" gives 3.
     */
    private val names = mapOf(
        REWARD_VIDEO to "reward_video",
        INTERSTITIAL to "interstitial",
        BANNER to "banner",
        SPLASH to "splash",
        NATIVE to "native",
    )

    /** The type's name; "" for a number that names no type. */
    fun getAdTypeName(type: Int): String = names[type] ?: ""

    /** The type's number; 0 for a name that names no type. */
    fun getAdTypeValue(name: String): Int = names.entries.firstOrNull { it.value == name }?.key ?: 0
}
