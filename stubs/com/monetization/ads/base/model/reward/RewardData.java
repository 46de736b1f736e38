// Stand-in for Yandex Mobile Ads (not served on Maven Central): called members only.
package com.monetization.ads.base.model.reward;

public class RewardData {
}
