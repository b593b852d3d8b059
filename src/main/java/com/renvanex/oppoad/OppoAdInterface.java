/*
 * Bridges a host plugin framework to an ad SDK. The host calls the methods annotated with
 * YFunction, and each one forwards to OppoAdApi with an ad-unit id read from meta-data and its own
 * function name as the request tag. OppoAdApi reports ad events back through oppoAdCallBack, which
 * turns each event into a numeric result code passed to sendResult. onInit registers that callback
 * and starts MobAdManager. The first onContextChanged remaps the SDK's resource ids through
 * ResourceHelper. onDestroy closes the open ad kinds and then exits the SDK.
 */
package com.renvanex.oppoad;

import android.content.Context;
import android.util.Log;

import com.renvanex.oppoad.common.OppoAdConstants;
import com.renvanex.oppoad.common.OppoAdToolUtils;
import com.renvanex.oppoad.ui.OppoAdApi;
import com.renvanex.oppoad.ui.OppoAdCallBack;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.Logger;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;

@YPlugin(
        entrance = YPlugin.Entrance.ACTIVITY,
        strategy = YPlugin.Policy.FORCE
)
public class OppoAdInterface extends YmnPluginWrapper {
    /**
     * Meta-data keys read through getMetaData. The APP_ID value goes through
     * OppoAdToolUtils.getSplit before it reaches MobAdManager.init. The VIDEO_ID value has its 'x'
     * characters stripped in startVideo.
     */
    private static final String APP_ID = "OPPO_AD_APP_ID";
    private static final String VIDEO_ID = "OPPO_AD_VIDEO_ID";//激励视频
    //广告点击的返回码
    private static final int OPPO_AD_CLICK_ACTION = 62000;
    //广告关闭的返回码
    private static final int OPPO_AD_CLOSE_ACTION = 62001;
    //广告错误的返回码
    private static final int OPPO_AD_ERROR_ACTION = 62002;
    //广告展示的返回码
    private static final int OPPO_AD_SHOW_ACTION = 62003;
    // 广告准备好的返回码
    private static final int OPPO_AD_READY_ACTION = 62004;
    // 广告播放完成的返回码
    private static final int OPPO_AD_COMPLETE_ACTION = 62005;
    //广告已加载过
    private static final int OPPO_AD_LOADED_ACTION = 62007;
    /*广告加载中*/
    private static final int  OPPO_AD_LOADING_ACTION = 62008;
    /*调起加载*/
    private static final int  OPPO_AD_LOAD_API_ACTION = 62009;
    /*显示校验失败*/
    private static final int  OPPO_AD_CHECK_FAIL_ACTION = 62010;
    /*调用展示api*/
    private static final int  OPPO_AD_SHOW_API_ACTION = 62011;
    private static final int  OPPO_AD_SHOW_FAIL_ACTION = 62012;
    /**
     * Names the host uses to call each function. Each one is also passed to OppoAdApi as the
     * request tag, so events carry the name of the call that caused them.
     */
    private static final String START_SPLASH = "start_oppo_splash_ad";
    private static final String LOAD_INTERSTITIAL = "load_oppo_interstitial_ad";
    private static final String SHOW_INTERSTITIAL = "show_oppo_interstitial_ad";
    private static final String CLOSE_INTERSTITIAL = "close_oppo_interstitial_ad";
    private static final String LOAD_INTERSTITIAL_VIDEO = "load_oppo_interstitial_video_ad";
    private static final String SHOW_INTERSTITIAL_VIDEO = "show_oppo_interstitial_video_ad";
    private static final String CLOSE_INTERSTITIAL_VIDEO = "close_oppo_interstitial_video_ad";
    private static final String START_BANNER = "start_oppo_banner_ad";
    private static final String CLOSE_BANNER = "close_oppo_banner_ad";
    private static final String START_NATIVE = "start_oppo_naitve_ad";
    private static final String SHOW_NATIVE  = "show_oppo_naitve_ad";
    private static final String END_NATIVE   = "close_oppo_naitve_ad";
    private static final String START_OPPO_VIDEO_AD = "start_oppo_video_ad";
    private static final String SHOW_OPPO_VIDEO_AD = "show_oppo_video_ad";
    private static final String CLOSE_OPPO_VIDEO_AD = "close_oppo_video_ad";

