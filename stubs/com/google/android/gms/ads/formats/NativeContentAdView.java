/* Stand-in for the Google Mobile Ads content native ad view (the ads SDK is not used here). */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stores logo and advertiser views, unlike the SDK, which registers them.
 */
public class NativeContentAdView extends NativeAdView
{
    public View logoView, advertiserView;

    public NativeContentAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setLogoView(View view)
    {
        logoView = view;
    }

    public void setAdvertiserView(View view)
    {
        advertiserView = view;
    }
}
