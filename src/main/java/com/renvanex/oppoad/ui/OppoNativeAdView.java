/*
 * Loads a native ad through the ad SDK and, when showAd is called, draws it in a floating panel
 * window over the Activity. The panel holds the title, description, icon, logo and a
 * call-to-action button, with its placement, sizes and text colours taken from caller-supplied
 * strings. getInstance keeps one shared instance, and building it starts loadAD at once.
 * onAdSuccess keeps the first returned ad and marks it ready, and showAd later adds the window and
 * binds that data to it. An empty result, the SDK's failure callbacks and a show without data all
 * go through closeAd, which clears the static instance and flags and removes the window on the UI
 * thread. Events reach the OppoAdApi callback tagged with NATIVAD.
 */
package com.renvanex.oppoad.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvanex.oppoad.common.GravityUtils;
import com.renvanex.oppoad.common.ResourceManger;
import com.renvanex.ymnsdk.util.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public class OppoNativeAdView implements INativeAdListener, IOppoNativeAd {

    private NativeAd mNativeAd;
    /**
     * First ad from onAdSuccess; null until then, and showAd branches on it.
     */
    private INativeAdData mINativeAdData;
    /**
     * Inner container that is made visible, registered through onAdShow and made to report clicks;
     * looked up again on each initview.
     */
    private ViewGroup mAppDownloadAdView;
    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile OppoNativeAdView adShowView = null;
    RelativeLayout mFloatLayout;
    WindowManager mWindowManager;
    private String methodName = "";

    private String NATIVE_POSITION_ID;
    private int x;
    private int y;
    private String position;
    private int width;
    private int height;
    /**
     * Button placement from showAd: btn_x becomes the right margin and btn_y the top margin, both
     * in pixels.
     */
    private int btn_x;
    private int btn_y;
    private int btn_width;
    private int btn_height;
    private Activity context;
    private String titleColor,contentColor;
    private float titleSize,contentSize;

    /**
     * Set by onAdSuccess and read by getInstance once an instance exists; both close methods clear
     * it.
     */
    private static boolean oppoNative_loadFlag = false;
    /**
     * Set by both close methods; getInstance clears it first and checks it again after building,
     * to catch a close that happened during construction.
     */
    private static boolean loadFail = false;


    /**
     * Only the first call's arguments are used; once an instance exists, later calls just report
     * loaded or loading and return it.
     */
    public static OppoNativeAdView getInstance(final Activity context, String id, String x,
                                               final String y, String width, String height,
                                               String position,String titleColor, String contentColor,
                                               String btn_x, String btn_y, String btn_width, String btn_height,
                                               float titleSize, float contentSize,String methodName) {

        loadFail = false;
        if (adShowView == null) {
            // Double-checked lock, so two first calls racing each other build only one instance.
            synchronized (OppoNativeAdView.class) {
                if (adShowView == null) {
                    adShowView = new OppoNativeAdView(context,id, x, y, width, height,
                                            position,titleColor, contentColor,btn_x, btn_y, btn_width, btn_height,
                                             titleSize, contentSize,methodName);
                }
            }
        }else{
            if (oppoNative_loadFlag) {
                OppoAdApi.getOppoAdCallBack().onAdLoaded(OppoAdCallBack.NATIVAD,methodName);
            }else {
                OppoAdApi.getOppoAdCallBack().onAdLoading(OppoAdCallBack.NATIVAD,methodName);
            }
        }

        // The constructor runs loadAD before adShowView is assigned. If the SDK fails during that
        // call, closeAd nulls the field too early and the assignment then stores the dead
        // instance; clearing it here makes getInstance return null instead.
        if (loadFail) {
            adShowView = null;
        }

        return adShowView;
    }

    /**
     * Every numeric string goes through Integer.valueOf, so a null or non-numeric value throws
     * NumberFormatException before loading starts.
     */
    private OppoNativeAdView(Activity context,String id, String x, String y, String width, String height, String position,
                             String titleColor, String contentColor,
                             String btn_x, String btn_y, String btn_width, String btn_height,
                             float titleSize, float contentSize,String methodName) {
        NATIVE_POSITION_ID = id;
        this.x = Integer.valueOf(x);
        this.y = Integer.valueOf(y);
        this.position = position;
        this.width = Integer.valueOf(width);
        this.height = Integer.valueOf(height);

        this.btn_x = Integer.valueOf(btn_x);
        this.btn_y = Integer.valueOf(btn_y);
        this.btn_width = Integer.valueOf(btn_width);
        this.btn_height = Integer.valueOf(btn_height);

        this.context = context;
        this.titleColor = titleColor;
        this.contentColor = contentColor;
        this.titleSize = titleSize;
        this.contentSize = contentSize;
        this.methodName = methodName;

        // Loading starts inside the constructor, so every new instance requests an ad right away.
        loadAD();
    }


    /**
     * Called at the start of every showAd, so each show inflates a new layout and adds it as a new
     * window.
     */
    private void initview() {
        // 实例化WindowManager.LayoutParams
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        //取得系统窗口服务
        mWindowManager = context.getWindowManager();
        // A second showAd replaces the window of the first, so only one stays on screen.
        if (mFloatLayout != null && mFloatLayout.getParent() != null) {
            mWindowManager.removeView(mFloatLayout);
        }

        // Position is matched case-insensitively; any other value, null included, falls back to
        // top-left.
        if (GravityUtils.LEFTTOP.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else if (GravityUtils.LEFTCENTER.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if (GravityUtils.LEFTBOTTOM.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else if (GravityUtils.CENTERTOP.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else if (GravityUtils.CENTER.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.CENTER;
        } else if (GravityUtils.CENTERBOTTOM.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else if (GravityUtils.RIGHTTOP.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
        } else if (GravityUtils.RIGHTCENTER.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else if (GravityUtils.RIGHTBOTTOM.equalsIgnoreCase(position)) {
            wmParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        } else {
            wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        }

        wmParams.x = x;
        wmParams.y = y;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Unlike the wrap-content banner, the caller's width and height set the window size
        // directly in pixels.
        wmParams.width = width;
        wmParams.height = height;
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

        // 获取浮动窗口视图所在布局
        mFloatLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(ResourceManger.getId(context,"R.layout.activity_oppoad_native_ad1"), null);

        // Added before the data check in showAd, so the window is on screen even when no ad has
        // arrived; the else branch there removes it again through closeAd.
        mWindowManager.addView(mFloatLayout, wmParams);

        mAppDownloadAdView = mFloatLayout.findViewById(ResourceManger.getId(context,"R.id.native_ad1_rl"));

        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
    }

    /**
     * onAdLoadApi is reported as soon as loadAd returns, before any result. An exception is only
     * logged, with no callback, and the instance stays in place.
     */
    public void loadAD() {
        Logger.i("loadAD:"+NATIVE_POSITION_ID);
        try {
            mNativeAd = new NativeAd(context, NATIVE_POSITION_ID, this);
            mNativeAd.loadAd();
            OppoAdApi.getOppoAdCallBack().onAdLoadApi(OppoAdCallBack.NATIVAD,methodName);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void showAd(final String methodName) {

        initview();

        if (mINativeAdData != null) {
            List<INativeAdFile> mAdIcons = mINativeAdData.getIconFiles();
            List<INativeAdFile> mAdImages = mINativeAdData.getImgFiles();
            INativeAdFile logoFile = mINativeAdData.getLogoFile();

            // These two checks only log the first icon and image URLs.
            if (mAdIcons != null && !mAdIcons.isEmpty()) {

                Logger.i("NativeADActivity", "showAD:"+mAdIcons.get(0).getUrl() + " " + mINativeAdData.getDesc() + "====0"+ mINativeAdData.getTitle());
            }
            if (mAdImages != null && !mAdImages.isEmpty()) {

                Logger.i("NativeADActivity", "showAD:"+mAdImages.get(0).getUrl() + " " + mINativeAdData.getDesc() + "====0"+ mINativeAdData.getTitle());
            }

            mAppDownloadAdView.setVisibility(View.VISIBLE);

            ImageView icon = mFloatLayout.findViewById(ResourceManger.getId(context,"R.id.native_ad1_icon"));
            TextView title = mFloatLayout.findViewById(ResourceManger.getId(context,"R.id.native_ad1_title"));
            TextView desc = mFloatLayout.findViewById(ResourceManger.getId(context,"R.id.native_ad1_desc"));
            final ImageView logo_view = mFloatLayout.findViewById(ResourceManger.getId(context,"R.id.native_ad1_logo"));
            final ImageView close_view = mFloatLayout.findViewById(ResourceManger.getId(context,"R.id.native_ad1_close"));
            final Button bn = mFloatLayout.findViewById(ResourceManger.getId(context,"R.id.click_bn"));

            // Overwrites the button's margins and size from the caller's values, e.g. btn_x 20 and
            // btn_y 10 place it 20 px from its right anchor and 10 px down.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bn.getLayoutParams();
            layoutParams.rightMargin = btn_x;
            layoutParams.topMargin = btn_y;
            layoutParams.width = btn_width;
            layoutParams.height = btn_height;
            bn.setLayoutParams(layoutParams);

            icon.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            desc.setVisibility(View.VISIBLE);

            title.setText(mINativeAdData.getTitle());
            desc.setText(mINativeAdData.getDesc());

            // The icon slot falls back to the first large image when the ad has no icon; with
            // neither, it keeps the inflated layout's content.
            if (mAdIcons != null && !mAdIcons.isEmpty()) {
                Glide.with(context).load(mAdIcons.get(0).getUrl())
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(icon);
            } else if (mAdImages != null && !mAdImages.isEmpty()) {
                Glide.with(context).load(mAdImages.get(0).getUrl())
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(icon);
            }


            // 直接使用属性文字设置样式
            if(!TextUtils.isEmpty(titleColor)){
                title.setTextColor(Color.parseColor(titleColor));
                title.setTextSize(titleSize);

                desc.setTextColor(Color.parseColor(contentColor));
                desc.setTextSize(contentSize);
            }

            // The logo is loaded only when the ad has a logo file with a non-empty URL.
            if (logoFile != null) {

                String logo_url = logoFile.getUrl();

                if (logo_url != null && !logo_url.isEmpty()) {
                    Glide.with(context).load(logoFile.getUrl())
                            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(logo_view);
                }

            }


            // Tells the ad data that its view is now on screen.
            mINativeAdData.onAdShow(mAppDownloadAdView);

            OppoAdApi.getOppoAdCallBack().onADPresent(OppoAdCallBack.NATIVAD,methodName);

            // A tap on the container only reports to the callback; the button below also forwards
            // the tap to the ad data through onAdClick.
            mAppDownloadAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OppoAdApi.getOppoAdCallBack().onADClicked(OppoAdCallBack.NATIVAD,methodName);
                }
            });
            bn.setText(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");
            bn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OppoAdApi.getOppoAdCallBack().onADClicked(OppoAdCallBack.NATIVAD,methodName);
                    mINativeAdData.onAdClick(v);
                }
            });
            // The close icon ends the ad through closeAd with the same methodName used for this
            // show.
            close_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd(methodName);
                }
            });

        } else {
            // Reached when showAd runs before onAdSuccess has stored any data; the window just
            // added is removed again.
            OppoAdApi.getOppoAdCallBack().onAdShowCheckFail(OppoAdCallBack.NATIVAD,methodName);
            closeAd(methodName);
        }
    }

    /**
     * Flags and the instance are cleared at once, while removal and onADDismissed happen later on
     * the UI thread. When no window was ever shown, mFloatLayout is null and no dismissal is
     * reported.
     */
    @Override
    public void closeAd(final String methodName) {
        oppoNative_loadFlag = false;
        loadFail = true;
        adShowView = null;
        try {
            if (mFloatLayout != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWindowManager.removeView(mFloatLayout);
                        OppoAdApi.getOppoAdCallBack().onADDismissed(OppoAdCallBack.NATIVAD,methodName);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as closeAd but removes the window with removeViewImmediate and tags the dismissal with
     * the field's methodName plus a suffix, e.g. "show" becomes "show:closeAdImmediate".
     */
    @Override
    public void closeAdImmediate() {
        oppoNative_loadFlag = false;
        loadFail = true;
        adShowView = null;
        try {
            if (mFloatLayout != null) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWindowManager.removeViewImmediate(mFloatLayout);
                        OppoAdApi.getOppoAdCallBack().onADDismissed(OppoAdCallBack.NATIVAD,methodName + ":closeAdImmediate");
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onAdSuccess(List<INativeAdData> ads) {
        if (ads != null && ads.size() > 0) {
            // Only the first ad in the list is kept; the rest are dropped.
            mINativeAdData = ads.get(0);

            Logger.i("onAdSuccess"+ mINativeAdData.getTitle());
            OppoAdApi.getOppoAdCallBack().onAdReady(OppoAdCallBack.NATIVAD,methodName);
            // Set after onAdReady, so a getInstance made from inside that callback still reports
            // loading.
            oppoNative_loadFlag = true;
        } else {
            // A null or empty list is treated like a no-fill: the no-ad callback fires and the
            // instance is closed.
            Logger.i("没有数据===");
            OppoAdApi.getOppoAdCallBack().onNoAD(OppoAdCallBack.NATIVAD,"没有加载到广告",methodName);
            closeAd(methodName);
        }
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        Logger.i("onAdFailed:" + nativeAdError.toString() + "==");
        // Code and message are joined with a pipe, the same format onAdError uses below.
        OppoAdApi.getOppoAdCallBack().onNoAD(OppoAdCallBack.NATIVAD,nativeAdError.getCode() + "|" + nativeAdError.getMsg(),methodName);
        closeAd(methodName);

    }

    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        Logger.i("onAdError:" + nativeAdError.toString() + "==" + iNativeAdData.getClickBnText());
        OppoAdApi.getOppoAdCallBack().onNoAD(OppoAdCallBack.NATIVAD,nativeAdError.getCode() + "|" + nativeAdError.getMsg(),methodName);
        closeAd(methodName);

    }


}
