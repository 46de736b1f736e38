/*
 * Logs SDK messages at debug level, by default under the tag ad_lib, only while WSDKImpl.isOpenLog
 * is true.
 */
package com.example.ad_lib.utils

import android.util.Log
import com.example.ad_lib.ad.WSDKImpl

private const val TAG = "ad_lib"

/** Writes to Logcat when the app turned the SDK's log on. */
fun log(msg: String) = log(TAG, msg)

fun log(tag: String, msg: String) {
    if (WSDKImpl.isOpenLog) {
        Log.d(tag, msg)
    }
}
