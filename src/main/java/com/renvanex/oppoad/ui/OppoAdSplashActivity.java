/*
 * Full-screen launch activity that initialises the ad SDK and requests a splash ad with a 3000
 * fetch timeout. It then opens the game activity once the ad is dismissed, fails with a code, or
 * cannot be created. The app ID, splash ID and game activity class come from
 * OppoAdToolUtils.getMetaData. The launching intent's data URI is carried over to the game
 * activity.
 */
package com.renvanex.oppoad.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

public class OppoAdSplashActivity extends Activity implements ISplashAdListener {

    private LandSplashAd mSplashAd;
    private String APP_ID = "OPPOAD_APP_ID";
    private String OPPO_SPLASH_ID;
    private static final int FETCH_TIME_OUT = 3000;
    private static final int REQUEST_SHOW_PERMISSIONS_CODE = 101;

    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private static final String APP_TITLE = "OPPO广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Splitting " R.layout.activity_oppoad_splash" on dots gives type "layout" and name
        // "activity_oppoad_splash"; the leading space only touches the unused first part.
        setContentView(ResourceManger.getId(this, " R.layout.activity_oppoad_splash"));
        OppoAdToolUtils.sysfunc_hide_BottomUIMenu(this);
        // initSdk runs before the splash ID is read and fetchSplashAD builds LandSplashAd, so the
        // SDK is initialised first.
        initSdk();
        OPPO_SPLASH_ID = OppoAdToolUtils.getMetaData(this, OppoAdConstants.SPLASH_AD_ID);
        fetchSplashAD();
    }

    private void fetchSplashAD() {
        Logger.e("走的是申请权限fetchSplashAD");
        try {
            Logger.e("测试一下");
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).build();
            mSplashAd = new LandSplashAd(this, OppoAdToolUtils.getSplit(OPPO_SPLASH_ID), this,splashAdParams);
        } catch (Exception e) {
            Logger.e("Exception"+e.getMessage());
            // A failure building the ad goes straight to the game activity, so the user is not
            // left on the splash screen.
            toNextActivity();
        }
    }

    private void toNextActivity() {
        String activityClassName = getGameActivityName();
        Intent intent = new Intent();
        // A data URI on the launching intent, such as a deep link, is passed on to the game
        // activity.
        Uri uri = getIntent().getData();
        if (uri != null) {
            intent.setData(uri);
        }
        intent.setClassName(this, activityClassName);
        startActivity(intent);
        // finish removes the splash, so Back from the game does not return here.
        this.finish();
    }

    private void initSdk() {
        Logger.e( "测试一下");
        InitParams params = new InitParams.Builder()
                .setDebug(false)
                .build();
        String appid = OppoAdToolUtils.getMetaData(this, OppoAdConstants.APP_ID);
        // Initialised with the application context and the app ID passed through getSplit, with
        // debug off.
        MobAdManager.getInstance().init(getApplicationContext(),
                OppoAdToolUtils.getSplit(appid),
                params);
    }

    @Override
    public void onAdDismissed() {
        toNextActivity();
    }

    @Override
    public void onAdFailed(String s) {
        Logger.e("失败的情况"+s);
    }

    @Override
    public void onAdClick() {
        Logger.e("--->onAdClick");
    }

    /**
     * This coded failure moves on to the game activity; the string-only overload above only logs.
     */
    @Override
    public void onAdFailed(int i, String s) {
        Logger.e("失败的情况"+s);
        toNextActivity();
    }
    @Override
    public void onAdShow(String s) {
        Logger.e("--->onAdShow");
    }

    @Override
    public void onAdShow() {
        Logger.e("--->onAdShow");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so the splash stays until onAdDismissed, a coded failure, or
        // a creation error moves on.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private String getGameActivityName() {
        String appActivity = OppoAdToolUtils.getMetaData(this, "OPPOAD_MAIN_ACTIVITY");
        // Missing or empty metadata falls back to the cocos2d-x AppActivity class name.
        if (TextUtils.isEmpty(appActivity)) {
            appActivity ="org.cocos2dx.cpp.AppActivity";
        }
        return appActivity;
    }


    @Override
    protected void onDestroy() {
        // The ad is destroyed whenever the activity goes, including after toNextActivity's finish.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }
}
