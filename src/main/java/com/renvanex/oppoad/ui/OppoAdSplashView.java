/*
 * Shows a full-screen splash ad in its own Activity and closes that Activity once the ad is
 * dismissed, fails or cannot be built. onCreate sets up a title-less full-screen window and reads
 * the splash slot id and the app id from manifest meta-data. It then initialises the ad SDK and
 * builds a LandSplashAd with this Activity as its listener, calling initSdk before fetchSplashAD
 * so the SDK is set up when the ad object is created. The dismiss and failure callbacks all end in
 * finish(), and onDestroy releases the ad.
 */
package com.renvanex.oppoad.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.renvanex.oppoad.common.OppoAdConstants;
import com.renvanex.oppoad.common.OppoAdToolUtils;
import com.renvanex.oppoad.common.ResourceManger;
import com.renvanex.ymnsdk.util.Logger;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class OppoAdSplashView extends Activity implements ISplashAdListener {

    private static final String APP_TITLE = "OPPO广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";
    private static final int FETCH_TIME_OUT = 3000;
    /**
     * Slot id read from meta-data in onCreate; like the app id, it goes through
     * OppoAdToolUtils.getSplit before reaching the SDK.
     */
    private String OPPO_SPLASH_ID;
    /**
     * Kept so onDestroy can release the ad; it stays null if building it in fetchSplashAD throws.
     */
    private LandSplashAd mSplashAd;


    /**
     * No extras are put on the intent, because the ids are read from manifest meta-data once the
     * Activity starts.
     */
    public static void start(Activity context){
        Intent intent = new Intent(context,OppoAdSplashView.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceManger.getId(this, " R.layout.activity_oppoad_splash"));

        OppoAdToolUtils.sysfunc_hide_BottomUIMenu(this);

        // Must be read before fetchSplashAD, which passes it to the LandSplashAd constructor.
        OPPO_SPLASH_ID = OppoAdToolUtils.getMetaData(this,OppoAdConstants.SPLASH_AD_ID);

        initSdk();
        fetchSplashAD();
    }

    private void fetchSplashAD() {

        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    //设置开屏广告标题内容
                    .setTitle(APP_TITLE)
                    //设置开屏广告描述内容
                    .setDesc(APP_DESC)
                    //设置开屏请求超时时间
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .build();
            // The Activity is both the host and the listener, so the SDK's show, dismiss and
            // failure events arrive at the callbacks below.
            mSplashAd = new LandSplashAd(this, OppoAdToolUtils.getSplit(OPPO_SPLASH_ID), this, splashAdParams);
        } catch (Exception e) {
            e.printStackTrace();
            toNextActivity();
        }

    }


    /**
     * Only finishes; no other screen is started, so control goes back to whichever Activity called
     * start().
     */
    private void toNextActivity() {
        this.finish();
    }

    /**
     * 初始化SDK
     */
    private void initSdk() {
        InitParams initParams = new InitParams.Builder()
                .setDebug(true)
                .build();
        String OPPO_APP_ID = OppoAdToolUtils.getMetaData(this,OppoAdConstants.APP_ID);
        // Initialised with the application context rather than this short-lived Activity.
        MobAdManager.getInstance().init(getApplicationContext(), OppoAdToolUtils.getSplit(OPPO_APP_ID),initParams);
    }

    @Override
    public void onAdDismissed() {
        // 广告展示完毕
        toNextActivity();
    }

    @Override
    public void onAdShow(String s) {
        Logger.i("--->onAdShow");
    }

    @Override
    public void onAdShow() {
        Logger.i("--->onAdShow");
    }

    @Override
    public void onAdClick() {
        // 点击回调
    }

    /**
     * Both failure overloads log the message and finish, the same way a dismissal does.
     */
    @Override
    public void onAdFailed(String s) {
        Logger.i("onAdFailed--->" + s);
        toNextActivity();
    }


    @Override
    public void onAdFailed(int i, String s) {
        Logger.i("onAdFailed--->" + s);
        toNextActivity();

    }


    /**
     * Back key presses are consumed while the splash is up, so it closes only through the ad
     * callbacks; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where fetchSplashAD threw before the ad was assigned.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }
}
