package com.caldario.epaper;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import standin.StandInServer;

/**
 * Starts the server stand-in for one test and points the app's HTTP at it through the JVM proxy
 * setting; also gives Robolectric's MediaPlayer the media info it needs to play any source.
 */
public class StandInRule extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(new File("stubs/data"));
        int port = server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
