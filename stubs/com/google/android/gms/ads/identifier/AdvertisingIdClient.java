// Stand-in for Google Mobile Ads (an ad service, not rebuilt): called members only. Ads load and show
// through their callbacks, on the main thread; a shown app-open ad is dismissed right after it shows.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

/** This machine has no advertising id: the stand-in makes one per process. */
public final class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    public static final class Info {
        public String getId() {
            return ID;
        }
    }

    /**
     * Instant here; the real call blocks and rejects the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }
}
