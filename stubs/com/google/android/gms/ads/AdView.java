// Stand-in for the Google Mobile Ads SDK (see README): a banner is a plain view that, once a
// request for a set ad unit id has loaded, shows an "Ad" label.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private int heightDp = 50;

    public AdView(Context context) {
        super(context);
    }

    /** Takes adUnitId from the layout's app:adUnitId. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("adUnitId".equals(attrs.getAttributeName(i))) {
                adUnitId = attrs.getAttributeValue(i);
            }
        }
    }

    public void setAdSize(AdSize adSize) {
        heightDp = adSize.heightDp;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null) {
                return;
            }
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.rgb(255, 236, 179));
            label.setTextColor(Color.BLACK);
            removeAllViews();
            addView(label, LayoutParams.MATCH_PARENT, (int) (heightDp * getResources().getDisplayMetrics().density));
        });
    }
}
