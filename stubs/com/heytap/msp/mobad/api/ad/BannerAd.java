/* Stand-in for the ad SDK (an ad service, not rebuilt): a banner whose view reports a click. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/**
 * Its view is a plain TextView of the position id, where the SDK shows a fetched ad.
 */
public class BannerAd extends StandInAd {
    private final TextView adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        super(posId);
        adView = new TextView(activity);
        adView.setText(posId);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        answerLoad();
    }

    @Override
    void onFilled() {
        listener.onAdReady();
        listener.onAdShow();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
