/*
 * Pairs the ad unit id of one request with the content described for it.
 */
package com.fyber.inneractive.sdk.response;

/** The result of one ad request: the ad unit and the ad's content. */
public class AdLoadResult {
    public AdContent adContent = new AdContent();
    public String adUnitId;

    /** Starts the content of this response afresh. */
    public void initContent() {
        // Replaces the content object instead of clearing it, so code still holding the old
        // AdContent keeps its values.
        adContent = new AdContent();
    }
}
