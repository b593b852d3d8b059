/*
 * Plays the host from the command line under Robolectric: a bare Activity serves as the game, both
 * plug-ins get onInit and onContextChanged on it, and then each -Dcalls entry goes through
 * Host.call to every plug-in. settle runs after the setup and after each call. It drains the main
 * looper and follows any started activities, so asynchronous results print before the next call
 * runs.
 */
package com.renvanex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.renvanex.oppoad.OppoAdInterface;
import com.renvanex.oppoad.ui.OppoAdSplashActivity;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.oppo.OppoInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part: loads both plug-ins into a plain game activity, then runs the calls of
 * -Dcalls, separated by ';', each a function name and its arguments, and prints every result.
 * Run as: mvn -q test -Dtest=HostExample -Dcalls="load_oppo_interstitial_ad; show_oppo_interstitial_ad"
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Count of OppoInterface log entries already printed, so that settle prints each entry once
     * across all calls.
     */
    private int logsShown;

    @Test
    public void run() throws Exception {
        // Installed before the plug-ins load, so results sent during onInit are printed too.
        YmnPluginWrapper.setResultListener((id, code, msg, data) ->
                System.out.println("result " + id + " " + code + " | " + msg + " | " + data));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        YmnPluginWrapper[] plugins = {new OppoAdInterface(), new OppoInterface()};
        for (YmnPluginWrapper plugin : plugins) {
            plugin.onInit(game);
            plugin.onContextChanged(game);
        }
        settle(game);
        // An unset property gives one empty word, which is skipped below, as are empty pieces from
        // a doubled or trailing ';'.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].equals("launch")) {
                Intent intent = new Intent().setData(args.length > 0 ? Uri.parse(args[0]) : null);
                Activity splash = Robolectric.buildActivity(OppoAdSplashActivity.class, intent).setup().get();
                settle(splash);
                continue;
            }
            boolean found = false;
            for (YmnPluginWrapper plugin : plugins) {
                try {
                    // Every plug-in is tried, so a name that both define runs in each. An
                    // exception thrown inside the method counts as found and is printed without
                    // ending the run.
                    found |= Host.call(plugin, words[0], args);
                } catch (InvocationTargetException e) {
                    found = true;
                    System.out.println("threw " + e.getCause());
                }
            }
            if (!found) {
                System.out.println("no function " + words[0] + " taking " + args.length + " arguments");
            }
            settle(game);
        }
    }

    /** Runs the main looper, starts the activities that were started, and prints the channel plug-in's log. */
    private void settle(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OppoInterface");
        for (; logsShown < logs.size(); logsShown++) {
            System.out.println("log " + logs.get(logsShown).msg);
        }
        if (activity.isFinishing()) {
            System.out.println("finished " + activity.getClass().getName());
        }
        Intent next;
        // Each activity started from this one is built and settled in turn, depth first, so a
        // chain such as splash then game is followed. A class that is not on the test classpath is
        // only printed.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started " + next.getComponent().getClassName() + (next.getData() != null ? " with " + next.getData() : ""));
            Class<?> type;
            try {
                type = Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                continue;
            }
            settle(Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get());
        }
    }
}
