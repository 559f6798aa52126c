/*
 * Shows the last page of the keyboard-theme editor: a preview of the custom theme with its editing
 * panels disabled or hidden, an unlock area backed by a rewarded ad, and an apply button. Clicks
 * go through onClick to unlockTheme or the apply path. LiveData streams from the view model push
 * theme, sound, opacity, blur, font and reward changes into the PreviewHolder built in onCreate.
 * When the rewarded ad's listener gets a reward, it saves the custom theme into
 * viewModel.savedTheme and moves the state to APPLY; both apply paths read savedTheme after that.
 */
package com.bralerix.themecreator

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import theme.ThemeCreator
import base.BindingActivity
import cj.ThemeHelper
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.ikeyboard.theme.golddiamond.R
import analytics.Analytics
import com.bralerix.plugin.manager.App
import diy.DiyState
import fh.DiyViewModel
import ads.AdManager
import permission.PermissionUtils
import h0.SoundPlayer
import lg.SoundManager
import of.AdListener
import databinding.DiyThemeSaveBinding
import util.AppUtils
import util.ThemeUtils
import td.SettingService
import uc.IntentExtras
import ud.ServiceManager
import ud.ServiceType
import app.torrazo.error.BackgroundSelection
import xg.PreviewHolder

class TorraZoSaveActivity : BindingActivity(), View.OnClickListener, PreviewHolder.PreviewListener {

    /**
     * The view model is built from the activity's intent through the IntentExtras factory, so its
     * contents depend on the extras this activity was started with.
     */
    val viewModel: DiyViewModel by viewModels {
        IntentExtras(intent, 1)
    }

    /**
     * Created in onCreate before any observer is registered; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPreviewHolder: PreviewHolder
    /**
     * The result code is ignored. On return from keyboard setup, the saved theme is applied only
     * if setup is no longer needed, and nothing happens if no theme has been saved yet.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        if (!PermissionUtils.shouldShowSetup(this)) {
            viewModel.savedTheme?.let { ThemeCreator.Holder.INSTANCE.applyTheme(it) }
        }
    }

    override fun createViewBinding(): ViewBinding {
        return DiyThemeSaveBinding.inflate(layoutInflater)
    }

    /**
     * Acts only while the state is PURCHASE; a null state also returns early without logging. If
     * the rewarded ad is already loaded it is shown, and the reward arrives later through
     * adListener.onRewarded. Otherwise a load is started and refreshAdState is called at once so
     * the spinner appears; onAdLoaded refreshes again when the load finishes.
     */
    fun unlockTheme() {
        val state = viewModel.state.value ?: return
        if (state != DiyState.PURCHASE) {
            return
        }
        val ad = AdManager.getAd("general_rewarded")
        if (ad != null && ad.isLoaded(null)) {
            AdManager.getAd("general_rewarded")?.show(this)
        } else {
            AdManager.loadAd(this, "general_rewarded", null)
            refreshAdState()
        }
        val extra = ThemeUtils.createParams(App.getContext())
        Analytics.logEvent(this, "diy_finish_page", "unlock_click", extra)
    }

    /**
     * Switches the unlock area between two looks. While the rewarded ad is loading, the text is
     * hidden and the spinner shown. In every other case, including when there is no ad object, the
     * spinner is hidden and the text shown. The ad background is shown in both cases. The update
     * is skipped once the activity is finishing, since onAdLoaded can still arrive then.
     */
    fun refreshAdState() {
        if (isFinishing) {
            return
        }
        val binding = getBinding() as DiyThemeSaveBinding
        val ad = AdManager.getAd("general_rewarded")
        if (ad != null && ad.isLoading(null)) {
            AppUtils.hide(binding.tvAdUnlock)
            AppUtils.show(binding.bgAdView)
            AppUtils.show(binding.loadingIV)
        } else {
            AppUtils.hide(binding.loadingIV)
            AppUtils.show(binding.bgAdView)
            AppUtils.show(binding.tvAdUnlock)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_diy_theme_save_close -> {
                viewModel.onClose()
                finish()
            }
            // The preview, the ad background and the unlock text all lead to unlockTheme.
            R.id.theme_preview_layout, R.id.bgAdView, R.id.tvAdUnlock -> {
                unlockTheme()
            }
            R.id.tv_diy_theme_save_apply -> {
                // While keyboard setup is still needed, setup opens through launcher and the click
                // ends here; the launcher's callback applies the theme later, and no apply_click
                // event is logged.
                if (PermissionUtils.shouldShowSetup(this)) {
                    val bundle = Bundle(3).apply {
                        putString("name", "diy")
                        putString("key", "diy")
                        putString("source", "diy")
                    }
                    val intent = Intent(this, SetupKeyboardActivity::class.java).apply {
                        putExtra("extra_bundle", bundle)
                    }
                    ThemeUtils.launch(launcher, intent)
                    return
                }
                // Nothing is applied until onRewarded has stored a saved theme, but the
                // apply_click event below is logged either way.
                viewModel.savedTheme?.let {
                    ThemeCreator.Holder.INSTANCE.applyTheme(it)
                    viewModel.soundEnabled.value = true
                }
                val extra = ThemeUtils.createParams(App.getContext())
                Analytics.logEvent(this, "diy_finish_page", "apply_click", extra)
            }
        }
    }

