// Stand-in for FairBid (not served on Maven Central): called members only.
package com.fyber.fairbid.ads;

public class ShowOptions {
}
