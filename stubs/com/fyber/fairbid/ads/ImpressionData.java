// Stand-in for FairBid (not served on Maven Central): called members only.
package com.fyber.fairbid.ads;

public interface ImpressionData {
    PlacementType getPlacementType();
    String getRenderingSdk();
    String getRenderingSdkVersion();
    String getDemandSource();
    String getVariantId();
    double getNetPayout();
    String getCreativeId();
    String getAdvertiserDomain();
    String getCampaignId();
}
