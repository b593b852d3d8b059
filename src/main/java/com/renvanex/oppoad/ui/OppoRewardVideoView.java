/*
 * Wraps one reward video ad as a process-wide singleton. getInstance builds it and starts a load
 * on the first call; later calls only report through OppoAdApi's callback whether that load has
 * finished. The SDK delivers its events to the listener methods here, and each event is forwarded
 * with the current methodName. showAd plays only when the SDK reports the ad ready. Failure,
 * close, reward or a failed ready check destroy the ad and clear the shared static state, so the
 * next getInstance creates and loads a fresh one.
 */
package com.renvanex.oppoad.ui;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class OppoRewardVideoView implements IRewardVideoAdListener{

    /**
     * Tags every forwarded event; set at construction and replaced only when playVideo finds the
     * ad ready.
     */
    private String methodName = "";

    private RewardVideoAd mRewardVideoAd;

    /**
     * The current instance; while it is null, getInstance constructs a new one and starts loading.
     */
    private static OppoRewardVideoView adView;

    private OppoRewardVideoView(Activity activity, String posId, String methodName){
        this.methodName = methodName;
        // Passing this as the listener routes every SDK event for the ad to the override methods
        // below.
        mRewardVideoAd = new RewardVideoAd(activity, posId, this);

        loadVideo();
    }

    /**
     * Set true by onAdSuccess and reset by destroyAd of the current instance; getInstance uses it
     * to choose between the loaded and loading events.
     */
    private static boolean oppoVideo_loadFlag = false;

    public static OppoRewardVideoView getInstance(Activity activity, String posId, String methodName) {
        if (adView == null) {
            adView = new OppoRewardVideoView(activity, posId,methodName);
        } else {
            if (oppoVideo_loadFlag) {
                OppoAdApi.getOppoAdCallBack().onAdLoaded(OppoAdCallBack.VIDEO,methodName);
            } else {
                OppoAdApi.getOppoAdCallBack().onAdLoading(OppoAdCallBack.VIDEO,methodName);
            }
        }
        return adView;
    }

    private void loadVideo() {
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        mRewardVideoAd.loadAd(rewardVideoAdParams);
        // onAdLoadApi fires as soon as the request is made, before any success or failure
        // callback.
        OppoAdApi.getOppoAdCallBack().onAdLoadApi(OppoAdCallBack.VIDEO, methodName);
    }

    private void playVideo(String methodName) {
        if (mRewardVideoAd.isReady()) {
            // The showing caller's methodName tags the events of the play that follows.
            this.methodName = methodName;
            mRewardVideoAd.showAd();
            OppoAdApi.getOppoAdCallBack().onAdShowApi(OppoAdCallBack.VIDEO, methodName);
        } else {
            OppoAdApi.getOppoAdCallBack().onAdShowCheckFail(OppoAdCallBack.VIDEO, methodName);
            // A show tried before the ad is ready discards it, so the next getInstance starts a
            // new load.
            destroyAd();
        }
    }

    @Override
    public void onAdSuccess() {
        OppoAdApi.getOppoAdCallBack().onAdReady(OppoAdCallBack.VIDEO, methodName);
        oppoVideo_loadFlag = true;
        Log.e("1111","加载完成");
    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdFailed(int i, String s) {
        // The reason is sent as code and message joined by a bar: code 5 with message timeout
        // gives "5|timeout".
        OppoAdApi.getOppoAdCallBack().onNoAD(OppoAdCallBack.VIDEO,  i + "|" + s, methodName);
        destroyAd();
        Log.e("1111","加载失败" + i + s );
    }

    @Override
    public void onAdClick(long l) {
        OppoAdApi.getOppoAdCallBack().onADClicked(OppoAdCallBack.VIDEO, methodName);
        Log.e("1111","点击视频");
    }

    @Override
    public void onVideoPlayStart() {
        OppoAdApi.getOppoAdCallBack().onADPresent(OppoAdCallBack.VIDEO,  methodName);
        Log.e("1111","开始播放");
    }

    @Override
    public void onVideoPlayComplete() {

    }

    @Override
    public void onVideoPlayError(String s) {
        OppoAdApi.getOppoAdCallBack().onAdShowFail(OppoAdCallBack.VIDEO, s, methodName);
        destroyAd();
        Log.e("1111","播放失败");
    }

    @Override
    public void onVideoPlayClose(long l) {
        // After onReward this instance is already dismissed and destroyed, so nothing is repeated.
        if (adView == this) {
            OppoAdApi.getOppoAdCallBack().onADDismissed(OppoAdCallBack.VIDEO, methodName);
            destroyAd();
        }
        Log.e("1111","关闭播放");
    }

    @Override
    public void onLandingPageOpen() {

    }

    @Override
    public void onLandingPageClose() {

    }

    public void destroyAd() {
        // The shared flag and adView belong to this instance only while it is the current one; a
        // newer instance's state is left alone. The flag resets even if the SDK destroy throws.
        // adView is cleared only when that call returns normally.
        boolean current = adView == this;
        if (current) {
            oppoVideo_loadFlag = false;
        }
        try {
            if (mRewardVideoAd != null) {
                mRewardVideoAd.destroyAd();
            }
            if (current) {
                adView = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Completion is reported first, then the ad is destroyed, then dismissal is reported.
     */
    @Override
    public void onReward(Object... objects) {
        OppoAdApi.getOppoAdCallBack().onCompletedAd(OppoAdCallBack.VIDEO,methodName);
        destroyAd();
        OppoAdApi.getOppoAdCallBack().onADDismissed(OppoAdCallBack.VIDEO, methodName);
    }

    public void showAd(String methodName) {
        playVideo(methodName);
    }
}
