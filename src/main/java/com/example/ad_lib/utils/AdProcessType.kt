/*
 * Lists the ad lifecycle steps from request through fill and show to click and close, with a
 * failure step beside load, fill and show.
 */
package com.example.ad_lib.utils

/** The steps of an ad that the trackers report. */
enum class AdProcessType {
    REQUEST, LOAD, LOAD_FAILED, FILL, FILL_FAILED, SHOW, SHOW_FAILED, COMPLETED, CLICK, CLOSE
}
