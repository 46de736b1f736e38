/*
 * Pairs a privacy string with an optional, mutable list of CustomAdConfig entries.
 */
package com.example.ad_lib.sdk.bean

import com.example.ad_lib.StringFog

data class CustomConfig(
    var adPrivacy: String,
    var adCustomList: MutableList<CustomAdConfig>?,
) {
    /**
     * A null list prints as "null".
     */
    override fun toString(): String {
        return (StringFog.decrypt("", "") + adPrivacy +
                StringFog.decrypt("", "") + adCustomList + ')')
    }
}
