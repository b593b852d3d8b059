/*
 * Wraps one interstitial video ad from the ad SDK: it loads on construction, is shown on request,
 * and forwards SDK events to OppoAdApi's callback. A static instance and load flag make it a
 * singleton between closes. getInstance reuses the instance, and closeAd clears both so the next
 * request loads again. hasAd gates showing and turns true only in onAdReady.
 */
package com.renvanex.oppoad.ui;

import android.app.Activity;

import com.renvanex.oppoad.common.OppoAdToolUtils;
import com.renvanex.ymnsdk.util.Logger;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class OppoAdInterstitialVideoView implements IInterstitialVideoAdListener {
    private InterstitialVideoAd interstitialVideoAd;
    private Activity context;
    private String appid;
    private boolean hasAd = false;
    private String methodName = "";
    private static OppoAdInterstitialVideoView interstitialVideoView;
    /**
     * Static, unlike hasAd, so getInstance can tell a repeated start call whether the existing ad
     * is ready.
     */
    private static boolean oppoInterstitialVideo_loadFlag;


    public OppoAdInterstitialVideoView(Activity activity, String id, String method) {
        this.context = activity;
        this.appid = id;
        this.methodName = method;
        init();
    }

    /**
     * A call while an instance exists keeps the first activity and ID and does not reload. It
     * reports onAdLoaded if the ad is ready, otherwise onAdLoading, tagged with the new method.
     */
    public static OppoAdInterstitialVideoView getInstance(Activity activity, String id, String method) {
        if (interstitialVideoView == null) {
            interstitialVideoView = new OppoAdInterstitialVideoView(activity, id, method);
        } else {
            if (oppoInterstitialVideo_loadFlag) {
                OppoAdApi.getOppoAdCallBack().onAdLoaded(OppoAdCallBack.INTERSTIALADVIDEO, method);
            } else {
                OppoAdApi.getOppoAdCallBack().onAdLoading(OppoAdCallBack.INTERSTIALADVIDEO, method);

            }
        }
        return interstitialVideoView;
    }

    /**
     * onAdLoadApi fires before loadAd, so the callback sees the load request before any ready or
     * failure event the load produces. The listener is given in the constructor, so it is in place
     * before loading.
     */
    private void init() {
        interstitialVideoAd = new InterstitialVideoAd(context, appid, this);
        OppoAdApi.getOppoAdCallBack().onAdLoadApi(OppoAdCallBack.INTERSTIALADVIDEO, methodName);
        interstitialVideoAd.loadAd();
    }


    /**
     * 视频广告就绪
     */
    @Override
    public void onAdReady() {
        Logger.i("onAdReady");
        hasAd = true;
        OppoAdApi.getOppoAdCallBack().onAdReady(OppoAdCallBack.INTERSTIALADVIDEO, methodName);
        oppoInterstitialVideo_loadFlag = true;
    }

    @Override
    public void onAdClose() {
        Logger.i("onAdClose");
        hasAd = false;
        OppoAdApi.getOppoAdCallBack().onADDismissed(OppoAdCallBack.INTERSTIALADVIDEO, methodName);
        // closeAd clears the static instance and destroys the SDK ad, so a dismissed ad is not
        // reshown; the next getInstance loads a new one.
        closeAd();
    }

    @Override
    public void onAdShow() {
        OppoAdApi.getOppoAdCallBack().onADPresent(OppoAdCallBack.INTERSTIALADVIDEO, methodName);
        Logger.i("onAdShow");
    }

    /**
     * 广告加载失败回调
     */
    @Override
    public void onAdFailed(String msg) {

    }

    @Override
    public void onAdFailed(int reason, String msg) {
        hasAd = false;
        // The error string joins code and message with a bar, e.g. reason 5 and msg "timeout" give
        // "5|timeout". The failed instance is then closed so a later start retries the load.
        OppoAdApi.getOppoAdCallBack().onNoAD(OppoAdCallBack.INTERSTIALADVIDEO, reason + "|" + msg, methodName);
        Logger.i("onAdFailed" + msg);
        closeAd();
    }

    /**
     * 点击回调
     */
    @Override
    public void onAdClick() {
        OppoAdApi.getOppoAdCallBack().onADClicked(OppoAdCallBack.INTERSTIALADVIDEO, methodName);
        Logger.i("onAdClick");
    }

    /**
     * 视频完整播放完成
     */
    @Override
    public void onVideoPlayComplete() {
        Logger.i("onVideoPlayComplete");
        // Reported under the VIDEO tag, not INTERSTIALADVIDEO.
        OppoAdApi.getOppoAdCallBack().onCompletedAd(OppoAdCallBack.VIDEO, methodName);
    }

    /**
     * hasAd is only true after onAdReady, so a call before that reports onNoAD instead of showing.
     * Exceptions are swallowed. A show tags the ad's later events with this methodName.
     */
    public void showAd(String methodName) {
        try {
            if (interstitialVideoAd != null) {
                if (hasAd) {
                    this.methodName = methodName;
                    interstitialVideoAd.showAd();
                } else {
                    OppoAdApi.getOppoAdCallBack().onNoAD(OppoAdCallBack.INTERSTIALADVIDEO, "广告加载失败", methodName);
                }
            } else {
                // With no SDK object, the show check fails and closeAd resets the static state so
                // the next start builds a fresh ad.
                OppoAdApi.getOppoAdCallBack().onAdShowCheckFail(OppoAdCallBack.INTERSTIALADVIDEO, methodName);
                closeAd();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Flags and the static instance are reset before the SDK calls. So even if hiding the menu or
     * destroyAd throws, the next getInstance starts over.
     */
    public void closeAd() {
        oppoInterstitialVideo_loadFlag = false;
        interstitialVideoView = null;
        hasAd = false;
        try {
            OppoAdToolUtils.hide_BottomUIMenu(context);
            if (interstitialVideoAd != null) {
                interstitialVideoAd.destroyAd();
                interstitialVideoAd = null;
            }
        } catch (Exception e) {
        }

    }


}
