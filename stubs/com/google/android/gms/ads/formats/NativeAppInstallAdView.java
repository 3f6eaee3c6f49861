/* Stand-in for the Google Mobile Ads app-install native ad view (the ads SDK is not used here). */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stores icon and star-rating views, unlike the SDK, which registers them.
 */
public class NativeAppInstallAdView extends NativeAdView
{
    public View iconView, starRatingView;

    public NativeAppInstallAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setIconView(View view)
    {
        iconView = view;
    }

    public void setStarRatingView(View view)
    {
        starRatingView = view;
    }
}
