/*
 * Builds the splash activity directly and checks, after its ad shows or fails, which activity it
 * hands over to and with what data.
 */
package com.renvanex;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.renvanex.oppoad.ui.OppoAdSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OppoAdSplashActivityTest {

    @Test
    public void launchShowsTheSplashThenStartsTheGameWithTheLaunchData() {
        Uri data = Uri.parse("game://level/2");
        // During idle the ad shows and the splash finishes. It then starts
        // org.cocos2dx.cpp.AppActivity carrying the launch URI unchanged.
        OppoAdSplashActivity splash = Robolectric.buildActivity(OppoAdSplashActivity.class, new Intent(Intent.ACTION_VIEW, data)).setup().get();
        HostFixture.idle();
        assertTrue(ShadowLog.getLogsForTag("YmnSdk").stream().anyMatch(log -> log.msg.equals("--->onAdShow")));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("org.cocos2dx.cpp.AppActivity", next.getComponent().getClassName());
        assertEquals(data, next.getData());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedSplashHandsOnToTheMetaDataActivityAndBackIsConsumed() {
        // Meta-data names the next activity and clears the splash id, so the ad fails and the
        // splash hands over to com.game.MainActivity with no data.
        HostFixture.metaData().putString("OPPOAD_MAIN_ACTIVITY", "com.game.MainActivity");
        HostFixture.metaData().putString("OPPO_SPLASH_AD_ID", "");
        // The activity is only created. Back is consumed without finishing it, and it finishes
        // only after idle runs the hand-over.
        OppoAdSplashActivity splash = Robolectric.buildActivity(OppoAdSplashActivity.class).create().get();
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        HostFixture.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.game.MainActivity", next.getComponent().getClassName());
        assertNull(next.getData());
        assertTrue(splash.isFinishing());
    }
}
