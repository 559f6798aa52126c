/*
 * Robolectric tests for keyboard setup: SetupKeyboardActivity's preview pages and steps, and when
 * PermissionUtils.shouldShowSetup asks for setup. Both read the enabled and default input methods
 * that each test writes into Settings.Secure.
 */
package com.android.inputmethod.latin.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.ikeyboard.theme.golddiamond.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import permission.PermissionUtils;
import setup.SetupBundles;

@RunWith(RobolectricTestRunner.class)
public class SetupKeyboardActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    /**
     * The package/class id of this app's input method, in the form the secure settings hold.
     */
    private final String ime = context.getPackageName() + "/com.android.inputmethod.latin.LatinIME";

    @Test
    public void stepsOpenTheSettingsAndSetupEndsWhenTheKeyboardIsSelected() {
        ActivityController<SetupKeyboardActivity> controller = Robolectric.buildActivity(SetupKeyboardActivity.class,
                SetupKeyboardActivity.companion.newIntent(context, SetupBundles.createBundle())).setup();
        SetupKeyboardActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.previewPager);
        // The pager's five pages carry these titles in order; the first two recur at positions 3
        // and 4.
        String[] titles = {"WhatsApp", "Telegram", "All", "WhatsApp", "Telegram"};
        for (int position = 0; position < titles.length; position++) {
            View page = (View) pager.getAdapter().instantiateItem(pager, position);
            assertEquals(titles[position], ((TextView) page.findViewById(R.id.titleTV)).getText().toString());
        }

        // Step one opens the system input method settings; regaining focus does not end setup
        // while the keyboard is neither enabled nor the default.
        activity.findViewById(R.id.stepOne).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        controller.windowFocusChanged(true);
        assertFalse(activity.isFinishing());

        // The enabled list is colon separated and this keyboard is its second entry; once it is
        // also the default, regaining focus finishes setup with RESULT_OK.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS, "other/.Ime:" + ime);
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        controller.windowFocusChanged(true);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void setupIsNeededUntilTheKeyboardIsBothEnabledAndSelected() {
        // Setup stays needed with nothing set, with the keyboard enabled but another default, and
        // when the only enabled entry merely ends with this keyboard's id.
        assertTrue(PermissionUtils.shouldShowSetup(context));
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS, ime);
        assertTrue(PermissionUtils.shouldShowSetup(context));
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, "other/.Ime");
        assertTrue(PermissionUtils.shouldShowSetup(context));
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS, "x" + ime);
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        assertTrue(PermissionUtils.shouldShowSetup(context));
    }
}
