package com.alvivex.rtodetails;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import rtoservice.RtoService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in of stubs/server in this JVM and points the JVM's proxy at it, as the
 * README does for a run of the app; helps tests wait for the app's background tasks.
 */
public class Backend {

    static HttpServer server;

    public static void start() throws IOException {
        if (server == null) {
            server = RtoService.start(0);
        }
        useProxyPort(server.getAddress().getPort());
    }

    /** Points the proxy at a port where nothing listens, so every request fails. */
    public static void stop() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            useProxyPort(socket.getLocalPort());
        }
    }

    static void useProxyPort(int port) {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Runs the main looper a message at a time while background tasks work, until done holds
     * (10 s at most); a message at a time, so that a task that keeps starting itself can't hold it.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(done.call());
    }

    /** Lays the screen out at a phone's size, so that its rows exist as a user sees them. */
    public static void layout(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }
}
