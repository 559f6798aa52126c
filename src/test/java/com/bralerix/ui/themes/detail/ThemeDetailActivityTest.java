/*
 * Checks ThemeDetailActivity, which loads a theme's details by key and package name and offers a
 * download through PackThemeDownloadService. After the download, an action applies the theme and
 * opens TryoutKeyboardActivity. Download results reach the page as ACTION_STATUS local broadcasts
 * carrying the view model's downloadUrl. The status helper sends such a broadcast itself, so an
 * outcome can be set without running the service. A setup mode, chosen by the theme_details_type
 * extra, goes to keyboard setup until this app's input method is enabled and default.
 */
package com.bralerix.ui.themes.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.theme.download.DetailStatus;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.ikeyboard.theme.golddiamond.R;

import databinding.ThemeDetailBinding;
import databinding.TryoutKeyboardBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.Stand;
import theme.ThemeCreator;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ThemeDetailActivity open(String key, String packageName) {
        // The intent comes from intentHelper with source test, plus the key and package_name
        // extras.
        Intent intent = ThemeDetailActivity.intentHelper.createIntent(app, "test").putExtra("key", key).putExtra("package_name", packageName);
        ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        ThemeDetailBinding binding = (ThemeDetailBinding) activity.getBinding();
        // && binds before ||, so the wait ends either when loading is over and a name is shown, or
        // when the page has finished itself.
        Stand.await(() -> binding.loadingBar.getVisibility() == View.GONE && binding.nameTV.getText().length() > 0 || activity.isFinishing());
        return activity;
    }

    private void status(ThemeDetailActivity activity, int status) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(PackThemeDownloadService.ACTION_STATUS)
                .putExtra("url", activity.getThemeViewModel().downloadUrl).putExtra("status", status).putExtra("show_tip", true));
        Stand.await(() -> true);
    }

    @Test
    public void themeIsShownDownloadedAndAppliedOnToTheTryout() {
        Stand.server();
        ThemeDetailActivity activity = open("ruby", "com.ikeyboard.theme.ruby");
        ThemeDetailBinding binding = (ThemeDetailBinding) activity.getBinding();
        assertEquals("Ruby", binding.nameTV.getText().toString());
        assertEquals("A ruby keyboard theme.", binding.descTV.getText().toString());
        assertEquals(View.VISIBLE, binding.tvDownload.getVisibility());
        assertEquals(View.GONE, binding.loadingBar.getVisibility());
        // The loading bar follows dialogState: setting it to true shows the bar again.
        activity.getThemeViewModel().dialogState.setValue(true);
        assertEquals(View.VISIBLE, binding.loadingBar.getVisibility());

        binding.tvDownload.performClick();
        // The click sets STATUS_DOWNLOADING and queues the service start, which the test then runs
        // by hand.
        assertEquals(DetailStatus.STATUS_DOWNLOADING, activity.getThemeViewModel().statusData.getValue());
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PackThemeDownloadService.class, service).create().startCommand(0, 1);
        // When the download completes, the status returns to STATUS_NOT_SET, with the action shown
        // and 100% displayed.
        Stand.await(() -> activity.getThemeViewModel().statusData.getValue() == DetailStatus.STATUS_NOT_SET);
        assertEquals(View.VISIBLE, binding.tvAction.getVisibility());
        assertEquals("100%", binding.tvDownloadPercent.getText().toString());

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("download");
        // The action inside the dialog tagged download applies ruby, finishes the page and starts
        // the tryout with the theme name.
        dialog.requireView().findViewById(R.id.tvAction).performClick();
        Stand.await(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
        assertEquals("Ruby", tryout.getStringExtra("name"));
        assertEquals("com.ikeyboard.theme.ruby", ThemeCreator.Holder.INSTANCE.getCurrentTheme(app).packageName);
        TryoutKeyboardActivity tryoutActivity = Robolectric.buildActivity(TryoutKeyboardActivity.class, tryout).setup().get();
        Bitmap shown = ((BitmapDrawable) ((TryoutKeyboardBinding) tryoutActivity.getBinding()).keyboardContainer.getDrawable()).getBitmap();
        // The tryout shows the theme's keyboard_preview drawable, compared pixel by pixel with
        // sameAs.
        assertTrue(shown.sameAs(((BitmapDrawable) ThemeCreator.Holder.INSTANCE.findTheme("com.ikeyboard.theme.ruby").getDrawable("keyboard_preview")).getBitmap()));
    }

    @Test
    public void theActionFollowsTheStatus() {
        Stand.server();
        ThemeDetailActivity activity = open("rose", "com.ikeyboard.theme.rose");
        ThemeDetailBinding binding = (ThemeDetailBinding) activity.getBinding();
        activity.getThemeViewModel().downloadingFlag.setValue(true);
        // Status 3 becomes STATUS_DOWNLOAD_ERROR, shows the failure toast and brings the download
        // button back.
        status(activity, 3);
        assertEquals(DetailStatus.STATUS_DOWNLOAD_ERROR, activity.getThemeViewModel().statusData.getValue());
        assertEquals("The download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, binding.tvDownload.getVisibility());

        // The app's own package counts as installed, so its status is STATUS_CAN_USE and the
        // action opens the tryout with type 3 and finishes the page.
        ThemeDetailActivity own = open("ruby", app.getPackageName());
        assertEquals(DetailStatus.STATUS_CAN_USE, own.getThemeViewModel().statusData.getValue());
        ((ThemeDetailBinding) own.getBinding()).tvAction.performClick();
        Intent tryout = shadowOf(own).getNextStartedActivity();
        assertEquals(3, tryout.getIntExtra("key_tryout_type", 0));
        assertTrue(own.isFinishing());

        // An empty package name finishes the page even with a key, and the progress bar stays
        // hidden. An empty key and package finish it too.
        ThemeDetailActivity missing = open("nothing", "");
        assertTrue(missing.isFinishing());
        assertEquals(View.GONE, ((ThemeDetailBinding) missing.getBinding()).pbDownloadPercent.getVisibility());
        assertTrue(open("", "").isFinishing());
    }

    @Test
    public void setupModeGoesToSetupWhileItIsNeededElseToTheTryout() {
        // With no key or package, theme_details_type 1 alone selects setup mode.
        Intent intent = new Intent(app, ThemeDetailActivity.class).putExtra("theme_details_type", 1);
        ActivityController<ThemeDetailActivity> controller = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup();
        ThemeDetailActivity activity = controller.get();
        ThemeDetailBinding binding = (ThemeDetailBinding) activity.getBinding();
        binding.tvDownload.performClick();
        // Before the input method is set, the download button starts SetupKeyboardActivity for a
        // result.
        assertEquals(SetupKeyboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        String ime = app.getPackageName() + "/com.android.inputmethod.latin.LatinIME";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ime);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        binding.tvDownload.performClick();
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        // Once the input method is enabled and default, the same button opens the tryout with type
        // 1 and this app's package.
        assertEquals(1, tryout.getIntExtra("key_tryout_type", 0));
        assertEquals(app.getPackageName(), tryout.getStringExtra("key_package_name"));
    }
}
