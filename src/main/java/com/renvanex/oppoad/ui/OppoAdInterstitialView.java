/*
 * Wraps one interstitial ad from the ad SDK: it loads on construction, is shown on request, and
 * forwards SDK events to OppoAdApi's callback under the INTERSTIALAD tag. A static instance and
 * load flag keep one ad between closes. getInstance reuses it, and closeAd clears both so the next
 * request builds and loads a new one. hasAd becomes true only in onAdReady and gates showAd.
 */
package com.renvanex.oppoad.ui;

import android.app.Activity;

import com.renvanex.oppoad.common.OppoAdToolUtils;
import com.renvanex.ymnsdk.util.Logger;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class OppoAdInterstitialView implements IInterstitialAdListener {
    private InterstitialAd mInterstitialAd;
    private Activity context;
    private String appid;
    private boolean hasAd = false;
    private String methodName = "";
    private static OppoAdInterstitialView interstitialView;
    private static boolean oppoInterstial_loadFlag;

    public OppoAdInterstitialView(Activity activity, String id, String method) {
        this.context = activity;
        this.appid = id;
        this.methodName = method;
        init();
    }

    /**
     * A call while an instance exists keeps the first activity and ID and does not reload. It only
     * reports onAdLoaded if the ad is ready, otherwise onAdLoading, with the new method name.
     */
    public static OppoAdInterstitialView getInstance(Activity activity, String id, String method) {
        if (interstitialView == null) {
            interstitialView = new OppoAdInterstitialView(activity, id, method);
        } else {
            if (oppoInterstial_loadFlag) {
                OppoAdApi.getOppoAdCallBack().onAdLoaded(OppoAdCallBack.INTERSTIALAD, method);
            } else {
                OppoAdApi.getOppoAdCallBack().onAdLoading(OppoAdCallBack.INTERSTIALAD, method);
            }
        }
        return interstitialView;
    }

    private void init() {
        // The listener is attached before loadAd so the load's ready or failure events reach this
        // object.
        mInterstitialAd = new InterstitialAd(context, appid);
        mInterstitialAd.setAdListener(this);
        OppoAdApi.getOppoAdCallBack().onAdLoadApi(OppoAdCallBack.INTERSTIALAD, methodName);
        mInterstitialAd.loadAd();
    }


    /**
     * Shows only after onAdReady. Before that it reports onNoAD, and with no ad object it reports
     * onAdShowCheckFail and closes. A show tags the ad's later events with this methodName.
     */
    public void showAd(String methodName) {
        try {
            if (mInterstitialAd != null) {
                if (hasAd) {
                    this.methodName = methodName;
                    mInterstitialAd.showAd();
                } else {
                    OppoAdApi.getOppoAdCallBack().onNoAD(OppoAdCallBack.INTERSTIALAD, "广告加载失败", methodName);
                }
            } else {
                OppoAdApi.getOppoAdCallBack().onAdShowCheckFail(OppoAdCallBack.INTERSTIALAD, methodName);
                closeAd();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdReady() {
        Logger.i("onAdReady");
        hasAd = true;
        OppoAdApi.getOppoAdCallBack().onAdReady(OppoAdCallBack.INTERSTIALAD, methodName);
        // Set after the callback. getInstance reads this static flag to answer repeated start
        // calls with onAdLoaded.
        oppoInterstial_loadFlag = true;
    }

    @Override
    public void onAdClose() {
        Logger.i("onAdClose");
        hasAd = false;
        OppoAdApi.getOppoAdCallBack().onADDismissed(OppoAdCallBack.INTERSTIALAD, methodName);
        closeAd();
    }

    @Override
    public void onAdShow() {
        OppoAdApi.getOppoAdCallBack().onADPresent(OppoAdCallBack.INTERSTIALAD, methodName);
        Logger.i("onAdShow");
    }

    @Override
    public void onAdFailed(int reason, String msg) {
        hasAd = false;
        // The error string joins code and message with a bar, e.g. reason 5 and msg "timeout" give
        // "5|timeout". closeAd then clears the instance so the next start retries.
        OppoAdApi.getOppoAdCallBack().onNoAD(OppoAdCallBack.INTERSTIALAD, reason + "|" + msg, methodName);
        Logger.i("onAdFailed" + msg);
        closeAd();
    }

    @Override
    public void onAdClick() {
        OppoAdApi.getOppoAdCallBack().onADClicked(OppoAdCallBack.INTERSTIALAD, methodName);
        Logger.i("onAdClick");
    }

    /**
     * Static state is reset first, then the SDK ad is destroyed and its popup closed. Any
     * exception from these steps is dropped, so callers such as onAdClose and
     * OppoAdApi.closeInterstitial always return normally.
     */
    public void closeAd() {
        oppoInterstial_loadFlag = false;
        interstitialView = null;
        hasAd = false;
        try {
            OppoAdToolUtils.hide_BottomUIMenu(context);
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd.closePopupWindow();
                mInterstitialAd = null;
            }
        } catch (Exception e) {
        }
    }


}