    /**
     * Called by PreviewHolder through the listener interface; the remaining listener callbacks do
     * nothing on this page.
     */
    override fun openThemeSetup() {
        ThemeHelper.openKeyboardSetup(this)
    }

    override fun onPreviewReady() {
    }

    override fun onPreviewItemClick(index: Int) {
    }

    override fun onPreviewOpacityChanged(alpha: Float, isLeft: Boolean) {
    }

    override fun onPreviewSoundChanged(sound: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is cast to the concrete type made by createViewBinding, and this activity is
        // the click listener for all five views.
        with(getBinding() as DiyThemeSaveBinding) {
            ivTorraZoSaveClose.setOnClickListener(this@TorraZoSaveActivity)
            bgAdView.setOnClickListener(this@TorraZoSaveActivity)
            tvAdUnlock.setOnClickListener(this@TorraZoSaveActivity)
            tvTorraZoSaveApply.setOnClickListener(this@TorraZoSaveActivity)
            themePreviewLayout.setOnClickListener(this@TorraZoSaveActivity)
            // The preview's function bar is hidden, its sound and opacity panels are disabled, and
            // its text-colour and blur panels are hidden. Layout params are assigned back after
            // each edit so the view lays out again; params that are not MarginLayoutParams are set
            // back unchanged.
            mPreviewHolder = PreviewHolder(themePreview.root, fabKeyboardPreviewSwitch,
                    this@TorraZoSaveActivity, { this@TorraZoSaveActivity }).apply {
                functionBar.root.visibility = View.GONE
                soundPanel.disable()
                opacityPanel.disable()
                textColorPanel.hide()
                blurPanel.hide()
                // Example: with a margin of 3 px, ordinary keys, function keys and the space bar
                // get 3 px left and right. A left-edge key gets 6 px on its left only, a
                // right-edge key 6 px on its right only, and a bottom key 6 px below.
                val margin = resources.getDimensionPixelSize(
                        R.dimen.custom_keyboard_key_margin)
                keys.forEach {
                    val params = it.layoutParams
                    if (params is ViewGroup.MarginLayoutParams) {
                        params.leftMargin = margin
                        params.rightMargin = margin
                    }
                    it.layoutParams = params
                }
                functionKeys.forEach {
                    // Function keys and the three edge groups have their backgrounds cleared to
                    // transparent; ordinary keys and the space bar keep theirs.
                    it.setBackgroundColor(Color.TRANSPARENT)
                    val params = it.layoutParams
                    if (params is ViewGroup.MarginLayoutParams) {
                        params.leftMargin = margin
                        params.rightMargin = margin
                    }
                    it.layoutParams = params
                }
                val params = space.layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    params.leftMargin = margin
                    params.rightMargin = margin
                }
                space.layoutParams = params
                leftKeys.forEach {
                    it.setBackgroundColor(Color.TRANSPARENT)
                    val params = it.layoutParams
                    if (params is ViewGroup.MarginLayoutParams) {
                        params.leftMargin = margin * 2
                    }
                    it.layoutParams = params
                }
                rightKeys.forEach {
                    it.setBackgroundColor(Color.TRANSPARENT)
                    val params = it.layoutParams
                    if (params is ViewGroup.MarginLayoutParams) {
                        params.rightMargin = margin * 2
                    }
                    it.layoutParams = params
                }
                bottomKeys.forEach {
                    it.setBackgroundColor(Color.TRANSPARENT)
                    val params = it.layoutParams
                    if (params is ViewGroup.MarginLayoutParams) {
                        params.bottomMargin = margin * 2
                    }
                    it.layoutParams = params
                }
            }

        }
        viewModel.networkError.observe(this, app.torrazo.error.NetworkErrorObserver.instance)
        // Two observers watch state: a DispatchObserver and this activity's own, which reacts only
        // to PURCHASE by refreshing the unlock area.
        viewModel.state.observe(this, observer.DispatchObserver(this, 1))
        viewModel.state.observe(this) {
            when (it) {
                DiyState.PURCHASE -> {
                    refreshAdState()
                }
                else -> {

                }
            }
        }
        // A null save result is ignored, so the preview keeps its previous theme.
        viewModel.saveResult.observe(this) { theme ->
            theme?.let { mPreviewHolder.setTheme(it) }
        }
        viewModel.themeLoaded.observe(this) {
            refreshAdState()
        }
        viewModel.customThemeChanged.observe(this) {
            mPreviewHolder.setCustomTheme(it)
        }
        // The preview switches state only on a successful purchase result with a non-null value;
        // failures and null values leave it unchanged.
        viewModel.purchaseResult.observe(this) { result ->
            if (result?.getOrNull() != null) {
                mPreviewHolder.switchState(null)
            }
        }
        viewModel.soundChanged.observe(this) {
            mPreviewHolder.soundChanged(it)
        }
        viewModel.opacityChanged.observe(this) {
            mPreviewHolder.opacityChanged(it.first, it.second)
        }
        viewModel.blurChanged.observe(this) {
            mPreviewHolder.setBlur(it)
        }
        viewModel.textColorChanged.observe(this) {
            mPreviewHolder.setTextColor(it)
        }
        viewModel.tagChanged.observe(this) {
            mPreviewHolder.setTag(it)
        }
        viewModel.fontChanged.observe(this) {
            mPreviewHolder.setFont(it)
        }
        // A non-null reward switches the preview the same way a successful purchase does.
        viewModel.reward.observe(this) {
            it?.let {
                mPreviewHolder.switchState(null)
            }
        }
        // The native ad is shown in adContainer and then reloaded, a splash ad is shown if one
        // exists, and the rewarded ad is preloaded. adListener is attached only if the rewarded ad
        // object already exists at this point.
        AdManager.showAd((getBinding() as DiyThemeSaveBinding).adContainer, "native3", null, this)
        AdManager.loadAd(this, "native3", null)
        AdManager.getAd("splash")?.show(this)
        AdManager.getAd("general_rewarded")?.addListener(adListener)
        AdManager.loadAd(this, "general_rewarded", null)

