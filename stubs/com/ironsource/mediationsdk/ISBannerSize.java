// Stand-in for ironSource mediation (an ad service, not rebuilt): called members only. Ads load and show
// through their listeners, on the main thread; a shown full-screen ad is closed right after it opens.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    final int width;
    final int height;

    private ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
