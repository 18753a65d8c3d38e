package com.caldario.epaper;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import standin.StandInServer;

/**
 * Starts the server stand-in for one test and points the app's HTTP at it through the JVM proxy
 * setting; also gives Robolectric's MediaPlayer the media info it needs to play any source, and the
 * device 1 GB of free storage.
 */
public class StandInRule extends ExternalResource {
    /** The device's storage: 1 GB free, in blocks of 4 KB. */
    private static final int FREE_BLOCKS = 262144;

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(new File("stubs/data"));
        int port = server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowStatFs.registerStats("/", FREE_BLOCKS, FREE_BLOCKS, FREE_BLOCKS);
    }

    /** Runs the main looper, giving background work real time, until the condition holds (10 s at most). */
    public static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