        val extra = ThemeUtils.createParams(App.getContext())
        Analytics.logEvent(this, "diy_finish_page", "show", extra)
    }

    /**
     * Held as a property so that the same instance is added in onCreate and removed in onDestroy.
     */
    val adListener = object : AdListener() {

        // Saving happens only on a reward. If the custom theme has a sound, the sound is loaded
        // and set at the stored volume with sound enabled, or it is cleared and sound disabled if
        // loading returns null. A theme without a sound leaves the sound settings untouched. The
        // theme is then saved, persisted, the custom list refreshed and the theme marked as saved.
        // The state moves to APPLY even when there is no custom theme.
        override fun onRewarded(oid: String) {
            super.onRewarded(oid)
            val theme = viewModel.customTheme
            if (theme != null) {
                if (theme.sound != null) {
                    val sound = SoundManager.loadSound(theme.sound)
                    val setting = ServiceManager.getService(ServiceType.SERVICE_SETTING) as SettingService
                    if (sound != null) {
                        sound.setVolume(setting.getSoundVolume())
                        SoundPlayer.getInstance().setSound(sound)
                        setting.setSoundEnabled(true)
                    } else {
                        SoundPlayer.getInstance().setSound(null)
                        setting.setSoundEnabled(false)
                    }
                }
                val creator = ThemeCreator.Holder.INSTANCE
                viewModel.savedTheme = creator.saveCustomTheme(theme)
                creator.persistThemes()
                creator.customThemes.refresh()
                theme.isSaved = true
                val extra = tracking.Tracking.AnalyticsParams()
                val url = BackgroundSelection.url
                // A null background URL is logged as own_pic.
                extra.bundle.putString("url", url ?: "own_pic")
                Analytics.logEvent(App.getContext(), "theme_customized_save", "success", extra)
                val buttonEffect = theme.buttonEffect
                // Only button effects with a non-zero type reach the bundle.
                if (buttonEffect != null && buttonEffect.type != 0) {
                    val id = buttonEffect.id
                    // The bundle is filled but never sent anywhere
                    val bundle = Bundle()
                    bundle.putString("pkgName", App.getContext().packageName)
                    bundle.putString("themeVersion", "20180126")
                    bundle.putString("button_effect_id", id.toString())
                }
            }
            viewModel.mutableState.value = DiyState.APPLY
        }

        override fun onAdLoaded(oid: String) {
            refreshAdState()
        }
    }

    /**
     * The listener is removed before the superclass teardown, so the ad object stops calling back
     * into this activity.
     */
    override fun onDestroy() {
        AdManager.getAd("general_rewarded")?.removeListener(adListener)
        super.onDestroy()
    }

    override fun getLogTag(): String {
        return "TorraZoSaveActivity"
    }

    /**
     * Back works like the close path: the view model is told first, then the activity finishes.
     */
    override fun onBackPressed() {
        viewModel.onClose()
        finish()
    }
}
