/*
 * Runs code on the main thread through one shared Handler on the main looper.
 */
package com.example.ad_lib.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    val mMainHandler = Handler(Looper.getMainLooper())

    /** Runs block on the main thread: now when called there, else as soon as the main thread can. */
    fun runOnUIThread(block: () -> Unit) {
        // Comparing loopers tells whether the caller is already on the main thread, where block
        // runs at once instead of waiting in the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mMainHandler.post(block)
        }
    }
}
