// Stand-in for the ads SDK, which is not served here: a banner that is empty until an ad loads,
// then shows a plain coloured placeholder and reports onAdLoaded, later on the main thread as the
// real service does. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private static final int PLACEHOLDER_COLOR = 0xFFFFE082;

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As tall as the placeholder: nothing before an ad loads.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(PLACEHOLDER_COLOR);
                setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        });
    }
}
