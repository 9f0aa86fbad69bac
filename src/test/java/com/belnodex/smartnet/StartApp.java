package com.belnodex.smartnet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belnodex.smartnet.helper.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: starts one of the app's activities under Robolectric, its Android host here,
 * against the gateway of -Dgateway.url (by default the stand-in of stubs/ on this machine), lets
 * the replies arrive and prints what the screen shows. See README.md for the properties.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[][] prefs = {{"userid", "AG1001"}, {"password", "agent@123"}, {"authno", "7001"},
                {"connectionType", "GPRS"}, {"server_number", "5556"}, {"Balance", "0"}};
        for (String[] pref : prefs) {
            PrefUtils.saveToPrefs(context, pref[0], System.getProperty(pref[0], pref[1]));
        }
        Class<?> activity = Class.forName("com.belnodex.smartnet." + System.getProperty("activity", "activities.DashBoardFragment"));
        Intent intent = new Intent(context, activity);
        intent.putExtra("operator", System.getProperty("operator"));
        intent.putExtra("circle", System.getProperty("circle"));
        Activity started = (Activity) Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        System.out.println("=== " + activity.getSimpleName() + " shows:\n" + AppTestBase.screenText(started));
    }
}
