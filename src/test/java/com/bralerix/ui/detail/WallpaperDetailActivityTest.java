/*
 * Checks the wallpaper detail page, a RecyclerView whose first row previews the chosen wallpaper
 * and whose later rows list more wallpapers from the server. The tests cover the apply action that
 * opens a set-as sheet and the reward gate for locked wallpapers. Wallpapers that get set are read
 * back from ShadowWallpaperManager for each flag. Bitmap widths tell the sources apart: the full
 * image is 90 px, the thumbnail 30 px and the default wallpaper 60 px.
 */
package com.bralerix.ui.detail;

import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static device.ShadowWallpaperManager.getBitmap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.wallpaper.Author;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.ikeyboard.theme.golddiamond.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import databinding.WallpaperSetAsFragmentBinding;
import device.ShadowWallpaperManager;
import morewallpaper.WallpaperViewHolder;
import support.Stand;
import viewholder.AdPlaceholderViewHolder;
import wallpaper.WallpaperPreviewViewHolder;
import wallpaper.ui.WallpaperSetAsFragment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperManager.class)
public class WallpaperDetailActivityTest {
    @Before
    public void clearWallpapers() {
        // Stored wallpaper bitmaps are static in the shadow, so they are cleared before each test.
        ShadowWallpaperManager.reset();
    }

    private static Wallpaper wallpaper(String id, boolean image, boolean locked) {
        String base = Stand.server() + "files/wallpapers/" + id;
        // Thumbnail and image URLs share the id as prefix. image false gives an empty content URL,
        // so only the thumbnail is available.
        return new Wallpaper(id, base + "_thumb.png", new Wallpaper.Content(image ? base + ".png" : ""), new Author("Ann"), locked);
    }

