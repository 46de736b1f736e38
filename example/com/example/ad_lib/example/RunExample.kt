/*
 * Drives ExampleActivity's steps one at a time under Robolectric and lets the main looper drain
 * after each one, so tasks the SDK posts run before the next step. It ends by printing what
 * ThinkingData recorded.
 */
package com.example.ad_lib.example

import android.Manifest
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.Adjust
import com.example.ad_lib.utils.ThinkingAnalyticsSDKUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs ExampleActivity with Robolectric as the host Android: `mvn test -Dtest=RunExample`.
 * The host does what an app's manifest would: it grants INTERNET and starts the process lifecycle.
 */
@RunWith(RobolectricTestRunner::class)
class RunExample {

    // Runs a step, then what the main thread has queued, printing what ends early with an exception.
    private fun run(step: () -> Unit) {
        val looper = shadowOf(Looper.getMainLooper())
        var next = step
        // Each pass after the first runs one queued task, and an exception ends only the task that
        // threw it. The loop stops once the looper reports idle.
        while (true) {
            try {
                next()
            } catch (e: Exception) {
                println("ended early: $e")
            }
            if (looper.isIdle) return
            next = { looper.runOneTask() }
        }
    }

    @Test
    fun run() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET)
        // The method is Kotlin-internal, so its JVM name carries the module suffix, and it is
        // static, which is why the receiver is null.
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process_release", Context::class.java)
            .invoke(null, application)
        Adjust.setOfflineMode(true) // this machine reaches no Adjust server

        println("== start")
        val controller = Robolectric.buildActivity(ExampleActivity::class.java)
        // Each stage gets its own drain, so tasks that create queued run before start and resume.
        run { controller.create() }
        run { controller.start().resume().visible() }
        println("== ads")
        run { controller.get().askForAds() }
        println("== billing")
        run { controller.get().buy() }
        println("== ThinkingData events")
        ThinkingAnalyticsSDKUtils.getInstance()?.records?.forEach { println(it) }
    }
}
