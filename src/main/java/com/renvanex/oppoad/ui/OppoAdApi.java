/*
 * Static entry point that keeps one reference per ad format (reward video, interstitial,
 * interstitial video, banner, native) and routes start, show and close calls to it. A start call
 * stores whatever that format's getInstance returns. Show calls do nothing while the reference is
 * null. Close calls, except closeBanner, clear it so the next start gets a fresh instance. The
 * interstitial classes report their events through getOppoAdCallBack() with no null check, so
 * setOppoAdCallBack must run before they are started.
 */
package com.renvanex.oppoad.ui;

import android.app.Activity;

import com.renvanex.oppoad.common.OppoAdToolUtils;
import com.renvanex.ymnsdk.util.Logger;

public class OppoAdApi {
    private static OppoAdCallBack oppoAdCallBack;
    private static OppoAdInterstitialView interstitialView;
    private static OppoBannerAdView bannerAdView;

    private static IOppoNativeAd nativeAdShowView;
    private static OppoRewardVideoView rewardVideoView;
    private static OppoAdInterstitialVideoView interstitialVideoView;

    public static void setOppoAdCallBack(OppoAdCallBack oppoAdCallBack) {
        OppoAdApi.oppoAdCallBack = oppoAdCallBack;
    }

    public static OppoAdCallBack getOppoAdCallBack() {
        return OppoAdApi.oppoAdCallBack;
    }

    /**
     * The reference stored here is the only one showVideo and closeVideo act on; closeVideo
     * destroys the ad and drops it.
     */
    public static void startVideo(Activity context, String videoId, String methodName) {
        rewardVideoView = OppoRewardVideoView.getInstance(context, videoId, methodName);
    }

    public static void showVideo(String methodName) {
        if (rewardVideoView != null) {
            rewardVideoView.showAd(methodName);
        }
    }

    public static void closeVideo() {
        if (rewardVideoView != null) {
            rewardVideoView.destroyAd();
            rewardVideoView = null;
        }
    }

    /**
     * The ID goes through OppoAdToolUtils.getSplit first. If an interstitial already exists,
     * getInstance returns it without reloading and only reports onAdLoaded or onAdLoading. A new
     * ID therefore takes effect only after closeInterstitial or the ad's own close or failure.
     */
    public static void startInterstitial(Activity context, String interstitialId, String methodName) {
        interstitialView = OppoAdInterstitialView.getInstance(context, OppoAdToolUtils.getSplit(interstitialId), methodName);
    }

    public static void startSplash(Activity context) {
        OppoAdSplashView.start(context);
    }

    public static void showInterstitial(String methodName) {
        if (interstitialView != null) {
            interstitialView.showAd(methodName);
        }
    }

    /**
     * closeAd also nulls OppoAdInterstitialView's own static instance, so both references are
     * cleared and the next startInterstitial builds and loads a new ad.
     */
    public static void closeInterstitial() {
        if (interstitialView != null) {
            interstitialView.closeAd();
            interstitialView = null;
        }
    }

    /**
     * Same reuse rule as startInterstitial: an existing instance is returned as is and only
     * reports its load state under the new methodName.
     */
    public static void startInterstitialVideo(Activity activity, String interstitialId, String methodName) {
        interstitialVideoView = OppoAdInterstitialVideoView.getInstance(activity, OppoAdToolUtils.getSplit(interstitialId), methodName);
    }

    public static void showInterstitialVideo(String methodName) {
        if (interstitialVideoView != null) {
            interstitialVideoView.showAd(methodName);
        }
    }

    /**
     * As with closeInterstitial, closeAd resets the class's static instance and load flag, so the
     * next start loads again.
     */
    public static void closeInterstitialVideo() {
        if (interstitialVideoView != null) {
            interstitialVideoView.closeAd();
            interstitialVideoView = null;
        }
    }

    //更新bannerId offsetX  offsetY方向 显示和隐藏bannner
    public static void startBanner(Activity activity, String bannerId, String position, String x, String y, String methodName) {
        bannerAdView = OppoBannerAdView.getInstance(activity, OppoAdToolUtils.getSplit(bannerId), position, x, y, methodName);
    }

    /**
     * Unlike the other close methods, the reference is kept, so a later closeBanner calls closeAD
     * again on the same object.
     */
    public static void closeBanner() {
        if (bannerAdView != null) {
            bannerAdView.closeAD();
        }
    }


