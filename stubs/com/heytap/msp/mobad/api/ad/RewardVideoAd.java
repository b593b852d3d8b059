/* Stand-in for the ad SDK (an ad service, not rebuilt): a reward video, played through at once. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends StandInAd {
    private final IRewardVideoAdListener listener;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    /**
     * The params are ignored here, so no fetch timeout applies, unlike the SDK.
     */
    public void loadAd(RewardVideoAdParams params) {
        answerLoad();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
    }

    @Override
    void onFilled() {
        listener.onAdSuccess();
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
