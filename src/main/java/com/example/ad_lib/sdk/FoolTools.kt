/*
 * Tells whether the app's signing certificates include one with a given SHA-256 fingerprint; isYou
 * gives the same answer as isCute.
 */
package com.example.ad_lib.sdk

import android.app.Application
import android.content.pm.PackageManager
import java.security.MessageDigest

/** Whether the app is signed with a given certificate. */
object FoolTools {

    /** True when a signing certificate of the app has the given SHA-256 digest (hex, any case). */
    fun isCute(application: Application, sha256: String): Boolean {
        // GET_SIGNATURES is deprecated, and a package that cannot be found gives false.
        @Suppress("DEPRECATION")
        val signatures = try {
            application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_SIGNATURES).signatures
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return false
        // Each certificate is hashed and written as lower-case hex, two digits per byte, so bytes
        // 0xAB 0x01 give "ab01"; one match is enough.
        return signatures.any { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                .joinToString("") { "%02x".format(it) }.equals(sha256, ignoreCase = true)
        }
    }

    fun isYou(application: Application, sha256: String): Boolean = isCute(application, sha256)
}
