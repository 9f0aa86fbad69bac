package com.belnodex.smartnet;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodex.smartnet.helper.ApiServiceGenerator;
import com.belnodex.smartnet.helper.ApiServiceGenerator_for_plan;
import com.belnodex.smartnet.helper.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Points the app's gateway and plan service at a MockWebServer that answers each request text
 * (or the plan path) with the reply a test gives, and logs the agent in through prefs.
 */
public abstract class AppTestBase {
    protected MockWebServer server;
    protected Context context;
    protected final Map<String, String> replies = new LinkedHashMap<>();
    protected final List<String> messages = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String message = request.getPath().startsWith("/plans") ? "plans" : request.getRequestUrl().queryParameter("message");
                synchronized (messages) {
                    messages.add(message);
                }
                for (Map.Entry<String, String> reply : replies.entrySet()) {
                    if (message.startsWith(reply.getKey())) {
                        return new MockResponse().setBody(reply.getValue());
                    }
                }
                return new MockResponse().setBody("Invalid Request");
            }
        });
        server.start();
        ApiServiceGenerator.API_BASE_URL = server.url("/").toString();
        ApiServiceGenerator_for_plan.API_BASE_URL = ApiServiceGenerator.API_BASE_URL;
        context = RuntimeEnvironment.getApplication();
        PrefUtils.saveToPrefs(context, "userid", "AG1001");
        PrefUtils.saveToPrefs(context, "password", "agent@123");
        PrefUtils.saveToPrefs(context, "authno", "7001");
        PrefUtils.saveToPrefs(context, "Balance", "5000.00");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The text of every shown TextView of the activity's window, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