    /**
     * Each event carries a request tag, the calling function's name: the one that started the ad,
     * or once it shows, the one that showed it, so the caller can tell which function an event
     * belongs to.
     */
    private OppoAdCallBack oppoAdCallBack = new OppoAdCallBack() {
        @Override
        public void onADClicked(String adType, String methodName) {
            Logger.i(adType);
            // Every callback logs and then calls sendResult(code, message, tag). The message is
            // just the ad type, except in the two failure events, which add the error code to it.
            sendResult(OPPO_AD_CLICK_ACTION,adType,methodName);
        }

        @Override
        public void onADDismissed(String adType, String methodName) {
            Logger.i(adType);
            sendResult(OPPO_AD_CLOSE_ACTION,adType,methodName);
        }

        @Override
        public void onNoAD(String adType, String errorCode,String methodName) {
            Logger.i(adType +"错误:"+errorCode);

            // Ad type and error code are joined with a pipe, e.g. type VIDEO and error 10003|no
            // fill give VIDEO|10003|no fill.
            sendResult(OPPO_AD_ERROR_ACTION,adType+"|"+errorCode,methodName);
        }

        @Override
        public void onADPresent(String adType, String methodName) {
            Logger.i(adType);
            sendResult(OPPO_AD_SHOW_ACTION,adType,methodName);
        }

        @Override
        public void onAdReady(String adType, String methodName) {
            Logger.i(adType);
            sendResult(OPPO_AD_READY_ACTION,adType,methodName);
        }

        @Override
        public void onCompletedAd(String adType, String methodName) {
            Logger.i(adType);
            sendResult(OPPO_AD_COMPLETE_ACTION,adType,methodName);
        }

        @Override
        public void onAdLoaded(String adType, String methodName) {
            Logger.i("那种广告的已加载过"+adType);
            sendResult(OPPO_AD_LOADED_ACTION,adType,methodName);
        }

        @Override
        public void onAdLoading(String adType, String methodName) {
            Logger.i("那种广告的正在加载中"+adType);
            sendResult(OPPO_AD_LOADING_ACTION,adType,methodName);
        }

        @Override
        public void onAdLoadApi(String adType, String methodName) {
            Logger.i("那种广告的调起加载api"+adType);
            sendResult(OPPO_AD_LOAD_API_ACTION,adType,methodName);
        }

        @Override
        public void onAdShowCheckFail(String adType, String methodName) {
            Logger.i("那种广告的显示校验失败"+adType);
            sendResult(OPPO_AD_CHECK_FAIL_ACTION,adType,methodName);
        }

        @Override
        public void onAdShowApi(String adType, String methodName) {
            Logger.i("那种广告的显示api调用"+adType);
            sendResult(OPPO_AD_SHOW_API_ACTION,adType,methodName);
        }

        @Override
        public void onAdShowFail(String adType, String errorCode,String methodName) {
            Logger.i("那种广告的显示失败"+adType+errorCode);
            // Same pipe joining as onNoAD: the ad type and the error become one result
            // message.
            sendResult(OPPO_AD_SHOW_FAIL_ACTION,adType+"|"+errorCode,methodName);
        }
    };

    /**
     * Set to false after the first remap, so later context changes skip ResourceHelper. The R
     * fields it overwrote are static and keep their new values.
     */
    private boolean isFirst = true;

    @Override
    public String getPluginId() {
        return "62";
    }

    @Override
    public String getPluginName() {
        return "oppoad";
    }

    @Override
    public int getPluginVersion() {
        return 70;
    }

    @Override
    public String getSdkVersion() {
        return "4.8.1";
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);

        // Registers the callback and starts SDK initialisation before the version query below.
        initSdk();

