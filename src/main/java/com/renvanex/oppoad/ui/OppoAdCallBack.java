/*
 * Receives ad lifecycle events from the ad classes. Each event is tagged with one of the adType
 * constants and the methodName the caller supplied, and failures add an error string.
 */
package com.renvanex.oppoad.ui;

public interface OppoAdCallBack {
    /**
     * These tags are the adType argument of every callback. The interstitial video class reports
     * onCompletedAd under VIDEO, not INTERSTIALADVIDEO.
     */
    String SPLASHAD = "SPLASHAD";
    String INTERSTIALAD = "INTERSTIALAD";
    String INTERSTIALADVIDEO = "INTERSTIALADVIDEO";
    String VIDEO = "VIDEO";
    String BANNERAD = "BANNERAD";
    String NATIVAD = "NATIVAD";


    /**
     * 开始拉取广告
     */
    void onAdLoading(String adType, String methodName);

    /**
     * 拉取广告成功
     */

    void onAdLoaded(String adType, String methodName);

    /**
     * 拉取广告失败
     */
    void onNoAD(String adType, String errorCode, String methodName);

    /**
     * 广告点击
     */
    void onADClicked(String adType, String methodName);

    /**
     * 广告展示
     */
    void onADPresent(String adType, String methodName);

    /**
     * 广告被关闭
     */
    void onADDismissed(String adType, String methodName);


    /**
     * 视频广告完整播放完成
     */
    void onCompletedAd(String adType, String methodName);

    /**
     * 广告展示时机判断失败
     */
    void onAdShowCheckFail(String adType, String methodName);

    /**
     * 广告展示失败 没有有效的广告
     */
    void onAdShowFail(String adType, String errorCode, String methodName);

    void onAdShowApi(String adType, String methodName);

    /**
     * The interstitial classes fire this just before calling the SDK's loadAd on a newly built ad.
     */
    void onAdLoadApi(String adType, String methodName);

    /**
     * Fired from the SDK's own onAdReady. From then on showAd plays the ad instead of reporting
     * onNoAD.
     */
    void onAdReady(String adType, String methodName);


}
