/*
 * Robolectric tests that drive HomeActivity's home fragment through loading, paging, taps and
 * errors. Each test first picks a backend with Stand.server or Stand.point, then builds the
 * activity and reads views through the fragments' bindings. Stand.await comes before every check
 * on results that arrive asynchronously. Started screens are read back from the activity shadow's
 * queue of started intents, one per action.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.keyboard.PreviewItem;
import com.bralerix.model.app.Item;
import com.bralerix.themecreator.TorraZoSaveActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.ikeyboard.theme.golddiamond.R;

import databinding.KeyboardHomeBinding;
import databinding.ThemeHomeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.Stand;
import theme.ThemeListFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Set by home() and used by the tests to read the intents the activity starts.
     */
    private HomeActivity activity;

    /**
     * Builds, sets up and shows the activity; the home fragment is the one placed in the content
     * container.
     */
    private KeyboardHomeFragment home() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        return (KeyboardHomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Waits until the first page's fragment, tagged f0, exists and its adapter has items, so
     * callers can read the list straight away.
     */
    private ThemeHomeFragment firstTab(KeyboardHomeFragment home) {
        Stand.await(() -> home.getChildFragmentManager().findFragmentByTag("f0") != null);
        ThemeHomeFragment tab = (ThemeHomeFragment) home.getChildFragmentManager().findFragmentByTag("f0");
        Stand.await(() -> tab.themeAdapter.getItemCount() > 0);
        return tab;
    }

    @Test
    public void tabsAndTheirThemesLoadFromTheServerAndTapsOpenTheirScreens() {
        Stand.server();
        KeyboardHomeFragment home = home();
        KeyboardHomeBinding binding = (KeyboardHomeBinding) home.binding;
        // The tabs are filled only after the load finishes, so the count is awaited before the
        // second tab's title is read.
        Stand.await(() -> binding.tabLayout.getTabCount() == 3);
        assertEquals("New", binding.tabLayout.getTabAt(1).getText());
        ThemeHomeFragment tab = firstTab(home);
        // The first page holds 24 rows: a preview row at index 0 and a loading row at the end,
        // index 23.
        assertEquals(24, tab.themeAdapter.getItemCount());
        assertTrue(tab.themeAdapter.items.get(0) instanceof PreviewItem);
        assertTrue(tab.themeAdapter.items.get(23) instanceof LoadingItem);

        RecyclerView list = ((ThemeHomeBinding) tab.binding).recyclerList;
        // Scrolling far past the end brings the list from 24 to 28 rows, and the last of these,
        // index 27, is an ad row.
        list.scrollBy(0, 100000);
        Stand.await(() -> tab.themeAdapter.getItemCount() == 28);
        assertTrue(tab.themeAdapter.items.get(27) instanceof NativeAdItem);

        list.scrollToPosition(2);
        Stand.await(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Tapping the theme at position 2 opens the detail screen with that theme's item, key
        // ruby, and the source tag Hot.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.previewIV).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ruby", ((Item) detail.getParcelableExtra("key_item")).key);
        assertEquals("Hot", detail.getStringExtra("key_source"));

        // The DIY button starts the theme maker with a custom_theme extra.
        binding.diyFloatAction.performClick();
        Intent diy = shadowOf(activity).getNextStartedActivity();
        assertEquals(TorraZoSaveActivity.class.getName(), diy.getComponent().getClassName());
        assertTrue(diy.hasExtra("custom_theme"));

        // The app bar collapses without animation; once it is collapsed the toolbar takes the
        // fragment's neonBgColor.
        binding.appActionBar.setExpanded(false, false);
        Stand.await(() -> true);
        assertEquals(home.neonBgColor, ((ColorDrawable) binding.toolBar.getBackground()).getColor());

        // More replaces the home fragment in the content container with the theme list, so the
        // await checks the container's current fragment.
        binding.appMore.performClick();
        Stand.await(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ThemeListFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ThemeListFragment);

        // Back brings the home fragment back; its binding is read again instead of reusing the old
        // reference, and the tabs and first page load as on the first visit.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Stand.await(() -> home.isVisible() && home.getChildFragmentManager().findFragmentByTag("f0") != null);
        KeyboardHomeBinding again = (KeyboardHomeBinding) home.binding;
        Stand.await(() -> again.tabLayout.getTabCount() == 3);
        assertEquals("New", again.tabLayout.getTabAt(1).getText());
        assertEquals(24, firstTab(home).themeAdapter.getItemCount());
    }

    @Test
    public void applyGoesThroughSetupWhileItIsNeededThenToTheTryout() {
        Stand.server();
        KeyboardHomeFragment home = home();
        KeyboardHomeBinding binding = (KeyboardHomeBinding) home.binding;
        // Setup is still needed here, so apply starts the setup screen for a result instead of the
        // tryout.
        binding.applyV.performClick();
        ShadowActivity.IntentForResult setup = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetupKeyboardActivity.class.getName(), setup.intent.getComponent().getClassName());

        // The package/class id is the form these secure settings hold; setting both enabled and
        // default makes setup no longer needed.
        String ime = activity.getPackageName() + "/com.android.inputmethod.latin.LatinIME";
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ime);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        // Returning OK from setup goes on to the tryout screen, which gets this app's package
        // name.
        shadowOf(activity).receiveResult(setup.intent, Activity.RESULT_OK, null);
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
        assertEquals(activity.getPackageName(), tryout.getStringExtra("key_package_name"));

        // With setup done, the keyboard container and a list row's apply button open the tryout
        // directly.
        binding.keyboardContainer.performClick();
        assertEquals(TryoutKeyboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ThemeHomeFragment tab = firstTab(home);
        RecyclerView list = ((ThemeHomeBinding) tab.binding).recyclerList;
        Stand.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.applyV).performClick();
        assertEquals(TryoutKeyboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadErrorsShowTheStatusPageAndRetryLoadsAgain() {
        // Port 1 on the loopback address is expected to refuse the connection, so the category
        // load fails.
        Stand.point("http://127.0.0.1:1/");
        KeyboardHomeFragment home = home();
        KeyboardHomeBinding binding = (KeyboardHomeBinding) home.binding;
        View error = binding.categoryStatusView.findViewById(R.id.errorLayout);
        Stand.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, binding.categoryStatusView.findViewById(R.id.loadingPB).getVisibility());

        Stand.server();
        // After switching to the working backend, retry loads the three tabs and hides the error.
        binding.categoryStatusView.findViewById(R.id.retryTV).performClick();
        Stand.await(() -> binding.tabLayout.getTabCount() == 3);
        assertEquals(View.GONE, error.getVisibility());

        ThemeHomeFragment tab = firstTab(home);
        ThemeHomeBinding tabBinding = (ThemeHomeBinding) tab.binding;
        View tabError = tabBinding.statusPage.findViewById(R.id.errorLayout);
        // The page-level retry is checked the same way: a failing backend shows the tab's error
        // page.
        Stand.point("http://127.0.0.1:1/");
        tabBinding.statusPage.findViewById(R.id.retryTV).performClick();
        Stand.await(() -> tabError.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tabError.getVisibility());
        // The failed value is kept so the next check can see that a successful retry replaced
        // pageItems with a new object, compared by reference.
        Object failed = tab.getViewModel().pageItems.getValue();
        Stand.server();
        tabBinding.statusPage.findViewById(R.id.retryTV).performClick();
        Stand.await(() -> tab.getViewModel().pageItems.getValue() != failed);
        assertTrue(tab.getViewModel().pageItems.getValue() != failed);
        assertTrue(tab.themeAdapter.items.get(2) instanceof ThemePageItem);
    }
}
