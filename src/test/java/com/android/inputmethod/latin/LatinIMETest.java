/*
 * Robolectric tests for the LatinIME service. They cover how DictionaryManager extracts and
 * announces the bundled dictionary, how the input view fills its font lists and title colours from
 * the theme, saved fonts and the network, and how the keyboard redraws and counts uses. Most tests
 * rebuild the service and wait for the dictionary manager to finish initializing.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zallerio.PopularAdapter;

import com.bralerix.zallerio.model.ZalleRioActionItem;
import com.bralerix.zallerio.model.ZalleRioItem;
import com.ikeyboard.theme.golddiamond.R;

import dictionary.DictionaryManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import settings.PreferenceUtils;
import support.Stand;
import theme.ThemeCreator;

@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File dict = new File(app.getFilesDir(), "dict/rnn_en.dict");

    private DictionaryManager start() {
        // Clearing the singleton makes getInstance build a new manager, so each start repeats
        // extraction instead of reusing the last run's state.
        DictionaryManager.instance = null;
        Robolectric.buildService(LatinIME.class).create();
        DictionaryManager manager = DictionaryManager.getInstance(app);
        Stand.await(manager.initialized::get);
        return manager;
    }

    /**
     * Announcements are counted by filtering every broadcast the app has sent for the
     * new-dictionary action.
     */
    private List<Intent> newDicts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.ikeyboard.theme.golddiamond.dictionarypack.aosp.newdict".equals(i.getAction()))
                .collect(Collectors.toList());
    }

    @Test
    public void bundledDictionaryIsExtractedAndAnnounced() {
        DictionaryManager manager = start();

        // The en_US model lands at files/dict/rnn_en.dict, 385 bytes long, with one announcement
        // carrying its type and locale.
        assertEquals(dict.getAbsolutePath(), manager.getDictionaryPath(Locale.US));
        assertEquals(385, dict.length());
        assertEquals(1, newDicts().size());
        assertEquals("rnn_model", newDicts().get(0).getStringExtra("dict_type"));
        assertEquals("en_US", newDicts().get(0).getStringExtra("dict_locale"));
    }

    @Test
    public void fallbackInvalidStaleMismatchAndFailure() throws Exception {
        // The flag is set to false and a broken dictionary and a stale old.dict are planted before
        // the first start.
        app.getSharedPreferences("settings", 0).edit().putBoolean("new_un7z_assets", false).commit();
        dict.getParentFile().mkdirs();
        Files.writeString(dict.toPath(), "broken");
        File stale = new File(dict.getParentFile(), "old.dict");
        Files.writeString(stale.toPath(), "old");
        DictionaryManager manager = start();
        // A UK locale resolves to the same file, a 7ztmp folder is left in the cache dir, the
        // stale file is gone, and one announcement is sent.
        assertEquals(dict.getAbsolutePath(), manager.getDictionaryPath(Locale.UK));
        assertTrue(new File(app.getCacheDir(), "7ztmp").isDirectory());
        assertFalse(stale.exists());
        assertEquals(1, newDicts().size());
        // A second start sends no further announcement, so the count stays at 1.
        start();
        assertEquals(1, newDicts().size());

        // Another language: extracted again, nothing announced
        dict.delete();
        // With French qualifiers the deleted file is extracted again at full size, but no
        // announcement is added.
        RuntimeEnvironment.setQualifiers("fr-rFR");
        start();
        assertEquals(385, dict.length());
        assertEquals(1, newDicts().size());

        // The file can't be put in place: a failure, nothing announced
        RuntimeEnvironment.setQualifiers("en-rUS");
        dict.delete();
        // A directory now sits where the file must go, so extraction fails, the lookup gives an
        // empty path and nothing is announced.
        new File(dict, "x").mkdirs();
        assertEquals("", start().getDictionaryPath(Locale.US));
        assertEquals(1, newDicts().size());
    }

    /**
     * Creates the input view from a new service and waits for the dictionary before the test reads
     * its lists.
     */
    private View inputView() {
        View view = Robolectric.buildService(LatinIME.class).create().get().onCreateInputView();
        Stand.await(DictionaryManager.getInstance(app).initialized::get);
        return view;
    }

    @Test
    public void popularFontsLessTheSavedOnesCappedWithWindTitles() {
        // The saved list repeats one entry, and font_ holds the current font.
        app.getSharedPreferences("cool_font", 0).edit()
                .putString("saved_fonts", "[{\"mPreview\":\"𝐁𝐨𝐥𝐝\"},{\"mPreview\":\"𝐁𝐨𝐥𝐝\"},{\"mPreview\":\"Ｗｉｄｅ\"}]")
                .putString("font_", "{\"mPreview\":\"ᴄᴀᴘꜱ\"}").commit();
        ThemeCreator.Holder.INSTANCE.applyTheme(ThemeCreator.Holder.INSTANCE.findTheme("com.ikeyboard.theme.wind"));
        Stand.server();
        View view = inputView();
        PopularAdapter popular = (PopularAdapter) ((RecyclerView) view.findViewById(R.id.rvPopular)).getAdapter();
        Stand.await(() -> popular.items.size() > 1);

        // Popular fonts, less the saved ones, fill 12 rows ending with the more action at index
        // 11; the my-fonts list shows 5 rows, and the titles take the wind theme's colour.
        assertEquals(12, popular.items.size());
        assertEquals("𝘐𝘵𝘢𝘭𝘪𝘤", ((ZalleRioItem) popular.items.get(1)).resouce.mPreview);
        assertEquals("🅑🅤🅑🅑🅛🅔", ((ZalleRioItem) popular.items.get(3)).resouce.mPreview);
        assertEquals(R.drawable.ic_kb_menu_more, ((ZalleRioActionItem) popular.items.get(11)).iconRes);
        assertEquals(5, ((RecyclerView) view.findViewById(R.id.rvMyZalleRio)).getAdapter().getItemCount());
        assertEquals(Color.parseColor("#1E90FF"), ((TextView) view.findViewById(R.id.tvPopular)).getCurrentTextColor());
        assertEquals(Color.parseColor("#1E90FF"), ((TextView) view.findViewById(R.id.tvMyZalleRio)).getCurrentTextColor());
    }

    @Test
    public void theKeyboardRedrawsWhenThemesChangeAndCountsItsUses() {
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        // Child 1 of the input view is the keyboard view; its invalidation flag is cleared so only
        // the theme change below can set it.
        View keyboard = ((ViewGroup) ime.onCreateInputView()).getChildAt(1);
        shadowOf(keyboard).clearWasInvalidated();
        ThemeCreator.Holder.INSTANCE.listener.notifyChanged(null);
        assertTrue(shadowOf(keyboard).wasInvalidated());
        // Each start counts as a use, restarts included, so two calls give a count of 2.
        ime.onStartInputView(new EditorInfo(), false);
        ime.onStartInputView(new EditorInfo(), true);
        assertEquals(2, PreferenceUtils.getUsageCount(app));
    }

    @Test
    public void myFontsAreCappedAndAFailureShowsTheToast() {
        // Fifteen saved fonts, f0 to f14, are written as one JSON array.
        StringBuilder saved = new StringBuilder("[");
        for (int i = 0; i < 15; i++) {
            saved.append(i == 0 ? "" : ",").append("{\"mPreview\":\"f").append(i).append("\"}");
        }
        app.getSharedPreferences("cool_font", 0).edit().putString("saved_fonts", saved + "]").commit();
        ThemeCreator.Holder.INSTANCE.getCurrentTheme(app);
        Stand.point("http://127.0.0.1:1/");
        View view = inputView();
        Stand.await(() -> ShadowToast.getLatestToast() != null);

        // With the load failing, a toast reports no network, my fonts are capped at 12, popular
        // keeps a single row, and the title uses the grey #333333.
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(12, ((RecyclerView) view.findViewById(R.id.rvMyZalleRio)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rvPopular)).getAdapter().getItemCount());
        assertEquals(Color.parseColor("#333333"), ((TextView) view.findViewById(R.id.tvPopular)).getCurrentTextColor());
    }
}
