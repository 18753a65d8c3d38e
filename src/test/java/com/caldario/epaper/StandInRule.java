/*
 * Wraps each test with a StandInServer: before starts it on a free port and points the JVM's http
 * proxy at it, after stops it and clears the proxy. The static helpers drive the app from a test
 * by running the main looper until a condition holds, and by finding and clicking views by their
 * text in the activity or showing dialogs.
 */
package com.caldario.epaper;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.util.ApiUrls;
import com.caldario.mobilelib.callback.BaseCallback;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in for one test and points the app's HTTP at it through the JVM proxy
 * setting; also gives Robolectric's MediaPlayer the media info it needs to play any source, and the
 * device 1 GB of free storage.
 */
public class StandInRule extends ExternalResource {
    /** The device's storage: 1 GB free, in blocks of 4 KB. */
    private static final int FREE_BLOCKS = 262144;

    /**
     * Public so a test can stop and start it mid-run; null until before runs.
     */
    public StandInServer server;
    /** Where the server keeps what it learns between starts, or null. */
    private final File state;

    public StandInRule() {
        this(null);
    }

    public StandInRule(File state) {
        this.state = state;
    }

    @Override
    protected void before() throws Throwable {
        // stubs/data is resolved against the working directory of the test run.
        server = new StandInServer(new File("stubs/data"), state);
        int port = server.start();
        // The JDK's default ProxySelector reads these for http URLs, so clients using it send
        // those requests to the server on loopback.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowStatFs.registerStats("/", FREE_BLOCKS, FREE_BLOCKS, FREE_BLOCKS);
    }

    @Override
    protected void after() {
        // Clearing them keeps later tests in the same JVM from sending requests to a stopped port.
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper, giving background work real time, until the condition holds (30 s at most, for a busy machine). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Each round moves the main looper's clock 50 ms, then sleeps 20 ms real time so
        // background threads can post their results; a condition already true returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // The deadline is checked only between rounds, so a slow condition can overrun it
                // by one round.
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Signs in through the app's login chain, as the login screen does. */
    public static void login(String account, String password) throws Exception {
        // A one-element array lets the anonymous callback report completion to this method.
        final boolean[] done = {false};
        MeDao.getInstance().getUserToken((EApplication) RuntimeEnvironment.getApplication(), 0, account, password,
                ApiUrls.CLIENT_ID, ApiUrls.CLIENT_SECRET, 5, new BaseCallback() {
                    @Override
                    public void success() {
                        done[0] = true;
                    }
                });
        // Only the success override sets the flag, so if success is never called await times out.
        await(() -> done[0]);
    }

    /** The view showing this text in a showing dialog, or null. */
    public static View dialogView(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list keeps dismissed dialogs too, hence the isShowing check; the
            // first match in list order wins.
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The view showing this text in the tree of view, or null. */
    public static View find(View view, String text) {
        // The whole text must match exactly; visibility is not checked, so hidden views can be
        // found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest clickable view around it; in a list, its row. */
    public static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            // A list's row is not clicked itself: the list dispatches an item click with the row's
            // position and id, as a tap would.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        // With nothing clickable up to the root, the root itself gets performClick.
        view.performClick();
    }
}
