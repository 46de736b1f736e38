// Stand-in for Yandex Mobile Ads (not served on Maven Central): called members only.
package com.yandex.mobile.ads.common;

public class AdActivity extends android.app.Activity {
}
