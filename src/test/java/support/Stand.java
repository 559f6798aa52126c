package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.ContentServer;

/** The content server stand-in for tests, and waiting for answers that arrive from other threads. */
public final class Stand {
    /**
     * Set on the first call; the server is then reused and never stopped.
     */
    private static String url;

    /** Starts the stand-in once (on a free loopback port) and points the app's server setting at it. */
    public static String server() {
        try {
            if (url == null) {
                url = new ContentServer(Paths.get("stubs/server/data")).start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Runs on every call, since a test may have pointed the setting elsewhere.
        point(url);
        return url;
    }

    public static void point(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("server_url", url).commit();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(BooleanSupplier done) {
        // 250 turns of about 20 ms make the five seconds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A timeout returns quietly; the caller's asserts then fail.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
