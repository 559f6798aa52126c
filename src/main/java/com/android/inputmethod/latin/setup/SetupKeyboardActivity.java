/*
 * Guides the user to enable and then pick this app's keyboard: a preview pager sits above two step
 * buttons, the first opening the system input-method settings and the second the system keyboard
 * picker. Whenever the window regains focus, as it does when either step returns, it asks
 * PermissionUtils whether setup is still needed and, once it is not, finishes with RESULT_OK.
 * Callers build the launch intent through companion.newIntent.
 */
package com.android.inputmethod.latin.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ikeyboard.theme.golddiamond.R;

import permission.PermissionUtils;
import wallpaper.ui.PreviewPagerAdapter;

/** Setup of this app's keyboard: step one enables it, step two selects it; done once setup is no longer needed. */
public final class SetupKeyboardActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_keyboard_activity);
        ((ViewPager) findViewById(R.id.previewPager)).setAdapter(new PreviewPagerAdapter());
        findViewById(R.id.stepOne).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)));
        findViewById(R.id.stepTwo).setOnClickListener(v -> ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checking only on gaining focus skips the test while the picker dialog or the settings
        // screen covers this window.
        if (hasFocus && !PermissionUtils.shouldShowSetup(this)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public static final class Companion {
        public Intent newIntent(Context context, Bundle bundle) {
            return new Intent(context, SetupKeyboardActivity.class).putExtra("extra_bundle", bundle);
        }
    }
}
