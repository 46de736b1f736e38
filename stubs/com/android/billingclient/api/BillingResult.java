// Stand-in for Google Play Billing (an app-store billing service, not rebuilt): called members only.
// It answers unpaid: it sells nothing and owns nothing until a test's own call to StandInStore says so.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
