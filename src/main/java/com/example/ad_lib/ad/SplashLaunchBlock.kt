/*
 * Forwards straight to SplashManager.checkSplashAd and checks nothing itself.
 */
package com.example.ad_lib.ad

/** Runs when the app comes to the foreground with the ad SDK ready. */
object SplashLaunchBlock {
    fun actionSplashLuanch() {
        SplashManager.checkSplashAd()
    }
}
