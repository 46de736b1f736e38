package com.fyber.inneractive.sdk.external;

/** What an ad response says of the impression. */
public final class ImpressionData {
    private String cpmValue;
    private String currency;
    private String impressionId;
    private String demandSource;
    private Long demandId;
    private String creativeId;
    private String advertiserDomain;
    private String campaignId;
    private String country;

    public String getCpmValue() { return cpmValue; }
    public void setCpmValue(String cpmValue) { this.cpmValue = cpmValue; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getImpressionId() { return impressionId; }
    public void setImpressionId(String impressionId) { this.impressionId = impressionId; }
    public String getDemandSource() { return demandSource; }
    public void setDemandSource(String demandSource) { this.demandSource = demandSource; }
    public Long getDemandId() { return demandId; }
    public void setDemandId(Long demandId) { this.demandId = demandId; }
    public String getCreativeId() { return creativeId; }
    public void setCreativeId(String creativeId) { this.creativeId = creativeId; }
    public String getAdvertiserDomain() { return advertiserDomain; }
    public void setAdvertiserDomain(String advertiserDomain) { this.advertiserDomain = advertiserDomain; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
}