    private static WallpaperDetailActivity open(Wallpaper wallpaper) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class);
        // A null wallpaper leaves the extra out entirely, and the page then uses the default
        // wallpaper.
        if (wallpaper != null) intent.putExtra("wallpaper", wallpaper);
        WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
        // More than four items means rows from the server have been added after the preview, ad
        // and title rows.
        Stand.await(() -> activity.adapter.getItemCount() > 4);
        return activity;
    }

    private static WallpaperPreviewViewHolder preview(WallpaperDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.wallpaperRV);
        // Position 0 is always the preview row.
        return (WallpaperPreviewViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    /** Taps the preview row's action; returns the set-as sheet it opened, or null. */
    private static WallpaperSetAsFragmentBinding act(WallpaperDetailActivity activity) {
        preview(activity).binding.tvAction.performClick();
        Stand.await(() -> true);
        // The sheet, if any, is the fragment in android.R.id.content. null means the tap opened
        // none, as it is for a locked wallpaper.
        WallpaperSetAsFragment sheet = sheet(activity);
        return sheet == null ? null : (WallpaperSetAsFragmentBinding) sheet.binding;
    }

    private static WallpaperSetAsFragment sheet(WallpaperDetailActivity activity) {
        return (WallpaperSetAsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void listsThePreviewRowThenMoreWallpapersFromTheServer() {
        WallpaperDetailActivity activity = open(wallpaper("sea", true, false));
        RecyclerView list = activity.findViewById(R.id.wallpaperRV);
        WallpaperPreviewViewHolder row = preview(activity);
        // The author name gets an @ prefix, and an unlocked wallpaper's action reads Apply.
        assertEquals("@Ann", row.binding.tvAuthorName.getText().toString());
        assertEquals("Apply", row.binding.tvAction.getText().toString());
        assertEquals(3, row.binding.previewRV.getAdapter().getItemCount());
        // The first five rows are the preview, a native ad, the title and two more-wallpaper rows.
        // The total of 7 means four rows follow the title, of which only the first two types are
        // checked.
        int[] types = {R.layout.wallpaper_preivew_item, R.layout.native_ad_item, R.layout.title_item,
                R.layout.more_wallpaper_item, R.layout.more_wallpaper_item};
        for (int i = 0; i < types.length; i++) assertEquals(types[i], activity.adapter.getItemViewType(i));
        assertEquals(7, activity.adapter.getItemCount());

        list.scrollToPosition(4);
        Stand.await(() -> list.findViewHolderForAdapterPosition(4) != null);
        ((WallpaperViewHolder) list.findViewHolderForAdapterPosition(4)).itemView.performClick();
        // Row 4 is the second server wallpaper, leaf, and tapping it starts a new detail page for
        // that wallpaper.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("leaf", ((Wallpaper) next.getParcelableExtra("wallpaper")).getId());

        // An item of an anonymous Item subclass, appended at position 7, is bound as an ad
        // placeholder.
        activity.adapter.items.add(new Item() {
        });
        activity.adapter.notifyItemInserted(7);
        list.scrollToPosition(7);
        Stand.await(() -> list.findViewHolderForAdapterPosition(7) != null);
        assertTrue(list.findViewHolderForAdapterPosition(7) instanceof AdPlaceholderViewHolder);
    }

    @Test
    public void setsTheWallpaperFromTheSheetAndTheOutsideClosesIt() {
        WallpaperDetailActivity activity = open(wallpaper("sea", true, false));
        WallpaperSetAsFragmentBinding sheet = act(activity);
        for (View option : new View[] {sheet.setAsWallpaperTV, sheet.setAsLockscreenTV, sheet.setAsBothTV}) {
            assertEquals(View.VISIBLE, option.getVisibility());
        }
        sheet.setAsWallpaperTV.performClick();
        // While setting, the chosen option turns INVISIBLE so it keeps its space, the progress bar
        // shows, and the sheet closes once done.
        assertEquals(View.INVISIBLE, sheet.setAsWallpaperTV.getVisibility());
        assertEquals(View.VISIBLE, sheet.progressBar.getVisibility());
        Stand.await(() -> sheet(activity) == null);
        assertNull(sheet(activity));
        // The plain option sets only FLAG_SYSTEM with the 90 px full image and leaves the lock
        // screen unset.
        assertEquals(90, getBitmap(FLAG_SYSTEM).getWidth());
        assertNull(getBitmap(FLAG_LOCK));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        // A tap on the sheet's outside touch area closes it without setting anything.
        act(activity).touchView.performClick();
        Stand.await(() -> true);
        assertNull(sheet(activity));
    }

    @Test
    public void belowApi24OnlyThePlainWallpaperIsOffered() {
        try {
            // SDK_INT is a static field, so it is forced to 23 by reflection and reset to 35 in
            // finally, keeping later tests from seeing 23.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
            WallpaperSetAsFragmentBinding sheet = act(open(wallpaper("sea", true, false)));
            // Lock-screen flags exist only from API 24, so below it just the plain option stays,
            // and the both-divider hides with the other two.
            assertEquals(View.VISIBLE, sheet.setAsWallpaperTV.getVisibility());
            assertEquals(View.GONE, sheet.setAsLockscreenTV.getVisibility());
            assertEquals(View.GONE, sheet.setAsBothTV.getVisibility());
            assertEquals(View.GONE, sheet.setAsBothDivider.getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void lockScreenAndBothReachWallpaperManagerWithTheirImages() {
        // No image URL: the thumbnail (30 px wide) goes to the lock screen
        WallpaperDetailActivity activity = open(wallpaper("dusk", false, false));
        act(activity).setAsLockscreenTV.performClick();
        Stand.await(() -> getBitmap(FLAG_LOCK) != null);
        assertEquals(30, getBitmap(FLAG_LOCK).getWidth());
        assertNull(getBitmap(FLAG_SYSTEM));

        // No wallpaper: the default wallpaper (60 px wide) goes to both
        act(open(null)).setAsBothTV.performClick();
        Stand.await(() -> getBitmap(FLAG_SYSTEM) != null);
        assertEquals(60, getBitmap(FLAG_SYSTEM).getWidth());
        assertEquals(60, getBitmap(FLAG_LOCK).getWidth());
    }

    @Test
    public void aLockedWallpaperAsksForTheRewardUntilRewarded() {
        WallpaperDetailActivity beneath = open(wallpaper("sea", true, true));
        // A locked wallpaper's action opens no sheet.
        assertNull(act(beneath));
        Wallpaper locked = wallpaper("leaf", true, true);
        WallpaperDetailActivity activity = open(locked);
        assertEquals("Unlock", preview(activity).binding.tvAction.getText().toString());
        assertNull(act(activity));
        // Analytics log entry 1 records the reward click on wallpaper_detail_page.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(1).msg.startsWith("wallpaper_detail_page reward_click"));

        // The placement's reward reaches every page listening: only the page that asked last is unlocked
        beneath.rewardListener.onRewarded("general_rewarded");
        activity.rewardListener.onRewarded("general_rewarded");
        Stand.await(() -> true);
        assertEquals("Unlock", preview(beneath).binding.tvAction.getText().toString());
        // Only the page that asked last switches to Apply, and its action now opens the sheet.
        assertEquals("Apply", preview(activity).binding.tvAction.getText().toString());
        assertTrue(act(activity) != null);
        // A newly opened page for leaf already shows Apply, so the unlock outlives the page that
        // earned it.
        assertEquals("Apply", preview(open(wallpaper("leaf", true, true))).binding.tvAction.getText().toString());
    }
}
