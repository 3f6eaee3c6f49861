/*
 * Stand-in for the Google Mobile Ads native ad view base (the ads SDK is not used here): a
 * FrameLayout that keeps the asset views that both native ad formats register.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Setters here only store views; the SDK's setters register them with the ad.
 */
public class NativeAdView extends FrameLayout
{
    public View headlineView, imageView, bodyView, callToActionView;

    public NativeAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setHeadlineView(View view)
    {
        headlineView = view;
    }

    public void setImageView(View view)
    {
        imageView = view;
    }

    public void setBodyView(View view)
    {
        bodyView = view;
    }

    public void setCallToActionView(View view)
    {
        callToActionView = view;
    }
}
