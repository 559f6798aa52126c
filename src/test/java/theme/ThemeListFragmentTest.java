package theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.ikeyboard.theme.golddiamond.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Stand;

@RunWith(RobolectricTestRunner.class)
public class ThemeListFragmentTest {
    /**
     * Created on the first fake() call of a test and stopped after it; the handler reads fakeCode
     * and fakeBody at each request, so later calls only change the answer.
     */
    private HttpServer fake;
    private int fakeCode;
    private String fakeBody;

    @After
    public void stopFake() {
        if (fake != null) fake.stop(0);
    }

    private ThemeListFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThemeListFragment fragment = new ThemeListFragment();
        // commitNow adds the fragment at once, so its views exist when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private String fake(int code, String body) throws Exception {
        fakeCode = code;
        fakeBody = body;
        if (fake == null) {
            fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            fake.createContext("/", exchange -> {
                byte[] bytes = fakeBody.getBytes(StandardCharsets.UTF_8);
                // For an empty body the JDK server takes length 0 as a chunked reply, here with no
                // bytes, as in the 404 case.
                exchange.sendResponseHeaders(fakeCode, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            fake.start();
        }
        return "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
    }

    @Test
    public void themesFromTheServerBecomeThumbnailsLessTheOnesHeld() throws Exception {
        File held = new File(RuntimeEnvironment.getApplication().getFilesDir(), "themes/online/com.ikeyboard.theme.rose");
        held.mkdirs();
        Files.writeString(new File(held, "theme.properties").toPath(), "name=Rose\n");
        Stand.server();
        ThemeListFragment fragment = show();
        // Checked before any looper run: the list stays hidden until an answer arrives.
        assertEquals(View.GONE, fragment.contentView.getVisibility());
        Stand.await(() -> fragment.themeAdapter.getItemCount() > 0);

        assertEquals(11, fragment.themeAdapter.getItemCount());
        assertEquals("Ruby", fragment.themeAdapter.items.get(0).name);
        assertEquals("Violet", fragment.themeAdapter.items.get(1).name);
        assertEquals(View.VISIBLE, fragment.contentView.getVisibility());
        fragment.contentView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ruby", detail.getStringExtra("key"));
        assertEquals("com.ikeyboard.theme.ruby", detail.getStringExtra("package_name"));
    }

    @Test
    public void errorsShowTheirMessageAndRetryLoadsAgain() throws Exception {
        // Status, body and expected message: a 500, a 200 whose JSON object is empty, and a 404
        // with no body.
        String[][] cases = {
                {"500", "oops", "Server Error!"},
                {"200", "{}", "No themes here yet"},
                {"404", "", "404 Not Found"},
        };
        for (String[] c : cases) {
            Stand.point(fake(Integer.parseInt(c[0]), c[1]));
            ThemeListFragment fragment = show();
            Stand.await(() -> fragment.emptyTitle.getText().length() > 0);
            assertEquals(c[2], fragment.emptyTitle.getText().toString());
            assertEquals(View.GONE, fragment.contentView.getVisibility());
        }

        // Nothing is expected to listen on port 1, so the connection fails and the load-failure
        // message shows.
        Stand.point("http://127.0.0.1:1/");
        ThemeListFragment fragment = show();
        Stand.await(() -> fragment.emptyTitle.getText().length() > 0);
        assertEquals("Could not load the themes", fragment.emptyTitle.getText().toString());

        // The setting changes only after the failed load, so the retry must read it again; with no
        // theme held here, all 12 themes come back.
        Stand.server();
        fragment.emptyButton.performClick();
        Stand.await(() -> fragment.themeAdapter.getItemCount() > 0);
        assertEquals(12, fragment.themeAdapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.contentView.getVisibility());
    }
}
