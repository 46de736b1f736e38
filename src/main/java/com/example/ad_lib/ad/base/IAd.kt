/*
 * An ad is loaded once with its listener and shown once it is ready. secondsSince gives the fill
 * time in seconds; for example, 2500 ms gives 2.5.
 */
package com.example.ad_lib.ad.base

/** One ad of a business: loaded for an ad unit, then shown for the job that asked for it. */
interface IAd {
    fun load(adId: String, listener: AdChainListener)

    fun isReady(): Boolean

    fun show(fromType: String)

    /** Takes an ad that stays on screen (a banner) off it. */
    fun destroy() {}
}

/** The seconds since startMillis: an ad's fill time as AdChainListener takes it. */
internal fun secondsSince(startMillis: Long): Float = (System.currentTimeMillis() - startMillis) / 1000f
