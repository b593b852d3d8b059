/* Stand-in for the ad SDK (an ad service, not rebuilt): reward video events. */
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener extends IBaseAdListener {
    void onAdSuccess();

    void onAdClick(long playedMillis);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long playedMillis);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... rewards);
}
