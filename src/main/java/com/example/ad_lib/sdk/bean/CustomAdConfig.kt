/*
 * Holds the settings for one custom ad (text, image, video and link targets, a rating, a weight
 * and minRam/maxRam values), all mutable, with a toString that places a StringFog.decrypt label
 * before each value.
 */
package com.example.ad_lib.sdk.bean

import com.example.ad_lib.StringFog

data class CustomAdConfig(
    var adDescription: String,
    var adTitle: String,
    var appIconUrl: String,
    var appName: String,
    var backgroundUrl: String,
    var bannerUrl: String,
    var deepLink: String,
    var packName: String,
    var privacyUrl: String,
    var rating: Float,
    var videoUrl: String,
    var weight: Double,
    var minRam: Double,
    var maxRam: Double,
) {
    /**
     * Joins the fields in declaration order, each preceded by a StringFog.decrypt label, and
     * closes with a literal ')'.
     */
    override fun toString(): String {
        return (StringFog.decrypt("", "") +
                adDescription + StringFog.decrypt("", "") +
                adTitle + StringFog.decrypt("", "") +
                appIconUrl + StringFog.decrypt("", "") +
                appName + StringFog.decrypt("", "") +
                backgroundUrl + StringFog.decrypt("", "") +
                bannerUrl + StringFog.decrypt("", "") +
                deepLink + StringFog.decrypt("", "") +
                packName + StringFog.decrypt("", "") +
                privacyUrl + StringFog.decrypt("", "") +
                rating + StringFog.decrypt("", "") +
                videoUrl + StringFog.decrypt("", "") + weight + StringFog.decrypt("", "") + minRam + StringFog.decrypt("", "") + maxRam + ')')
    }
}