    /**
     * Keeps the caller's button margins and size. It passes "0" for the seventeen trailing layout
     * slots of startNativeAd, except titleManOffSetY and dynamicAdLogoManWidth, which get "".
     */
    public static void startNative1(Activity
                                            activity, String adId, String x, String y, String
                                            width, String height, String
                                            position, String titleColor, String titleSize,
                                    String contentColor, String contentSize, String nativeAdType,
                                    String btn_x, String btn_y,
                                    String btn_width, String btn_height, String methodName
    ) {
        startNativeAd(activity, adId, x, y, width, height, position, titleColor, titleSize, contentColor, contentSize, btn_x, btn_y, btn_width, btn_height, "0", "0", "0", "0", "", "0", "0", "0", "0", "", "0", "0", "0", "0", "0", "0", "0", nativeAdType, methodName);
    }

    /**
     * Like the overload above, but the button's margins and size are also passed as "0".
     */
    public static void startNative1(Activity
                                            activity, String adId, String x, String y, String
                                            width, String height, String
                                            position, String titleColor, String titleSize,
                                    String contentColor, String contentSize, String nativeAdType, String methodName
    ) {
        startNativeAd(activity, adId, x, y, width, height, position, titleColor, titleSize, contentColor, contentSize, "0", "0", "0", "0", "0", "0", "0", "0", "", "0", "0", "0", "0", "", "0", "0", "0", "0", "0", "0", "0", nativeAdType, methodName);
    }


    /**
     * When adType is 1, OppoNativeAdView.getInstance builds the ad from the split ID and the
     * stored native reference is replaced with it. Position, colours and button values pass on as
     * strings.
     */
    public static void startNativeAd(Activity
                                             activity, String nativeId, String
                                             x, String y, String
                                             width, String height, String
                                             position, String titleColor, String titleSize,
                                     String contentColor, String contentSize, String
                                             btn_x, String btn_y,
                                     String btn_width, String btn_height, String imageOffSetY, String
                                             titleManWidth,
                                     String titleManHeight, String titleManOffSetX, String
                                             titleManOffSetY, String dynamicDescManWidth,
                                     String dynamicDescManHeight, String dynamicDescManOffSetX,
                                     String dynamicDescManOffSetY, String dynamicAdLogoManWidth, String
                                             dynamicAdLogoManHeight, String dynamicAdLogoManOffSetX,
                                     String dynamicAdLogoManOffSetY, String buttonWidth, String buttonHeight, String
                                             buttonOffSetX, String buttonOffsetY, String nativeAdType, String adMethodName) {
        // All three parses run before the type check. A null or non-numeric nativeAdType,
        // contentSize or titleSize therefore throws even when no ad would be
        // created.
        int adType = Integer.parseInt(nativeAdType);
        // Float.parseFloat accepts plain decimals, e.g. "14.5" gives 14.5f and "14" gives 14.0f.
        final float contentTextSize = Float.parseFloat(contentSize);
        float titleTextSize = Float.parseFloat(titleSize);

        // 只有类型 1 会创建原生广告
        if (adType == 1) {
            // Any other type leaves the previous native ad in place. The title and content text
            // sizes go in parsed as floats.
            nativeAdShowView = OppoNativeAdView.getInstance(activity, OppoAdToolUtils.getSplit(nativeId),
                    x, y, width, height,
                    position, titleColor, contentColor, btn_x,
                    btn_y, btn_width, btn_height, titleTextSize,
                    contentTextSize, adMethodName);
        }
    }

    /**
     * Passes methodName to the ad's closeAd, then drops the reference. endNativeAdImmediate calls
     * closeAdImmediate instead, which takes no method name.
     */
    public static void endNativeAd(String methodName) {
        if (nativeAdShowView != null) {
            Logger.i("关闭==endNativeAd====");
            nativeAdShowView.closeAd(methodName);
            nativeAdShowView = null;
        }
    }


    public static void endNativeAdImmediate() {
        if (nativeAdShowView != null) {
            Logger.i("关闭==endNativeAd====");
            nativeAdShowView.closeAdImmediate();
            nativeAdShowView = null;
        }
    }


    /**
     * Does nothing when no type-1 native ad was started or after either end call.
     */
    public static void showNativeAd(String targetMethod) {
        if (nativeAdShowView != null) {
            Logger.i("展示原生====");
            nativeAdShowView.showAd(targetMethod);
        }

    }
}
