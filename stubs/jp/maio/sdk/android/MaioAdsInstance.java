// Stand-in for the maio SDK (not served on Maven Central): called members only.
package jp.maio.sdk.android;

public class MaioAdsInstance {
}
