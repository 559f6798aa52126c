/*
 * Checks the save screen for a custom DIY theme, opened with a CustomTheme in its intent. Calling
 * the rewarded-ad callback unlocks the screen. The reward saves a DiyTheme through ThemeCreator,
 * stores its background, loads its key sound into SoundPlayer and updates the sound settings. The
 * theme is then applied directly, or only after keyboard setup when no keyboard is selected. The
 * tests share ThemeCreator.Holder.INSTANCE, AdManager, SoundPlayer.getInstance() and the settings
 * preferences.
 */
package com.bralerix.themecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdManager;
import databinding.DiyThemeSaveBinding;
import diy.CustomTheme;
import diy.DiyState;
import diy.DiyTheme;
import fh.DiyViewModel;
import h0.SoundPlayer;
import lg.Sound;
import theme.ThemeCreator;

@RunWith(RobolectricTestRunner.class)
public class TorraZoSaveActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = context.getSharedPreferences("settings", 0);
    private final ThemeCreator creator = ThemeCreator.Holder.INSTANCE;

    /** The ad stand-in is a singleton: no ad of it is kept from before. */
    private void noAds() throws ReflectiveOperationException {
        // The map is private and static, hence the reflection and the null target. Clearing it
        // means no placement has a ready ad.
        Field ads = AdManager.class.getDeclaredField("ads");
        ads.setAccessible(true);
        ((Map<?, ?>) ads.get(null)).clear();
    }

    private TorraZoSaveActivity open(CustomTheme theme) {
        Intent intent = new Intent(context, TorraZoSaveActivity.class).putExtra(DiyViewModel.EXTRA_CUSTOM_THEME, theme);
        return Robolectric.buildActivity(TorraZoSaveActivity.class, intent).setup().get();
    }

    private void selectKeyboard() {
        // Writing this app's LatinIME component as both the enabled and the default input method
        // puts the device in the state where apply acts at once instead of opening setup.
        String ime = context.getPackageName() + "/com.android.inputmethod.latin.LatinIME";
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ime);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
    }

    @Test
    public void theRewardSavesTheCustomThemeWithItsSoundAndApplyMakesItCurrent() throws Exception {
        selectKeyboard();
        // A one-file sound folder under sounds/click. After the reward, SoundPlayer's sound must
        // list exactly this file, with the stored volume of 0.3.
        File sound = new File(context.getFilesDir(), "sounds/click/key.wav");
        sound.getParentFile().mkdirs();
        Files.write(sound.toPath(), new byte[] {1, 2});
        File picture = new File(context.getFilesDir(), "picked.png");
        Files.write(picture.toPath(), new byte[] {3, 4});
        settings.edit().putFloat("sound_volume", 0.3f).commit();
        CustomTheme custom = new CustomTheme();
        custom.name = "Mine";
        custom.textColor = 0xFF00FF00;
        custom.sound = "click";
        // The background is given as a file path. Saving must produce keyboard_background.png
        // inside the theme's diy folder.
        custom.background = picture.getPath();
        TorraZoSaveActivity activity = open(custom);
        // The preview's first key already uses the custom text colour before anything is saved.
        assertEquals(0xFF00FF00, activity.mPreviewHolder.keys.get(0).getCurrentTextColor());

        // onRewarded with the general_rewarded placement saves the theme, marks it saved and moves
        // the state to APPLY.
        activity.getAdListener().onRewarded("general_rewarded");
        DiyViewModel model = activity.getViewModel();
        DiyTheme saved = model.getSavedTheme();
        assertEquals(DiyState.APPLY, model.state.getValue());
        assertTrue(model.customTheme.isSaved);
        // The new theme sits at index 0 of customThemes, and its text colour is stored under
        // keyTextColor.
        assertEquals(saved.packageName, creator.customThemes.get(0).packageName);
        DiyTheme found = creator.findTorraZo(saved.packageName);
        assertEquals("Mine", found.name);
        assertEquals(0xFF00FF00, found.getColor("keyTextColor", 0));
        assertTrue(new File(context.getFilesDir(), "themes/diy/" + saved.packageName + "/keyboard_background.png").isFile());
        Sound playing = SoundPlayer.getInstance().getSound();
        assertEquals(Collections.singletonList(sound), playing.files);
        assertEquals(0.3f, playing.volume, 0);
        // Loading the theme's sound also switches sound_enabled on.
        assertTrue(settings.getBoolean("sound_enabled", false));
        DiyThemeSaveBinding binding = (DiyThemeSaveBinding) activity.getBinding();
        // After the reward the apply button replaces the unlock button.
        assertEquals(View.VISIBLE, binding.tvTorraZoSaveApply.getVisibility());
        assertEquals(View.GONE, binding.tvAdUnlock.getVisibility());

        ((DiyThemeSaveBinding) activity.getBinding()).tvTorraZoSaveApply.performClick();
        // With the keyboard already selected, apply makes the theme active without going through
        // setup.
        assertTrue(creator.isThemeActive(saved.packageName));
    }

    @Test
    public void unlockWithNoReadyAdLoadsOneAndShowsLoadingOnlyWhileLocked() throws ReflectiveOperationException {
        TorraZoSaveActivity activity = open(new CustomTheme());
        DiyThemeSaveBinding binding = (DiyThemeSaveBinding) activity.getBinding();
        // Cleared just before the click, so no ad is ready when unlock is pressed.
        noAds();
        binding.tvAdUnlock.performClick();
        // With no ready ad, the unlock button gives way to the loading indicator.
        assertEquals(View.VISIBLE, binding.loadingIV.getVisibility());
        assertEquals(View.GONE, binding.tvAdUnlock.getVisibility());

        activity.getAdListener().onRewarded("general_rewarded");
        noAds();
        binding.themePreviewLayout.performClick();
        // Once unlocked, a click on the preview must not start loading another rewarded ad.
        assertFalse(AdManager.INSTANCE.getAd("general_rewarded").isLoading(null));

        binding.ivTorraZoSaveClose.performClick();
        // The close button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSoundThatFailsToLoadTurnsSoundOffAndNoSoundLeavesItAlone() {
        settings.edit().putBoolean("sound_enabled", true).commit();
        CustomTheme silent = new CustomTheme();
        // A theme with no sound leaves sound_enabled as it was.
        open(silent).getAdListener().onRewarded("general_rewarded");
        assertTrue(settings.getBoolean("sound_enabled", false));

        CustomTheme custom = new CustomTheme();
        custom.sound = "missing";
        TorraZoSaveActivity activity = open(custom);
        // The sound name missing has no folder, so loading fails: sound is switched off and the
        // player holds no sound.
        activity.getAdListener().onRewarded("general_rewarded");
        assertFalse(settings.getBoolean("sound_enabled", true));
        assertNull(SoundPlayer.getInstance().getSound());
    }

    @Test
    public void applyWhileSetupIsNeededGoesToSetupAndAppliesOnReturn() {
        TorraZoSaveActivity activity = open(new CustomTheme());
        activity.getAdListener().onRewarded("general_rewarded");
        String saved = activity.getViewModel().getSavedTheme().packageName;
        ((DiyThemeSaveBinding) activity.getBinding()).tvTorraZoSaveApply.performClick();
        // Without a selected keyboard, apply starts SetupKeyboardActivity for a result, with
        // source diy in extra_bundle, and the theme is not yet active.
        Intent setup = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SetupKeyboardActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals("diy", setup.getBundleExtra("extra_bundle").getString("source"));
        assertFalse(creator.isThemeActive(saved));

        selectKeyboard();
        // Once the keyboard is selected, a RESULT_OK coming back from setup applies the saved
        // theme.
        shadowOf(activity).receiveResult(setup, Activity.RESULT_OK, null);
        assertTrue(creator.isThemeActive(saved));
    }
}
