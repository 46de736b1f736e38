// Stand-in for FairBid (not served on Maven Central): called members only.
package com.fyber.fairbid.mediation;

import com.fyber.fairbid.sdk.placements.PlacementsHandler;

public final class MediationManager {
    public static final Companion Companion = new Companion();
    private static final MediationManager INSTANCE = new MediationManager();
    private final PlacementsHandler placementsHandler = new PlacementsHandler();

    public static final class Companion {
        public MediationManager getInstance() {
            return INSTANCE;
        }
    }

    public PlacementsHandler getPlacementsHandler() {
        return placementsHandler;
    }
}