        MobAdManager.getInstance().getSdkVerCode();
    }

    @Override
    public void onContextChanged(Context context) {
        super.onContextChanged(context);

        if (isFirst) {
            ResourceHelper.initResourceR(context);
            isFirst = false;
        }
    }

    private void initSdk() {
        // Set before the SDK starts, so events from any later OppoAdApi call already have a
        // receiver.
        OppoAdApi.setOppoAdCallBack(oppoAdCallBack);
        InitParams params = new InitParams.Builder()
                .setDebug(false)
                .build();
        String metaData = getMetaData(APP_ID);
        // The init result is only logged in both listener branches. No ad function checks it, so
        // ad calls still go to OppoAdApi after a failed init.
        MobAdManager.getInstance().init(getContext(), OppoAdToolUtils.getSplit(metaData), params, new IInitListener() {
            @Override
            public void onSuccess() {
                Log.e("MobAdDemoApp", "IInitListener onSuccess");
            }
            @Override
            public void onFailed(String error) {
                Log.d("MobAdDemoApp", "IInitListener onFailed: " + error);
            }
        });
    }

    @YFunction(name = START_SPLASH)
    public void startSplash(){
        Logger.i("闪屏页");
        OppoAdApi.startSplash(getActivity());
    }

    @YFunction(name = LOAD_INTERSTITIAL)
    public void loadInterstitial(){
        // Loading is tagged LOAD_INTERSTITIAL and showing SHOW_INTERSTITIAL, so the host can tell
        // events from the load step apart from events after the show call.
        OppoAdApi.startInterstitial(getActivity(),getMetaData(OppoAdConstants.INTERSTITIAL_AD_ID),LOAD_INTERSTITIAL);
    }

    @YFunction(name = SHOW_INTERSTITIAL)
    public void showInterstitial(){
        Logger.i("showInterstitial");
        // Passes only the tag, with no activity or ad id.
        OppoAdApi.showInterstitial(SHOW_INTERSTITIAL);
    }

    @YFunction(name = CLOSE_INTERSTITIAL)
    public void closeInterstitial(){
        Logger.i("closeInterstitial");
        OppoAdApi.closeInterstitial();
    }

    @YFunction(name = LOAD_INTERSTITIAL_VIDEO)
    public void loadInterstitialVideo(){
        OppoAdApi.startInterstitialVideo(getActivity(),getMetaData(OppoAdConstants.INTERSTITIAL_VIDEO_AD_ID),LOAD_INTERSTITIAL_VIDEO);
    }

    @YFunction(name = SHOW_INTERSTITIAL_VIDEO)
    public void showInterstitialVideo(){
        Logger.i("showInterstitialVideo");
        OppoAdApi.showInterstitialVideo(SHOW_INTERSTITIAL_VIDEO);
    }

    @YFunction(name = CLOSE_INTERSTITIAL_VIDEO)
    public void closeInterstitialVideo(){
        Logger.i("closeInterstitialVideo");
        OppoAdApi.closeInterstitialVideo();
    }

    @YFunction(name = START_BANNER)
    public void startBanner(String position,String x,String y){
        Logger.i("startBanner");
        // Position and offsets are forwarded as the strings the host sent, without parsing.
        OppoAdApi.startBanner(getActivity(), getMetaData(OppoAdConstants.BANNER_AD_ID),position,x,y, START_BANNER);
    }

    @YFunction(name = CLOSE_BANNER)
    public void closeBanner(){
        Logger.i("closeBanner");
        OppoAdApi.closeBanner();
    }

    @YFunction(name = START_NATIVE)
    public void startNative(String x, String y, String width, String height, String position){
        Logger.i("startNative");
        Logger.i("本地广告========"+getMetaData(OppoAdConstants.NATIVE_AD_ID)+"==="+x);
        // Passes the fixed values null, "0", null, "0", "1" between position and the tag, the same
        // values the ten-argument overload passes.
        OppoAdApi.startNative1(getActivity(),getMetaData(OppoAdConstants.NATIVE_AD_ID),x,
                y,width,
                height,position,
                null,
                "0",
                null,"0","1",START_NATIVE);
    }

    /**
     * Registered under the same function name as the five-argument overload. The two differ only
     * in argument count, and this one takes the position id from the caller instead of meta-data,
     * and the button's right and top margins, width and height.
     */
    @YFunction(name = START_NATIVE)
    public void startNative(String posId, String x, String y, String width, String height, String position, String btn_x, String btn_y, String btn_width,String btn_height){
        Logger.i("startNative");
        Logger.i("本地广告========"+posId);
        OppoAdApi.startNative1(getActivity(),posId,x,
                y,width,
                height,position,
                null,
                "0",
                null,"0","1",
                btn_x,btn_y,btn_width,btn_height,
                START_NATIVE);
    }

    @YFunction(name = START_OPPO_VIDEO_AD)
    public void startVideo(){
        Logger.i("加载激励视频广告");
        // Removes every 'x' from the meta-data value before using it as the ad id. For example,
        // "x12345" becomes "12345".
        OppoAdApi.startVideo(getActivity(),getMetaData(VIDEO_ID).replace("x", ""), START_OPPO_VIDEO_AD);
    }

    @YFunction(name = SHOW_OPPO_VIDEO_AD)
    public void showVideo(){
        Logger.i("展示激励视频广告");
        OppoAdApi.showVideo(SHOW_OPPO_VIDEO_AD);
    }

    @YFunction(name = CLOSE_OPPO_VIDEO_AD)
    public void closeVideo(){
        Logger.i("关闭激励视频广告");
        OppoAdApi.closeVideo();
    }

    @YFunction(name = END_NATIVE)
    public void endNative(){
        Logger.i("关闭");
        // Passes its tag, unlike onDestroy, which calls endNativeAdImmediate without one.
        OppoAdApi.endNativeAd(END_NATIVE);
    }

    @YFunction(name = SHOW_NATIVE)
    public void showNative(){
        Logger.i("展示");
        OppoAdApi.showNativeAd(SHOW_NATIVE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the interstitial, interstitial video, reward video and native ads first, then
        // exits MobAdManager last with the current activity.
        OppoAdApi.closeInterstitialVideo();
        OppoAdApi.closeInterstitial();
        OppoAdApi.closeVideo();
        OppoAdApi.endNativeAdImmediate();
        MobAdManager.getInstance().exit(getActivity());

    }
}
