// Stand-in for the Audience Network SDK (see README): no network, ads are plain local views.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: a plain view that shows an "Ad" label once it has loaded. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        config.load(this, placementId, () -> {
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.rgb(187, 222, 251));
            label.setTextColor(Color.BLACK);
            removeAllViews();
            addView(label, LayoutParams.MATCH_PARENT, (int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        });
    }
}
