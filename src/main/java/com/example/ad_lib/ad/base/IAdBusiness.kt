/*
 * AdCacheManger asks createAd for a new ad on every load, and only once isInitSuccess is true.
 */
package com.example.ad_lib.ad.base

import android.app.Activity

/** An ad network the SDK shows ads of. */
interface IAdBusiness {
    fun init(activity: Activity, appKey: String)

    fun isInitSuccess(): Boolean

    /** A new ad of the type that the ad-type name (see ADType) names, or null when this business has none. */
    fun createAd(adTypeName: String): IAd?
}
