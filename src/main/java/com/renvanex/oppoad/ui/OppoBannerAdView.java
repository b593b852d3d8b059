/*
 * Shows a banner ad in a floating panel window over an Activity and forwards the ad SDK's events
 * to the OppoAdApi callback, tagged with BANNERAD and the caller's methodName. getInstance keeps
 * one shared instance. The first call builds it: initview adds the window and finds the container,
 * and then displayAD creates the BannerAd, puts its view in that container and loads it. Later
 * calls only report whether the ad is ready or still loading. The static showView and
 * oppoBanner_loadFlag are shared by every caller; closeAD resets them and removes the window on
 * the UI thread, so the next getInstance builds a fresh banner.
 */
package com.renvanex.oppoad.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renvanex.oppoad.common.GravityUtils;
import com.renvanex.oppoad.common.ResourceManger;
import com.renvanex.ymnsdk.util.Logger;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class OppoBannerAdView implements IBannerAdListener {
    private BannerAd mOppoBanner;
    private ViewGroup container;
    private Activity activity;
    private String position;
    private int x;
    private int y;
    /**
     * The one live banner; null before the first getInstance and again once closeAD's UI-thread
     * task has run.
     */
    private static OppoBannerAdView showView;
    private WindowManager mWindowManager;
    private String bannerId;
    private LinearLayout mFloatLayout;
    /**
     * Caller's tag, sent back unchanged with every callback this banner raises.
     */
    private String methodName= "";

    /**
     * Shared by all instances; set in onAdReady and reset to false by closeAD.
     */
    private static boolean oppoBanner_loadFlag = false;

    /**
     * x and y go through Integer.valueOf, so a null or non-numeric offset throws
     * NumberFormatException before any window is added. initview must run before displayAD,
     * because displayAD adds the ad view to the container that initview looks up.
     */
    private OppoBannerAdView(final Activity activity, final String bannerId,
                             final String position, final String x, final String y,final String methodName) {
        this.bannerId = bannerId;
        this.activity = activity;
        this.position = position;
        this.x = Integer.valueOf(x);
        this.y = Integer.valueOf(y);
        this.methodName = methodName;

        initview();
        displayAD();
    }

    /**
     * Only the first call's arguments take effect; later calls with another slot id, position or
     * offset get the existing instance back. For example, a second call while the first banner is
     * still loading raises onAdLoading and changes nothing.
     */
    public static OppoBannerAdView getInstance(Activity activity,
                                               String bannerId,
                                               String position, String x,
                                               String y,String methodName) {
        if (showView == null) {
            showView = new OppoBannerAdView(activity,bannerId, position, x, y,methodName);
        }else{
            if (oppoBanner_loadFlag) {
                OppoAdApi.getOppoAdCallBack().onAdLoaded(OppoAdCallBack.BANNERAD,methodName);
            }else {
                OppoAdApi.getOppoAdCallBack().onAdLoading(OppoAdCallBack.BANNERAD,methodName);
            }
        }
        return showView;
    }

    private void initview() {
        // 实例化WindowManager.LayoutParams
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        //取得系统窗口服务
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // Position is matched case-insensitively; any other value, null included, falls through to
        // CENTER.
        if (GravityUtils.LEFTCENTER.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if (GravityUtils.LEFTBOTTOM.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else if (GravityUtils.LEFTTOP.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else if (GravityUtils.CENTERBOTTOM.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else if (GravityUtils.CENTERTOP.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else if (GravityUtils.CENTER.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.CENTER;
        } else if (GravityUtils.RIGHTTOP.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
        } else if (GravityUtils.RIGHTBOTTOM.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        } else if (GravityUtils.RIGHTCENTER.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            wmParams.gravity = Gravity.CENTER;
        }

        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the banner's bounds reach the Activity window
        // below it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // The offsets are measured from the edges picked by the gravity above, e.g. RIGHTBOTTOM
        // with x 10 puts the banner 10 px in from the right edge.
        wmParams.y = y;
        wmParams.x = x;


        // 获取浮动窗口视图所在布局
        mFloatLayout = (LinearLayout) LayoutInflater.from(activity).inflate(
                ResourceManger.getId(activity, "R.layout.activity_oppoad_banner_ad"), null);
        // The window is added before any ad exists, so an empty wrap-content panel is already on
        // screen while the ad loads.
        mWindowManager.addView(mFloatLayout, wmParams);

        container = mFloatLayout.findViewById(ResourceManger.getId(activity, "R.id.banner_oppo_ad_container"));
        if (GravityUtils.CENTERTOP.equalsIgnoreCase(position)) {
        }

        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));


    }

    private void displayAD() {
        Logger.e(bannerId+"=========");
        mOppoBanner = new BannerAd(activity, bannerId);
        //初始化广告事件监听器
        mOppoBanner.setAdListener(this);
        // If getAdView returns null nothing is added to the container, but loadAd still runs.
        View oppoBannerView = mOppoBanner.getAdView();
        if (oppoBannerView != null){
            container.addView(oppoBannerView);
        }
        // The result comes back through the listener callbacks below.
        mOppoBanner.loadAd();
    }

    /**
     * The flag is cleared at once, but destroying the ad, removing the window and clearing
     * showView happen later on the UI thread. A getInstance that lands in between gets the old
     * instance and an onAdLoading.
     */
    public void closeAD() {
        oppoBanner_loadFlag=false;
        try {
            if (mFloatLayout != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOppoBanner.destroyAd();
                        mWindowManager.removeView(mFloatLayout);
                        showView = null;
                    }
                });
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onAdShow() {
        OppoAdApi.getOppoAdCallBack().onADPresent(OppoAdCallBack.BANNERAD,methodName);
    }

    @Override
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdFailed(int errorCode, String s) {
        // Code and message are joined with a pipe, e.g. code 5 with message "x" becomes "5|x", and
        // the banner is then torn down.
        OppoAdApi.getOppoAdCallBack().onNoAD(OppoAdCallBack.BANNERAD,errorCode + "|" + s,methodName);
        Logger.e("错误："+s);
        closeAD();
    }

    @Override
    public void onAdReady() {
        Logger.e("准备==========");
        OppoAdApi.getOppoAdCallBack().onAdReady(OppoAdCallBack.BANNERAD,methodName);
        // Set after the callback, so a getInstance made from inside onAdReady still reports
        // loading.
        oppoBanner_loadFlag = true;
    }

    /**
     * Closing and clicking both run closeAD, so one click also removes the banner.
     */
    @Override
    public void onAdClose() {
        OppoAdApi.getOppoAdCallBack().onADDismissed(OppoAdCallBack.BANNERAD,methodName);
        closeAD();
    }

    @Override
    public void onAdClick() {
        OppoAdApi.getOppoAdCallBack().onADClicked(OppoAdCallBack.BANNERAD,methodName);
        closeAD();
    }
}
