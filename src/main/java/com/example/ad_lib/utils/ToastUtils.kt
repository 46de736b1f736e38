/*
 * Shows short toasts with the application context, moving onto the main thread first so that any
 * thread can call it.
 */
package com.example.ad_lib.utils

import android.widget.Toast
import com.example.ad_lib.ad.WSDKImpl

object ToastUtils {
    fun showToast(msg: String) {
        ThreadUtils.runOnUIThread {
            Toast.makeText(WSDKImpl.mApplication, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
