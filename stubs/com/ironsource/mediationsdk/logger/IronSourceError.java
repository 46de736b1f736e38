// Stand-in for ironSource mediation (an ad service, not rebuilt): called members only. Ads load and show
// through their listeners, on the main thread; a shown full-screen ad is closed right after it opens.
package com.ironsource.mediationsdk.logger;

public final class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
