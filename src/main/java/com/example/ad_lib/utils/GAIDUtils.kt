/*
 * Fetches the advertising id on a background thread and keeps it, so later calls return it without
 * waiting.
 */
package com.example.ad_lib.utils

import com.example.ad_lib.ad.WSDKImpl
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.concurrent.thread

/** The advertising id: asked for once, off the main thread; "" until it is known. */
object GAIDUtils {
    @Volatile
    private var gaId = ""

    @Volatile
    private var isRequested = false

    fun getGaId(): String {
        // isRequested stops a second thread from starting while one runs. It is reset in finally,
        // so when the lookup fails or gives no id, a later call tries again.
        if (gaId.isEmpty() && !isRequested) {
            isRequested = true
            thread {
                try {
                    gaId = AdvertisingIdClient.getAdvertisingIdInfo(WSDKImpl.mApplication).id ?: ""
                    // the login that the start asked for, now that the id is known
                    ThinkingAnalyticsSDKUtils.login()
                } catch (e: Exception) {
                    log("advertising id unavailable: " + e.message)
                } finally {
                    isRequested = false
                }
            }
        }
        return gaId
    }
}
