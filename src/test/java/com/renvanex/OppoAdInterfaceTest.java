/*
 * Checks the ad plug-in through the same name-and-argument calls a host makes and reads each
 * call's results as "code msg data" strings. msg is the ad type, joined by '|' to a code and
 * message on failure. Windows are checked through Robolectric's window manager, activities through
 * the started-activity queue, and the library's R fields after onContextChanged.
 */
package com.renvanex;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.renvanex.oppoad.ui.OppoAdApi;
import com.renvanex.oppoad.ui.OppoAdInterstitialView;
import com.renvanex.oppoad.ui.OppoAdSplashView;
import com.renvanex.oppoad.ui.OppoRewardVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OppoAdInterfaceTest extends HostFixture {
    /**
     * Five arguments for start_oppo_naitve_ad; the 600 is checked later as the native window's
     * width.
     */
    private static final String[] NATIVE_5 = {"10", "20", "600", "200", "center"};

    /**
     * A missing id makes getText throw a NullPointerException, which fails the test.
     */
    private String text(View window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    private WindowManager.LayoutParams windowParams() {
        return (WindowManager.LayoutParams) latestWindow().getLayoutParams();
    }

    @Test
    public void initInitialisesTheAdSdkWithTheAppId() {
        // Initialisation is checked only through a success line logged under the MobAdDemoApp tag
        // during setup.
        assertTrue(ShadowLog.getLogsForTag("MobAdDemoApp").stream().anyMatch(log -> log.msg.equals("IInitListener onSuccess")));
    }

    @Test
    public void contextChangeRewritesLibraryIdsAndStyleableArrays() {
        // After onContextChanged, ids in the ad library's R class must equal the plug-in's own R
        // ids, and its styleable array must list the plug-in's attribute.
        assertEquals(com.renvanex.oppoad.R.layout.activity_oppoad_native_ad1, R.layout.activity_oppoad_native_ad1);
        assertEquals(com.renvanex.oppoad.R.attr.oppoad_ad_style, R.attr.oppoad_ad_style);
        assertArrayEquals(new int[]{com.renvanex.oppoad.R.attr.oppoad_ad_style}, R.styleable.OppoAdView);
    }

    @Test
    public void splashShowsAnAdThenFinishes() throws Exception {
        // start_oppo_splash_ad only starts the splash activity from the game. The test builds that
        // activity from the recorded intent and idles, which lets the ad show and finish it.
        call(ad, "start_oppo_splash_ad");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(OppoAdSplashView.class.getName(), started.getComponent().getClassName());
        OppoAdSplashView splash = Robolectric.buildActivity(OppoAdSplashView.class, started).setup().get();
        idle();
        assertTrue(ShadowLog.getLogsForTag("YmnSdk").stream().anyMatch(log -> log.msg.equals("--->onAdShow")));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        // One load gives 62009 then 62004. After a close, show gives no result at all.
        assertEquals(asList("62009 INTERSTIALAD load_oppo_interstitial_ad", "62004 INTERSTIALAD load_oppo_interstitial_ad"),
                call(ad, "load_oppo_interstitial_ad"));
        assertEquals(asList("62003 INTERSTIALAD show_oppo_interstitial_ad"), call(ad, "show_oppo_interstitial_ad"));
        call(ad, "close_oppo_interstitial_ad");
        assertEquals(Collections.emptyList(), call(ad, "show_oppo_interstitial_ad"));
    }

    @Test
    public void interstitialShownBeforeReadyOrAfterThePlayerClosedIt() throws Exception {
        // Host.call is used directly, so the looper does not run between load and show. Showing
        // before the load completes gives 62002, with the ad type joined to a fixed message.
        Host.call(ad, "load_oppo_interstitial_ad");
        results.clear();
        Host.call(ad, "show_oppo_interstitial_ad");
        assertEquals(asList("62002 INTERSTIALAD|广告加载失败 show_oppo_interstitial_ad"), results);
        idle();
        results.clear();
        // Calls onAdClose on the static interstitial view as if the player had closed it. That
        // reports 62001 against the load, and a later show gives 62010.
        ReflectionHelpers.<OppoAdInterstitialView>getStaticField(OppoAdApi.class, "interstitialView").onAdClose();
        assertEquals(asList("62001 INTERSTIALAD load_oppo_interstitial_ad"), results);
        assertEquals(asList("62010 INTERSTIALAD show_oppo_interstitial_ad"), call(ad, "show_oppo_interstitial_ad"));
    }

    @Test
    public void startingALiveAdAgainReportsLoadingOrLoaded() throws Exception {
        // A second load before the looper runs reports 62008. Once idled, a further load reports
        // 62007, and the banner and the interstitial video also report 62007 when started twice.
        Host.call(ad, "load_oppo_interstitial_ad");
        results.clear();
        Host.call(ad, "load_oppo_interstitial_ad");
        assertEquals(asList("62008 INTERSTIALAD load_oppo_interstitial_ad"), results);
        idle();
        assertEquals(asList("62007 INTERSTIALAD load_oppo_interstitial_ad"), call(ad, "load_oppo_interstitial_ad"));
        call(ad, "start_oppo_banner_ad", "center", "0", "0");
        assertEquals(asList("62007 BANNERAD start_oppo_banner_ad"), call(ad, "start_oppo_banner_ad", "center", "0", "0"));
        call(ad, "load_oppo_interstitial_video_ad");
        assertEquals(asList("62007 INTERSTIALADVIDEO load_oppo_interstitial_video_ad"), call(ad, "load_oppo_interstitial_video_ad"));
    }

    @Test
    public void failedLoadsJoinCodeAndMessageToTheAdType() throws Exception {
        // With the interstitial id cleared in meta-data, the load fails with 10003 and "no fill",
        // joined to the ad type by '|'. The native call fails the same way here, using eleven
        // arguments with an empty first one.
        metaData().putString("OPPO_INTERSTITIAL_AD_ID", "");
        assertEquals(asList("62009 INTERSTIALAD load_oppo_interstitial_ad", "62002 INTERSTIALAD|10003|no fill load_oppo_interstitial_ad"),
                call(ad, "load_oppo_interstitial_ad"));
        assertEquals(asList("62009 NATIVAD start_oppo_naitve_ad", "62002 NATIVAD|10003|no fill start_oppo_naitve_ad"),
                call(ad, "start_oppo_naitve_ad", "", "0", "0", "600", "200", "center", "0", "0", "100", "40"));
    }

    @Test
    public void interstitialVideoLoadsAndPlaysThrough() throws Exception {
        // Showing the interstitial video gives 62003 under INTERSTIALADVIDEO and then 62005 under
        // VIDEO, both tagged with the show call.
        assertEquals(asList("62009 INTERSTIALADVIDEO load_oppo_interstitial_video_ad", "62004 INTERSTIALADVIDEO load_oppo_interstitial_video_ad"),
                call(ad, "load_oppo_interstitial_video_ad"));
        assertEquals(asList("62003 INTERSTIALADVIDEO show_oppo_interstitial_video_ad", "62005 VIDEO show_oppo_interstitial_video_ad"),
                call(ad, "show_oppo_interstitial_video_ad"));
        call(ad, "close_oppo_interstitial_video_ad");
        assertEquals(Collections.emptyList(), call(ad, "show_oppo_interstitial_video_ad"));
    }

    @Test
    public void bannerFloatsInAWindowUntilClosedOrClicked() throws Exception {
        // The arguments are position word, x and y, so the banner's own window sits at y = 20.
        // Closing removes that window.
        assertEquals(asList("62004 BANNERAD start_oppo_banner_ad", "62003 BANNERAD start_oppo_banner_ad"),
                call(ad, "start_oppo_banner_ad", "centerbottom", "0", "20"));
        View banner = latestWindow();
        assertEquals(20, windowParams().y);
        call(ad, "close_oppo_banner_ad");
        assertFalse(windows().contains(banner));

        call(ad, "start_oppo_banner_ad", "centerbottom", "0", "20");
        banner = latestWindow();
        ViewGroup container = banner.findViewById(com.renvanex.oppoad.R.id.banner_oppo_ad_container);
        // Clicking the first child of the banner's container reports 62000 and also removes the
        // window.
        results.clear();
        container.getChildAt(0).performClick();
        assertEquals(asList("62000 BANNERAD start_oppo_banner_ad"), results);
        assertFalse(windows().contains(banner));
    }

    @Test
    public void bannerGravityFollowsThePositionWordElseCenter() throws Exception {
        // The position word matches regardless of case: LeftBottom gives LEFT|BOTTOM with x = 5,
        // and an unknown word falls back to CENTER.
        call(ad, "start_oppo_banner_ad", "LeftBottom", "5", "0");
        assertEquals(Gravity.LEFT | Gravity.BOTTOM, windowParams().gravity);
        assertEquals(5, windowParams().x);
        call(ad, "close_oppo_banner_ad");
        call(ad, "start_oppo_banner_ad", "nowhere", "0", "0");
        assertEquals(Gravity.CENTER, windowParams().gravity);
    }

    @Test
    public void adIdsLoseTheirMarkerAndMayBeNumbers() throws Exception {
        // The container's first child shows the ad id it was given as text. The configured id
        // comes through as 300004, and an Integer stored with putInt comes through as 300007.
        call(ad, "start_oppo_banner_ad", "center", "0", "0");
        ViewGroup container = latestWindow().findViewById(com.renvanex.oppoad.R.id.banner_oppo_ad_container);
        assertEquals("300004", ((TextView) container.getChildAt(0)).getText().toString());
        call(ad, "close_oppo_banner_ad");
        metaData().putInt("OPPO_BANNER_AD_ID", 300007);
        call(ad, "start_oppo_banner_ad", "center", "0", "0");
        container = latestWindow().findViewById(com.renvanex.oppoad.R.id.banner_oppo_ad_container);
        assertEquals("300007", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void nativeAdShowsInAWindowUntilClosed() throws Exception {
        // A second show replaces the first window instead of adding another.
        assertEquals(asList("62009 NATIVAD start_oppo_naitve_ad", "62004 NATIVAD start_oppo_naitve_ad"), call(ad, "start_oppo_naitve_ad", NATIVE_5));
        assertEquals(asList("62003 NATIVAD show_oppo_naitve_ad"), call(ad, "show_oppo_naitve_ad"));
        View first = latestWindow();
        call(ad, "show_oppo_naitve_ad");
        View window = latestWindow();
        assertFalse(windows().contains(first));
        assertEquals("Ad 300005", text(window, com.renvanex.oppoad.R.id.native_ad1_title));
        // Closing reports 62001 and removes the window.
        assertEquals(asList("62001 NATIVAD close_oppo_naitve_ad"), call(ad, "close_oppo_naitve_ad"));
        assertFalse(windows().contains(window));
    }

    @Test
    public void nativeWindowWithoutDataOrFilledWithItsClicks() throws Exception {
        // Showing before the looper has run the load gives 62010 and then 62001.
        Host.call(ad, "start_oppo_naitve_ad", NATIVE_5);
        results.clear();
        Host.call(ad, "show_oppo_naitve_ad");
        assertEquals(asList("62010 NATIVAD show_oppo_naitve_ad", "62001 NATIVAD show_oppo_naitve_ad"), results);

        call(ad, "start_oppo_naitve_ad", NATIVE_5);
        call(ad, "show_oppo_naitve_ad");
        View window = latestWindow();
        // Once loaded, the window takes the 600 width and fills the title, description and button
        // from the ad data. A button click reports 62000, and the close view reports 62001 and
        // removes the window.
        assertEquals(600, windowParams().width);
        assertEquals(Arrays.asList("Ad 300005", "Text of ad 300005", "Open 300005"), Arrays.asList(
                text(window, com.renvanex.oppoad.R.id.native_ad1_title), text(window, com.renvanex.oppoad.R.id.native_ad1_desc),
                text(window, com.renvanex.oppoad.R.id.click_bn)));
        results.clear();
        ((Button) window.findViewById(com.renvanex.oppoad.R.id.click_bn)).performClick();
        window.findViewById(com.renvanex.oppoad.R.id.native_ad1_close).performClick();
        assertEquals(asList("62000 NATIVAD show_oppo_naitve_ad", "62001 NATIVAD show_oppo_naitve_ad"), results);
        assertFalse(windows().contains(window));
    }

    @Test
    public void rewardVideoLoadsPlaysAndRewards() throws Exception {
        // One show runs the whole reward flow within a single idle: 62003, 62005, 62001 and 62011,
        // in that order.
        assertEquals(asList("62009 VIDEO start_oppo_video_ad", "62004 VIDEO start_oppo_video_ad"), call(ad, "start_oppo_video_ad"));
        assertEquals(asList("62003 VIDEO show_oppo_video_ad", "62005 VIDEO show_oppo_video_ad", "62001 VIDEO show_oppo_video_ad",
                "62011 VIDEO show_oppo_video_ad"), call(ad, "show_oppo_video_ad"));
        // The view held before the second start gets onVideoPlayClose, and the next start still
        // reports 62007.
        OppoRewardVideoView rewarded = ReflectionHelpers.getStaticField(OppoAdApi.class, "rewardVideoView");
        call(ad, "start_oppo_video_ad");
        rewarded.onVideoPlayClose(0);
        assertEquals(asList("62007 VIDEO start_oppo_video_ad"), call(ad, "start_oppo_video_ad"));
        call(ad, "close_oppo_video_ad");
        assertEquals(Collections.emptyList(), call(ad, "show_oppo_video_ad"));
    }

    @Test
    public void destroyClosesTheOpenAds() throws Exception {
        // onDestroy reports a single 62001 tagged closeAdImmediate and removes the native window.
        // The loaded interstitial video no longer shows afterwards.
        call(ad, "start_oppo_naitve_ad", NATIVE_5);
        call(ad, "show_oppo_naitve_ad");
        View window = latestWindow();
        call(ad, "load_oppo_interstitial_video_ad");
        assertEquals(asList("62001 NATIVAD start_oppo_naitve_ad:closeAdImmediate"), call(ad, "onDestroy"));
        assertFalse(windows().contains(window));
        assertEquals(Collections.emptyList(), call(ad, "show_oppo_interstitial_video_ad"));
    }
}
