// Stand-in for ironSource mediation (an ad service, not rebuilt): called members only. Ads load and show
// through their listeners, on the main thread; a shown full-screen ad is closed right after it opens.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

/** The banner's view: a plain placeholder, white "Ad" on dark blue. */
public final class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;
    boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(21, 52, 110));
        float density = activity.getResources().getDisplayMetrics().density;
        addView(text, new LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
