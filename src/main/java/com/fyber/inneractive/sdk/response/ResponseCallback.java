/*
 * Declares a callback that fills an AdLoadResult and describes itself in text.
 */
package com.fyber.inneractive.sdk.response;

/** Turns an ad server's response into the ad it describes. */
public interface ResponseCallback {
    void fillAdData(AdLoadResult result);

    String describe();
}
