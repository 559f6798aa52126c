/*
 * Checks TryoutKeyboardActivity, the page that applies a theme and lets the user try the keyboard.
 * The tests cover which theme it applies and shows, the list it loads from the server, the
 * activate flow through keyboard setup, and the rate dialog counted on keyboard shows. They also
 * cover the helpers that map themes and sources to intent extras and log names. Themes are
 * installed by writing theme.properties under files/themes/kind/package, and ThemeCreator finds
 * online, diy and user themes there.
 */
package com.bralerix.ui.tryout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import asset.AssetTheme;
import databinding.TryoutKeyboardBinding;
import diy.DiyTheme;
import online.OnlineTheme;
import rating.RateManager;
import support.Stand;
import theme.Theme;
import theme.ThemeCreator;
import user.UserTheme;

@RunWith(RobolectricTestRunner.class)
public class TryoutKeyboardActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only a title line is written. The returned folder lets a test add files, or delete
     * theme.properties to remove the theme.
     */
    private File install(String kind, String pkg, String title) throws IOException {
        File dir = new File(context.getFilesDir(), "themes/" + kind + "/" + pkg);
        dir.mkdirs();
        Files.writeString(new File(dir, "theme.properties").toPath(), "title=" + title);
        return dir;
    }

    private TryoutKeyboardActivity start(Intent intent) {
        return Robolectric.buildActivity(TryoutKeyboardActivity.class, intent).setup().get();
    }

    private static TryoutKeyboardBinding binding(TryoutKeyboardActivity activity) {
        return (TryoutKeyboardBinding) activity.getBinding();
    }

    private static String row(RecyclerView list, int position) {
        // Creates and binds a fresh holder for the position instead of reading one on screen, so
        // any row can be read. Each row's item view must be a TextView.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void appliesTheInstalledThemeListsItsRowsAndLogsTheShow() throws IOException {
        Stand.server();
        File dir = install("online", "com.test.online", "Online Test");
        // Copies the app's bundled keyboard_preview.png into the online theme, so the keyboard
        // container has something to show.
        Files.copy(Paths.get("src/main/assets/themes/" + context.getPackageName() + "/keyboard_preview.png"), dir.toPath().resolve("keyboard_preview.png"));
        Theme theme = ThemeCreator.Holder.INSTANCE.findOnlineTheme("com.test.online");
        TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.intentFactory.createIntent(context, "keyboard", theme));

        // Starting the tryout stores the theme's package as current_theme in the themes
        // preferences.
        assertEquals("com.test.online", context.getSharedPreferences("themes", 0).getString("current_theme", null));
        assertEquals("Online Test", binding(activity).toolBar.tvTitle.getText().toString());
        assertNotNull(binding(activity).keyboardContainer.getDrawable());
        RecyclerView list = binding(activity).recyclerList;
        Stand.await(() -> list.getAdapter().getItemCount() > 1);
        // After loading there are 13 rows: row 0 holds two digits, a colon and two digits, and row
        // 1 is the first server theme, Ruby.
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).matches("\\d\\d:\\d\\d"));
        assertEquals("Ruby", row(list, 1));
        // Showing the page logs a theme_apply_page show event under the Analytics tag.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("theme_apply_page show")));
    }

    @Test
    public void aFailedListLoadShowsTheNetworkToast() throws IOException {
        // Port 0 gets a free port, and it is closed when the try block ends, so the base URL
        // passed to Stand.point names a port with nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            Stand.point("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.newIntent(context));
        // listState gets a value once the load is over, failure included, which is when the toast
        // can be checked.
        Stand.await(() -> activity.getViewModel().listState.getValue() != null);
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheActivateButtonUntilTheKeyboardIsSetUpThenRaisesIt() {
        TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.newIntent(context));
        TryoutKeyboardBinding binding = binding(activity);
        // Before setup, the activate button shows and the preview is hidden. After 200 ms on the
        // main looper, the activate frame becomes visible.
        assertEquals(View.VISIBLE, binding.tvActivate.getVisibility());
        assertEquals(View.GONE, binding.flPreview.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, binding.flActivate.getVisibility());

        binding.tvActivate.performClick();
        Intent setup = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SetupKeyboardActivity.class.getName(), setup.getComponent().getClassName());
        // A component name under this package is enough for the setup result to count the keyboard
        // as set up.
        String ime = context.getPackageName() + "/.Ime";
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ime);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        shadowOf(activity).receiveResult(setup, Activity.RESULT_OK, null);
        assertEquals(View.GONE, binding.flActivate.getVisibility());
        assertEquals(View.VISIBLE, binding.flPreview.getVisibility());
        // After RESULT_OK the activate frame hides, the preview shows and the soft keyboard is
        // raised.
        assertTrue(shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void theRateDialogShowsOnTheSecondKeyboardShowOnly() {
        View root = binding(start(TryoutKeyboardActivity.newIntent(context))).rootLayout;
        int width = root.getWidth();
        int height = root.getHeight();
        // Halving the root's height and then restoring it, each followed by a global-layout
        // dispatch, counts as one keyboard show. The count becomes 1 with no dialog, then 2 with
        // one dialog, and a third show leaves both at 2 and 1.
        for (int[] countAndDialogs : new int[][] {{1, 0}, {2, 1}, {2, 1}}) {
            root.layout(0, 0, width, height / 2);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            root.layout(0, 0, width, height);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            // The count lives in RateManager's preferences under setup_keyboard_complete_count.
            assertEquals(countAndDialogs[0], new RateManager(context).preferences.getInt("setup_keyboard_complete_count", 0));
            assertEquals(countAndDialogs[1], ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void checkInstalledThemeLooksInOnlineDiyUserThenAssetThemes() throws IOException {
        TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.newIntent(context));
        File online = install("online", "p", "p");
        File diy = install("diy", "p", "p");
        install("user", "p", "p");
        // checkInstalledTheme looks packageName up among online, then diy, then user themes.
        // Deleting each found theme's properties lets the next kind win on the following call.
        activity.packageName = "p";
        Class<?>[] found = {OnlineTheme.class, DiyTheme.class, UserTheme.class};
        File[] removed = {online, diy, null};
        for (int i = 0; i < 3; i++) {
            activity.checkInstalledTheme();
            assertEquals(found[i], ThemeCreator.Holder.INSTANCE.currentTheme.getClass());
            if (removed[i] != null) new File(removed[i], "theme.properties").delete();
        }
        // The app's own package resolves to its bundled AssetTheme and sets installStatus to true,
        // while an unknown name sets it to false.
        activity.packageName = context.getPackageName();
        activity.checkInstalledTheme();
        assertEquals(AssetTheme.class, ThemeCreator.Holder.INSTANCE.currentTheme.getClass());
        assertEquals(Boolean.TRUE, activity.getViewModel().installStatus.getValue());
        activity.packageName = "missing";
        activity.checkInstalledTheme();
        assertEquals(Boolean.FALSE, activity.getViewModel().installStatus.getValue());
    }

    @Test
    public void keyAndSourceNamesFollowTheSource() {
        TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.newIntent(context));
        activity.packageName = "pkg";
        activity.target = "target";
        // Each case lists a source, its expected key name and its source name. diy and keyboard
        // use the source itself, more_keyboard uses target for both, and home uses packageName as
        // key and Gold Diamond as source name.
        String[][] cases = {{"diy", "diy", "diy"}, {"keyboard", "keyboard", "keyboard"}, {"more_keyboard", "target", "target"}, {"home", "pkg", "Gold Diamond"}};
        for (String[] c : cases) {
            activity.source = c[0];
            assertEquals(c[1], activity.getKeyName());
            assertEquals(c[2], activity.getSourceName());
        }
    }

    @Test
    public void intentTypesFollowTheThemeClass() {
        File dir = new File("p");
        // The tryout type comes from the theme class: user 4, online 1, diy 3, asset 5, and 15
        // with no theme, in which case the package extra is empty.
        Object[][] cases = {{new UserTheme(dir), 4}, {new OnlineTheme(dir), 1}, {new DiyTheme(dir), 3}, {new AssetTheme("p"), 5}, {null, 15}};
        for (Object[] c : cases) {
            Intent intent = TryoutKeyboardActivity.intentFactory.createIntent(context, "s", (Theme) c[0]);
            assertEquals(c[1], intent.getIntExtra("key_tryout_type", 0));
            // Every theme here is built on the folder or name p, so p is the expected package
            // extra.
            assertEquals(c[0] == null ? "" : "p", intent.getStringExtra("key_package_name"));
            assertEquals("s", intent.getStringExtra("key_source"));
        }
    }

    @Test
    public void theToolbarShowsThePackagesThemeAndGoesBack() throws IOException {
        // An AssetTheme for this app's package shows the app's title and its logo.
        TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.intentFactory.createIntent(context, "", new AssetTheme(context.getPackageName())));
        TryToolBarLayout toolBar = binding(activity).toolBar;
        assertEquals("Gold Diamond Keyboard", toolBar.tvTitle.getText().toString());
        assertNotNull(toolBar.ivThemeLogo.getDrawable());

        install("diy", "com.test.diy", "My DIY");
        // Rebinding to a diy package shows the title from its properties and hides the logo.
        toolBar.bindThemePackage("com.test.diy");
        assertEquals("My DIY", toolBar.tvTitle.getText().toString());
        assertEquals(View.GONE, toolBar.ivThemeLogo.getVisibility());
        toolBar.ivBack.performClick();
        // The back arrow finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
