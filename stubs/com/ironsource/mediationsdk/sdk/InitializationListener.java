// Stand-in for ironSource mediation (an ad service, not rebuilt): called members only. Ads load and show
// through their listeners, on the main thread; a shown full-screen ad is closed right after it opens.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
