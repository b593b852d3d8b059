package com.renvanex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.renvanex.oppoad.OppoAdInterface;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.oppo.OppoInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Loads both plug-ins into a game activity as the host does and records their results as "code msg data". */
@RunWith(RobolectricTestRunner.class)
public abstract class HostFixture {
    protected final List<String> results = new ArrayList<>();
    protected final OppoAdInterface ad = new OppoAdInterface();
    protected final OppoInterface channel = new OppoInterface();
    protected Activity game;

    @Before
    public void load() {
        YmnPluginWrapper.setResultListener((id, code, msg, data) -> results.add(code + " " + msg + " " + data));
        game = Robolectric.buildActivity(Activity.class).setup().get();
        for (YmnPluginWrapper plugin : new YmnPluginWrapper[]{ad, channel}) {
            plugin.onInit(game);
            plugin.onContextChanged(game);
        }
        idle();
    }

    /** The ad plug-in keeps its ads in static fields: close them all, so no test sees another's. */
    @After
    public void closeAds() throws Exception {
        for (String close : new String[]{"close_oppo_interstitial_ad", "close_oppo_interstitial_video_ad",
                "close_oppo_banner_ad", "close_oppo_naitve_ad", "close_oppo_video_ad"}) {
            Host.call(ad, close);
        }
        idle();
    }

    /** Calls the plug-in as the host does, then lets the main looper answer; returns the results it gave. */
    protected List<String> call(YmnPluginWrapper plugin, String name, String... args) throws Exception {
        results.clear();
        if (!Host.call(plugin, name, args)) {
            throw new AssertionError("no function " + name);
        }
        idle();
        return new ArrayList<>(results);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The windows added to the screen, the latest last. */
    protected List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    protected View latestWindow() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    /** The application's meta-data as the plug-ins read it, for a test to change. */
    protected static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.renvanex.oppoad").applicationInfo.metaData;
    }
}
