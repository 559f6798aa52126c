/*
 * Updates several screens from LiveData values, with one class serving five unrelated observers
 * chosen by kind. Each branch casts owner and the incoming value to the types that kind expects,
 * then changes views, starts an activity or requests an ad. Kinds 0 through 4 each have their own
 * branch, and every other kind falls to the default branch. The caller must pair each kind with
 * the right owner type, or the cast in that branch fails on the first change.
 */
package observer;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.ikeyboard.theme.golddiamond.R;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.themecreator.TorraZoSaveActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.ui.detail.WallpaperDetailActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import java.util.Objects;

import ads.AdManager;
import ads.RewardedAd;

import analytics.Analytics;

import databinding.DiyThemeSaveBinding;
import databinding.KeyboardHomeBinding;
import databinding.SoundContentBinding;
import databinding.ThemeDetailBinding;

import diy.DiyState;

import app.home.KeyboardHomeFragment;

import kotlin.text.StringsKt;

import state.LoadState;

import util.AppUtils;

// Observer shared by several screens; kind selects which body runs for the owner.
public final class DispatchObserver implements Observer {
   /**
    * Selects the branch in onChanged; any value outside 0 to 4 runs the default branch, which
    * treats owner as a ThemeDetailActivity.
    */
   public final int kind;
   /**
    * Screen the selected branch writes to; its runtime type must match the one the branch casts
    * to.
    */
   public final Object owner;

   public DispatchObserver(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0: {
            SoundContentActivity activity = (SoundContentActivity)this.owner;
            Integer progress = (Integer)value;
            // Only 0 to 100 inclusive updates the bar, so 42 sets progress 42 with text "42%"
            // while 150 or -1 leaves both untouched.
            boolean inRange = progress >= 0 && progress < 101;

            if (inRange) {
               ((SoundContentBinding)activity.getBinding()).setProgress(progress);
               ((SoundContentBinding)activity.getBinding()).setProgressText(progress + "%");
            }

            // Reaching exactly 100 also reveals the done view; nothing here hides it again if a
            // lower value follows.
            if (progress == 100) {
               ((SoundContentBinding)activity.getBinding()).doneView.setVisibility(View.VISIBLE);
            }
            break;
         }
         case 1: {
            TorraZoSaveActivity activity = (TorraZoSaveActivity)this.owner;
            DiyState status = (DiyState)value;
            // APPLY shows the apply button and hides the ad background, unlock label and spinner;
            // any other state swaps this, showing the ad background and unlock label instead. The
            // spinner is hidden in both cases.
            if (status == DiyState.APPLY) {
               View applyView = ((DiyThemeSaveBinding)activity.getBinding()).tvTorraZoSaveApply;
               applyView.setVisibility(View.VISIBLE);
               View adBackground = ((DiyThemeSaveBinding)activity.getBinding()).bgAdView;
               AppUtils.hide(adBackground);
               AppCompatTextView unlockView = ((DiyThemeSaveBinding)activity.getBinding()).tvAdUnlock;
               AppUtils.hide(unlockView);
               ProgressBar loadingView = ((DiyThemeSaveBinding)activity.getBinding()).loadingIV;
               AppUtils.hide(loadingView);
            } else {
               AppCompatTextView applyView = ((DiyThemeSaveBinding)activity.getBinding()).tvTorraZoSaveApply;
               AppUtils.hide(applyView);
               ProgressBar loadingView = ((DiyThemeSaveBinding)activity.getBinding()).loadingIV;
               AppUtils.hide(loadingView);
               View adBackground = ((DiyThemeSaveBinding)activity.getBinding()).bgAdView;
               adBackground.setVisibility(View.VISIBLE);
               View unlockView = ((DiyThemeSaveBinding)activity.getBinding()).tvAdUnlock;
               unlockView.setVisibility(View.VISIBLE);
            }
            break;
         }
         case 2: {
            WallpaperDetailActivity activity = (WallpaperDetailActivity)this.owner;
            // The incoming value is ignored; any change acts as a reward-button click.
            AdManager adManager = AdManager.INSTANCE;
            RewardedAd ad = adManager.getAd("general_rewarded");
            // A loaded ad is shown at once; otherwise the click is remembered in rewardRequested,
            // a load starts, and adLoading turns true so the screen can show it is waiting.
            boolean loaded = ad != null && ad.isLoaded(null);

            if (loaded) {
               RewardedAd rewardedAd = adManager.getAd("general_rewarded");
               if (rewardedAd != null) {
                  rewardedAd.show(activity);
               }
            } else {
               activity.getDetailViewModel().rewardRequested = true;
               adManager.loadAd(activity, "general_rewarded", null);
               activity.getUnlockViewModel().adLoading.setValue(Boolean.TRUE);
            }

            // The click is logged whether the ad was shown or only requested.
            Analytics.logEvent(activity.getApplicationContext(), "wallpaper_detail_page", "reward_click", activity.getEventExtra());
            break;
         }
         case 3: {
            KeyboardHomeFragment fragment = (KeyboardHomeFragment)this.owner;
            LoadState state = (LoadState)value;
            ((KeyboardHomeBinding)fragment.binding).categoryStatusView.setErrorVisible(false);
            ((KeyboardHomeBinding)fragment.binding).categoryStatusView.setLoadingVisible(false);
            // Both indicators were cleared first, so at most one is visible; any state other than
            // LOADING or ERROR leaves both hidden.
            if (state == LoadState.LOADING) {
               ((KeyboardHomeBinding)fragment.binding).categoryStatusView.setLoadingVisible(true);
            } else if (state == LoadState.ERROR) {
               ((KeyboardHomeBinding)fragment.binding).categoryStatusView.setErrorVisible(true);
            }
            break;
         }
         case 4: {
            ThemeDetailActivity activity = (ThemeDetailActivity)this.owner;
            String name = (String)value;
            // A null or whitespace-only name does nothing, so the screen stays open.
            boolean blank = name == null || StringsKt.isBlank(name);

            if (!blank) {
               // The theme is marked locked only when the screen was opened from the category
               // whose name equals the for-you title string.
               boolean locked = Objects.equals(activity.getIntent().getStringExtra("key_category_name"), activity.getString(R.string.title_category_foryou));
               Intent intent = new Intent(activity, TryoutKeyboardActivity.class);
               intent.putExtra("type", "theme");
               intent.putExtra("name", name);
               intent.putExtra("key_locked", locked);
               intent.putExtra("index", -1);
               activity.startActivity(intent);
               // The "apply" ad is shown only if one is already available; the screen finishes
               // either way, after the tryout activity has been started.
               RewardedAd ad = AdManager.INSTANCE.getAd("apply");
               if (ad != null) {
                  ad.show(activity);
               }

               activity.finish();
            }
            break;
         }
         default: {
            ThemeDetailActivity activity = (ThemeDetailActivity)this.owner;
            Boolean visible = (Boolean)value;
            View loadingBar = ((ThemeDetailBinding)activity.getBinding()).loadingBar;
            int visibility;
            // True shows the loading bar; false or any other non-true value hides it.
            if (visible) {
               visibility = View.VISIBLE;
            } else {
               visibility = View.GONE;
            }

            // A hidden bar takes up no space.
            loadingBar.setVisibility(visibility);
         }
      }

   }
}
