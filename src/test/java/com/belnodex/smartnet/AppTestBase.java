/*
 * Each test gets a MockWebServer whose dispatcher turns every request into a message string,
 * records it, and answers from a prefix-keyed reply table that tests fill through reply().
 * startServer points both API base URLs at that server, stores login prefs and a stored balance,
 * clears the dashboard's static balance and sets a default balance reply; stopServer shuts the
 * server down after each test. The remaining helpers read the screen: dialogText, findVisible and
 * screenText walk visible views, while waitFor pumps the main looper until a condition holds,
 * since network replies are delivered there.
 */
package com.belnodex.smartnet;

import android.app.Activity;
import android.content.Context;
import dalvik.system.CloseGuard;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnodex.smartnet.activities.DashBoardFragment;
import com.belnodex.smartnet.helper.ApiServiceGenerator;
import com.belnodex.smartnet.helper.ApiServiceGenerator_for_plan;
import com.belnodex.smartnet.helper.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Points the app's gateway and plan service at a MockWebServer that answers each request text
 * (or the plan path) with the reply a test gives, and logs the agent in through prefs. Balance
 * checks are answered 5000.00 unless a test says otherwise.
 */
public abstract class AppTestBase {
    protected MockWebServer server;
    protected Context context;
    /**
     * Maps a message prefix to its queued answers. A LinkedHashMap keeps insertion order, so when
     * several keys match, the first added wins. Calling reply() again with the same key replaces
     * the answers in place without moving the key. Access is locked because the dispatcher runs on
     * the server's thread.
     */
    private final Map<String, List<String>> replies = new LinkedHashMap<>();
    /**
     * Every message the server receives, in arrival order, including ones with no matching reply;
     * sent() counts from this list.
     */
    protected final List<String> messages = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Disables CloseGuard tracking of resources left unclosed during the test run.
        CloseGuard.setEnabled(false);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Plan-service requests are keyed from their query, e.g.
                // /plans?circle=Goa&operator=BSNL becomes "plans Goa/BSNL". Gateway requests use
                // their message parameter unchanged.
                String message = request.getPath().startsWith("/plans")
                        ? "plans " + request.getRequestUrl().queryParameter("circle") + "/" + request.getRequestUrl().queryParameter("operator")
                        : request.getRequestUrl().queryParameter("message");
                // Recorded before matching, so unanswered requests are counted too.
                synchronized (messages) {
                    messages.add(message);
                }
                synchronized (replies) {
                    for (Map.Entry<String, List<String>> reply : replies.entrySet()) {
                        if (message.startsWith(reply.getKey())) {
                            List<String> answers = reply.getValue();
                            // With more than one answer queued, the first is consumed; the last
                            // stays and repeats. For example, four BAL answers give 1st, 2nd, 3rd,
                            // 4th, then the 4th for every later check.
                            String answer = answers.size() > 1 ? answers.remove(0) : answers.get(0);
                            // "DROP" holds the request for a second, then closes the socket
                            // without a response, so the client's failure arrives late.
                            if (answer.equals("DROP")) {
                                Thread.sleep(1000);
                                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                            }
                            // "HTTP 500" parses the text after "HTTP " as the status code with an
                            // empty body; any other answer is a normal body.
                            return answer.startsWith("HTTP ") ? new MockResponse().setResponseCode(Integer.parseInt(answer.substring(5))) : new MockResponse().setBody(answer);
                        }
                    }
                }
                // Fallback body for messages that match no key.
                return new MockResponse().setBody("Invalid Request");
            }
        });
        server.start();
        // The app's services read these static base URLs, so they must be set before any activity
        // starts a request.
        ApiServiceGenerator.API_BASE_URL = server.url("/").toString();
        ApiServiceGenerator_for_plan.API_BASE_URL = ApiServiceGenerator.API_BASE_URL;
        context = RuntimeEnvironment.getApplication();
        // Login values the app reads from prefs, plus a stored balance of 5000.00 that screens
        // show until a balance reply replaces it.
        PrefUtils.saveToPrefs(context, "userid", "AG1001");
        PrefUtils.saveToPrefs(context, "password", "agent@123");
        PrefUtils.saveToPrefs(context, "authno", "7001");
        PrefUtils.saveToPrefs(context, "Balance", "5000.00");
        // The static survives between tests in the same JVM; tests wait for it to turn non-null as
        // the sign that a balance reply was handled.
        DashBoardFragment.currentBalance = null;
        // Default balance answer; a test's own reply("BAL", ...) replaces it.
        reply("BAL", "Balance 5000.00");
    }

    /**
     * Requests whose text starts with the key get these answers in turn, the last one again.
     * "HTTP 500" answers with that status and no body; "DROP" closes the connection unanswered after a second.
     */
    protected void reply(String key, String... answers) {
        synchronized (replies) {
            replies.put(key, new ArrayList<>(Arrays.asList(answers)));
        }
    }

    /**
     * Counts exact matches, not prefixes, so sent("STATUS T1") ignores any longer message that
     * starts with it.
     */
    protected int sent(String message) {
        synchronized (messages) {
            return Collections.frequency(messages, message);
        }
    }

    /** The message of the dialog shown last. */
    protected static String dialogText() {
        // Returns "" rather than null so waitFor conditions can call equals on the result straight
        // away.
        if (ShadowDialog.getLatestDialog() == null) {
            return "";
        }
        // android.R.id.message is where an AlertDialog shows its text; a dialog without it yields
        // "".
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The first shown view with this id under root. */
    protected static View findVisible(View root, int id) {
        // Invisible views prune their whole subtree, so a visible child of a hidden parent is
        // never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        // Depth-first in child index order, so the first match in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findVisible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline, after which the test fails with an AssertionError instead of
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Idling runs callbacks already posted to the main looper; the short sleep lets the
            // server and client threads post more.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // One last idle so work posted together with the awaited reply has run before the test
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The text of every shown TextView of the activity's window, one per line. */
    public static String screenText(Activity activity) {
        // The decor view covers the whole window, including the toolbar and any fragment views
        // inside it.
        return screenText(activity.getWindow().getDecorView());
    }

    protected static String screenText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped and each non-empty one ends with "\n", so tests can match a
        // whole text with "title\n".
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
