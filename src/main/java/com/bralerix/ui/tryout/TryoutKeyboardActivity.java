/*
 * Hosts a keyboard tryout screen: it reads a tryout type, theme package, source and target from
 * the launching intent, binds the layout, shows the theme in the toolbar and tries to bring up the
 * soft keyboard on an edit field. If the keyboard cannot be shown, it shows an activate button
 * instead. setupViews seeds the view model's list, registers LiveData observers, attaches a
 * keyboard layout observer and starts banner ads. initData then reads the extras, may apply the
 * named theme, and logs an analytics event. The lifecycle callbacks pause and resume the preview,
 * load and release ads, and show a rewarded ad on finish. IntentFactory builds the intents that
 * carry these extras.
 */
package com.bralerix.ui.tryout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import theme.Theme;
import theme.ThemeCreator;

import base.BindingActivity;

import asset.AssetTheme;

import user.UserTheme;

import helper.ThemeHelper;

import com.bralerix.data.model.keyboard.TryoutKeyboardTitle;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.view.KeyboardPreviewView;

import online.OnlineTheme;

import diy.DiyTheme;

import keyboardlayout.KeyboardLayoutObserver;

import listeners.ClickListener;

import ads.AdManager;
import ads.RewardedAd;
import of.AdListener;
import permission.PermissionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

import databinding.TryoutKeyboardBinding;

import observer.StateObserver;
import observer.ValueObserver;

import callback.ResultCallback;

import util.ThemeUtils;

import tracking.Tracking;

import rating.RateManager;

import analytics.Analytics;

import settings.PreferenceUtils;

import runnable.ShowActivateRunnable;

import util.AppUtils;
import util.ActivityUtils;
import util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

import observer.NetworkErrorObserver;
import preview.ThemeAdapter;
import preview.TryoutDataLoader;
import preview.TryoutViewModel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class TryoutKeyboardActivity extends BindingActivity {

	/**
	 * newIntent passes an empty source and a null theme. null matches none of the instanceof
	 * checks, so it gets the type-15 intent with an empty package.
	 */
	public static final IntentFactory intentFactory = new IntentFactory();

	public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 1));

	public final ViewModelLazy viewModel;
	/**
	 * Defaults to 1 when the extra is absent. Types 1 and 3 count as preview mode, and 15 selects
	 * a separate analytics event.
	 */
	public int tryoutType = 1;

	/**
	 * initData replaces missing string extras with "", so the later length, equals and hashCode
	 * calls on these fields never see null.
	 */
	public String packageName = "";
	public String source = "";
	public String target = "";
	/**
	 * Set in setupViews. onDestroy checks it for null before detaching it from the view tree.
	 */
	public KeyboardLayoutObserver keyboardLayoutObserver;
	public final ThemeAdapter themeAdapter = new ThemeAdapter();
	/**
	 * Posted by showActivateButton with a 200 ms delay.
	 */
	public final ShowActivateRunnable showActivateRunnable = new ShowActivateRunnable(this, 6);
	/**
	 * The same instance is removed before being added in onResume and removed again in onDestroy,
	 * so it is registered at most once on the "native4" ad.
	 */
	public final AdListener nativeAdListener = new AdListener();

	/**
	 * Added to the layout observer's listeners in setupViews; only the shown event does anything.
	 */
	public final KeyboardLayoutObserver.KeyboardStateListener keyboardPreviewListener = new KeyboardLayoutObserver.KeyboardStateListener() {
		@Override
		public void onShown() {
			TryoutKeyboardActivity activity = TryoutKeyboardActivity.this;
			RateManager rateManager = new RateManager(activity);
			boolean isRateEligible = rateManager.isEligible();
			SharedPreferences prefs = rateManager.preferences;
			// The counter advances only while it is below 2 and the rate manager is eligible.
			// Trace: first show, 0 becomes 1 with no dialog; second show, 1 becomes 2 and the
			// dialog appears; later shows do nothing because 2 is not below 2.
			int count = prefs.getInt("setup_keyboard_complete_count", 0);

			if (count < 2 && isRateEligible) {
				// The dialog appears exactly on the show that takes the count to 2, and KEY_RATE
				// is then stored as true.
				if (count + 1 == 2) {
					rateManager.showRateDialog(activity, null);
					SharedPreferences.Editor editor = rateManager.preferences.edit();
					editor.putBoolean(RateManager.KEY_RATE, true).apply();
					Analytics.logEvent(activity, "theme_rate_dialog", "rate_dialog_show");
				}

				// The increment runs whether or not the dialog was shown, so the count still moves
				// 0 to 1.
				SharedPreferences.Editor editor = rateManager.preferences.edit();
				editor.putInt("setup_keyboard_complete_count", count + 1).apply();
			}
		}

		@Override
		public void onHidden() {
		}
	};

	/**
	 * Builds a tryout intent with no theme; see IntentFactory.createIntent.
	 */
	public static final Intent newIntent(Context context) {
		return intentFactory.createIntent(context, "", null);
	}

	@Override
	public final String getLogTag() {
		return "TryoutKeyboardActivity";
	}

	// Binds the layout by hand and reports the first required view that is missing.
	@Override
	public final ViewBinding createViewBinding() {
		View view = getLayoutInflater()
				.inflate(com.ikeyboard.theme.golddiamond.R.layout.tryout_keyboard_activity, null, false);
		// missingId is updated before each lookup, so if a lookup fails, the exception names that
		// first absent view.
		int missingId = com.ikeyboard.theme.golddiamond.R.id.KeyboardContainer;
		KeyboardPreviewView keyboardContainer = (KeyboardPreviewView) ViewBindings.findChildViewById(view,
				com.ikeyboard.theme.golddiamond.R.id.KeyboardContainer);
		if (keyboardContainer != null) {
			missingId = com.ikeyboard.theme.golddiamond.R.id.adContainer;
			FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(view,
					com.ikeyboard.theme.golddiamond.R.id.adContainer);
			if (adContainer != null) {
				missingId = com.ikeyboard.theme.golddiamond.R.id.bgIV;
				AppCompatImageView bgIV = (AppCompatImageView) ViewBindings.findChildViewById(view,
						com.ikeyboard.theme.golddiamond.R.id.bgIV);
				if (bgIV != null) {
					missingId = com.ikeyboard.theme.golddiamond.R.id.et_keyboard_try;
					AppCompatEditText etKeyboardTry = (AppCompatEditText) ViewBindings.findChildViewById(view,
							com.ikeyboard.theme.golddiamond.R.id.et_keyboard_try);
					if (etKeyboardTry != null) {
						missingId = com.ikeyboard.theme.golddiamond.R.id.flActivate;
						FrameLayout flActivate = (FrameLayout) ViewBindings.findChildViewById(view,
								com.ikeyboard.theme.golddiamond.R.id.flActivate);
						if (flActivate != null) {
							missingId = com.ikeyboard.theme.golddiamond.R.id.flPreview;
							FrameLayout flPreview = (FrameLayout) ViewBindings.findChildViewById(view,
									com.ikeyboard.theme.golddiamond.R.id.flPreview);
							if (flPreview != null) {
								missingId = com.ikeyboard.theme.golddiamond.R.id.inputView;
								View inputView = ViewBindings.findChildViewById(view,
										com.ikeyboard.theme.golddiamond.R.id.inputView);
								if (inputView != null) {
									missingId = com.ikeyboard.theme.golddiamond.R.id.ivEmojiAction;
									// These views are checked for presence only and are not passed
									// to the binding.
									if ((AppCompatImageView) ViewBindings.findChildViewById(view,
											com.ikeyboard.theme.golddiamond.R.id.ivEmojiAction) != null) {
										missingId = com.ikeyboard.theme.golddiamond.R.id.keyPopupTV;
										if ((TextView) ViewBindings.findChildViewById(view,
												com.ikeyboard.theme.golddiamond.R.id.keyPopupTV) != null) {
											missingId = com.ikeyboard.theme.golddiamond.R.id.keyboardBackgroundIV;
											if ((ImageView) ViewBindings.findChildViewById(view,
													com.ikeyboard.theme.golddiamond.R.id.keyboardBackgroundIV) != null) {
												missingId = com.ikeyboard.theme.golddiamond.R.id.keyboardParent;
												if ((ConstraintLayout) ViewBindings.findChildViewById(view,
														com.ikeyboard.theme.golddiamond.R.id.keyboardParent) != null) {
													missingId = com.ikeyboard.theme.golddiamond.R.id.keyboardView;
													if ((KeyboardView) ViewBindings.findChildViewById(view,
															com.ikeyboard.theme.golddiamond.R.id.keyboardView) != null) {
														missingId = com.ikeyboard.theme.golddiamond.R.id.moreOptionIV;
														if ((ImageView) ViewBindings.findChildViewById(view,
																com.ikeyboard.theme.golddiamond.R.id.moreOptionIV) != null) {
															missingId = com.ikeyboard.theme.golddiamond.R.id.recyclerList;
															RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view,
																	com.ikeyboard.theme.golddiamond.R.id.recyclerList);
															if (recyclerList != null) {
																// The root view is cast once and passed twice, both
																// as the binding root and as the rootLayout field.
																ConstraintLayout rootLayout = (ConstraintLayout) view;
																missingId = com.ikeyboard.theme.golddiamond.R.id.stickerIV;
																if ((ImageView) ViewBindings.findChildViewById(view,
																		com.ikeyboard.theme.golddiamond.R.id.stickerIV) != null) {
																	missingId = com.ikeyboard.theme.golddiamond.R.id.stripeView;
																	FrameLayout stripeView = (FrameLayout) ViewBindings.findChildViewById(view,
																			com.ikeyboard.theme.golddiamond.R.id.stripeView);
																	if (stripeView != null) {
																		missingId = com.ikeyboard.theme.golddiamond.R.id.toolBar;
																		TryToolBarLayout toolBar = (TryToolBarLayout) ViewBindings.findChildViewById(view,
																				com.ikeyboard.theme.golddiamond.R.id.toolBar);
																		if (toolBar != null) {
																			missingId = com.ikeyboard.theme.golddiamond.R.id.tvActivate;
																			AppCompatTextView tvActivate = (AppCompatTextView) ViewBindings.findChildViewById(view,
																					com.ikeyboard.theme.golddiamond.R.id.tvActivate);
																			if (tvActivate != null) {
																				return new TryoutKeyboardBinding(rootLayout, keyboardContainer, adContainer, bgIV,
																						etKeyboardTry, flActivate, flPreview, inputView, recyclerList,
																						rootLayout, stripeView, toolBar, tvActivate);
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; getResourceName turns missingId into a
		// readable name for the message.
		String resourceName = view.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void setupViews() {
		// The view model is created lazily on first access here; see the constructor.
		TryoutViewModel viewModel = this.getViewModel();
		PermissionUtils.isOverlayEnabled(this);
		// The list starts with a single title item stamped with the current time as "HH:mm", for
		// example "09:05".
		List tempDataSource = new ArrayList(2);
		String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
		Intrinsics.checkNotNullExpressionValue(currentTime, "currentTime");
		TryoutKeyboardTitle topTitle = new TryoutKeyboardTitle(0, currentTime);
		tempDataSource.add(topTitle);
		viewModel.dataSource.setValue(tempDataSource);
		ConstraintLayout keyboardParent = ((TryoutKeyboardBinding) this.getBinding()).rootLayout;
		int screenHeight = DisplayUtils.getScreenHeight(this);
		// The root ConstraintLayout and the screen height feed the observer. onDestroy later
		// removes this observer from the root's view tree.
		this.keyboardLayoutObserver = new KeyboardLayoutObserver(keyboardParent, screenHeight);
		this.keyboardLayoutObserver.listeners.add(this.keyboardPreviewListener);

		// Three view-model LiveData streams are observed with this activity as the lifecycle
		// owner; installStatus is the value that checkInstalledTheme sets.
		this.getViewModel().videoUnlockPageId.observe(this, new StateObserver(this, 10));
		this.getViewModel().installStatus.observe(this, new ValueObserver(this, 8));
		this.getViewModel().listState.observe(this, NetworkErrorObserver.INSTANCE);
		FrameLayout adContainer = ((TryoutKeyboardBinding) this.getBinding()).adContainer;
		Intrinsics.checkNotNullExpressionValue(adContainer, "binding.adContainer");
		AdManager adManagerInstance = AdManager.INSTANCE;
		// The banner is shown into adContainer first and then a load is requested for the same
		// "max_banner" placement.
		adManagerInstance.showAd(adContainer, "max_banner", null, this);
		adManagerInstance.loadAd(this, "max_banner", null);
	}

	@Override
	public final void initData() {
		// A null intent leaves the defaults in place: type 1 and empty strings.
		Intent intent = this.getIntent();
		if (intent != null) {
			this.tryoutType = intent.getIntExtra("key_tryout_type", 1);
			String packageNameValue = intent.getStringExtra("key_package_name");
			if (packageNameValue == null) {
				packageNameValue = "";
			}
			this.packageName = packageNameValue;
			String sourceValue = intent.getStringExtra("key_source");
			if (sourceValue == null) {
				sourceValue = "";
			}
			this.source = sourceValue;
			String targetValue = intent.getStringExtra("key_target");
			if (targetValue == null) {
				targetValue = "";
			}
			this.target = targetValue;
		}
		// In preview mode, types 1 and 3, the keyboard container receives the package name.
		if (this.isPreviewMode()) {
			((TryoutKeyboardBinding) this.getBinding()).keyboardContainer.set(this.packageName);
		}
		RecyclerView recyclerView = ((TryoutKeyboardBinding) this.getBinding()).recyclerList;
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(this.themeAdapter);

		// Starts TryoutDataLoader in the lifecycle scope, so it is tied to this activity's
		// lifecycle.
		AppUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new TryoutDataLoader(this, null), 3);

		((TryoutKeyboardBinding) this.getBinding()).toolBar.bindThemePackage(this.packageName);

		// The toolbar was bound just above, so getSourceName can read its title for the analytics
		// event below.
		boolean packageNameNotEmpty = this.packageName.length() != 0;

		// With a package name and the overlay off, an inactive theme is looked up and applied,
		// while an active one goes straight to showing the keyboard. With the overlay on, nothing
		// happens here. With no package name, the keyboard is always attempted.
		if (packageNameNotEmpty) {
			boolean isOverlayEnabled = PermissionUtils.isOverlayEnabled(this);
			boolean themeReady = ThemeCreator.Companion.INSTANCE.isThemeActive(this.packageName);
			if (!isOverlayEnabled) {
				if (!themeReady) {
					this.checkInstalledTheme();
				} else {
					this.ensurePreviewVisible();
				}
			}
		} else {
			this.ensurePreviewVisible();
		}

		// The back button hides the soft input before finishing; finish in turn may show the
		// "apply" rewarded ad.
		final class NavigationListener extends Lambda<Unit> implements Function0<Unit> {
			NavigationListener() {
				super(0);
			}

			@Override
			public final Unit invoke() {
				ActivityUtils.hideSoftInput(TryoutKeyboardActivity.this);
				TryoutKeyboardActivity.this.finish();
				return Unit.INSTANCE;
			}
		}
		((TryoutKeyboardBinding) this.getBinding()).toolBar.setNavigationListener(new NavigationListener());
		((TryoutKeyboardBinding) this.getBinding()).tvActivate.setOnClickListener(new ClickListener(this, 8));

		Tracking.AnalyticsParams eventParams;
		String eventSource;
		String eventAction;
		// Type 15 logs a fixed event with base params only. Every other type logs
		// "theme_apply_page"/"show" with the name, key, usage count and source.
		if (this.tryoutType == 15) {
			eventParams = ThemeUtils.createParams(App.getContext());
			eventSource = "check_out_activity_layout";
			eventAction = "check_out_activity_layout_kb_open";
		} else {
			eventParams = ThemeUtils.createParams(App.getContext());
			eventParams.put("name", this.getSourceName());
			eventParams.put("key", this.getKeyName());
			eventParams.put("n", String.valueOf(PreferenceUtils.getUsageCount(this)));
			eventParams.put("source", this.source);
			eventSource = "theme_apply_page";
			eventAction = "show";
		}

		Analytics.logEvent(this, eventSource, eventAction, eventParams);
	}

	@Override
	public final void onSetup() {
		super.onSetup();
		ThemeHelper.attach(this);
	}

	/**
	 * Mirrors the toolbar's lookup order: online, torraZo, user, then asset. User themes are
	 * matched here by scanning getUserThemes for an equal packageName.
	 */
	public final void checkInstalledTheme() {
		TryoutViewModel viewModel = this.getViewModel();
		String themePackageName = this.packageName;
		Objects.requireNonNull(viewModel);
		Intrinsics.checkNotNullParameter(themePackageName, "packageName");

		ThemeCreator creator = ThemeCreator.Companion.INSTANCE;

		Theme theme = creator.findOnlineTheme(themePackageName);
		if (theme == null) theme = creator.findTorraZo(themePackageName);
		if (theme == null) {
			for (UserTheme userTheme : creator.getUserThemes()) {
				if (Intrinsics.areEqual(userTheme.packageName, themePackageName)) {
					theme = userTheme;
					break;
				}
			}
		}
		if (theme == null) theme = ThemeCreator.Companion.INSTANCE.findAssetTheme(themePackageName);

		// installStatus reports whether a theme was found and applied: false with nothing applied,
		// true after applyTheme.
		if (theme == null) {
			viewModel.installStatus.setValue(false);
		} else {
			ThemeCreator.Companion.INSTANCE.applyTheme(theme);
			viewModel.installStatus.setValue(true);
		}
	}

	@Override
	public final void finish() {
		AdManager adManager = AdManager.INSTANCE;
		// Shows the "apply" rewarded ad, loaded in onResume, if it exists before the activity
		// closes; with no ad, finish proceeds directly.
		RewardedAd applyAd = adManager.getAd("apply");
		if (applyAd != null) {
			applyAd.show(this);
		}

		super.finish();
	}

	@Override
	public final void onDestroy() {
		AdListener adListener = this.nativeAdListener;
		Intrinsics.checkNotNullParameter(adListener, "listener");
		AdManager adManager = AdManager.INSTANCE;
		// Unregisters the listener added in onResume so the "native4" ad stops calling into this
		// destroyed activity.
		RewardedAd nativeAd = adManager.getAd("native4");
		if (nativeAd != null) {
			nativeAd.removeListener(adListener);
		}

		KeyboardLayoutObserver layoutObserver = this.keyboardLayoutObserver;
		if (layoutObserver != null) {
			// The observer is itself the global layout listener, so it is removed from the same
			// root's view tree it was built with.
			layoutObserver.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutObserver);
		}

		// Posts event code 23 on the default EventBus before the superclass teardown.
		com.bralerix.event.app.EventHelper.post(23, null, EventBus.getDefault());
		super.onDestroy();
	}

	public final String getKeyName() {
		String currentSource = this.source;
		String result;
		// Switching on String.hashCode is confirmed by equals, so a colliding string still falls
		// to the default. "diy" and "keyboard" map to themselves, "more_keyboard" maps to target,
		// and anything else maps to packageName.
		switch (currentSource.hashCode()) {
			case 99476:
				if (currentSource.equals("diy")) {
					result = "diy";
					return result;
				}
				break;
			case 503739367:
				if (currentSource.equals("keyboard")) {
					result = "keyboard";
					return result;
				}
				break;
			case -1240639087:
				if (currentSource.equals("more_keyboard")) {
					result = this.target;
					return result;
				}
		}

		// Covers every unmatched source, including the empty string.
		result = this.packageName;
		return result;
	}

	/**
	 * Same mapping as getKeyName, except that the default is the toolbar's title rather than the
	 * package name.
	 */
	public final String getSourceName() {
		String currentSource = this.source;
		String result;
		switch (currentSource.hashCode()) {
			case 99476:
				if (currentSource.equals("diy")) {
					result = "diy";
					return result;
				}
				break;
			case 503739367:
				if (currentSource.equals("keyboard")) {
					result = "keyboard";
					return result;
				}
				break;
			case -1240639087:
				if (currentSource.equals("more_keyboard")) {
					result = this.target;
					return result;
				}
		}

		result = ((TryoutKeyboardBinding) this.getBinding()).toolBar.getThemeName();
		return result;
	}

	public final TryoutViewModel getViewModel() {
		// The first call creates the view model through the factory given in the constructor;
		// later calls return the same instance.
		return (TryoutViewModel) this.viewModel.getValue();
	}

	@Override
	public final void onPostResume() {
		super.onPostResume();
		// Runs on every resume: with the overlay off, it tries to show the keyboard on the edit
		// field, and if that fails it shows the activate button.
		boolean isReady = PermissionUtils.isOverlayEnabled(this);
		if (!isReady) {
			isReady = ActivityUtils.showSoftInput(this, ((TryoutKeyboardBinding) this.getBinding()).etKeyboardTry);
			if (!isReady) {
				this.showActivateButton();
			}
		}

	}

	@Override
	public final void onResume() {
		super.onResume();
		AdManager adManager = AdManager.INSTANCE;
		adManager.loadAd(this, "native4", null);
		// The listener is removed and then re-added so repeated resumes do not stack duplicate
		// registrations.
		adManager.getAd("native4").removeListener(this.nativeAdListener);
		adManager.getAd("native4").addListener(this.nativeAdListener);
		adManager.loadAd(this, "apply", null);
		if (this.isPreviewMode()) {
			((TryoutKeyboardBinding) this.getBinding()).keyboardContainer.resume();
		}

	}

	public final boolean isPreviewMode() {
		// Only types 1 and 3 drive the keyboard container's set, resume and pause calls.
		return this.tryoutType == 1 || this.tryoutType == 3;
	}

	/**
	 * flPreview is hidden and tvActivate shown, then showActivateRunnable is posted 200 ms later on
	 * the edit field. Each call posts it again.
	 */
	public final void showActivateButton() {
		FrameLayout flPreview = ((TryoutKeyboardBinding) this.getBinding()).flPreview;
		Intrinsics.checkNotNullExpressionValue(flPreview, "binding.flPreview");
		AppUtils.hide(flPreview);
		AppCompatTextView tvActivate = ((TryoutKeyboardBinding) this.getBinding()).tvActivate;
		Intrinsics.checkNotNullExpressionValue(tvActivate, "binding.tvActivate");
		AppUtils.show(tvActivate);
		AppCompatEditText editTextView = ((TryoutKeyboardBinding) this.getBinding()).etKeyboardTry;
		editTextView.postDelayed(this.showActivateRunnable, 200L);
	}

	/**
	 * Same fallback as onPostResume but without the overlay check.
	 */
	public final void ensurePreviewVisible() {
		boolean keyboardShown = ActivityUtils.showSoftInput(this, ((TryoutKeyboardBinding) this.getBinding()).etKeyboardTry);
		if (!keyboardShown) {
			this.showActivateButton();
		}

	}

	@Override
	public final void onPause() {
		super.onPause();
		if (this.isPreviewMode()) {
			((TryoutKeyboardBinding) this.getBinding()).keyboardContainer.pause();
		}

	}

	@Override
	public final void onStart() {
		super.onStart();
		// Sets a shared visibility flag to true; onStop sets it to false, so it tracks the started
		// and stopped states.
		PreferenceUtils.setActivityVisible(true);
	}

	@Override
	public final void onStop() {
		super.onStop();
		PreferenceUtils.setActivityVisible(false);
	}

	public TryoutKeyboardActivity() {
		// The ViewModelLazy is built here but resolved only on the first getViewModel call.
		ViewModelFactory factoryProducer = new ViewModelFactory(this);
		this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TryoutViewModel.class), new ViewModelStoreProvider(this), factoryProducer);
	}

	public static final class IntentFactory {
		/**
		 * Picks the tryout type from the theme's class, and the first matching instanceof check
		 * wins. UserTheme gives type 4, OnlineTheme type 1, DiyTheme type 3 and AssetTheme type 5;
		 * anything else, null included, gives type 15 with an empty package name.
		 */
		public final Intent createIntent(Context context, String source, Theme theme) {
			Intrinsics.checkNotNullParameter(context, "context");
			if (theme instanceof UserTheme) {
				Intent typedIntent = createTypedIntent(context, 4, source);
				typedIntent.putExtra("key_package_name", theme.packageName);
				return typedIntent;
			}

			if (theme instanceof OnlineTheme) {
				// Online themes use themePackageName and Diy themes use diyPackageName, not the
				// shared packageName field.
				String packageName = ((OnlineTheme) theme).themePackageName;
				return createPackageIntent(context, packageName, source);
			}

			if (theme instanceof DiyTheme) {
				String packageName = ((DiyTheme) theme).diyPackageName;
				return createThemeIntent(context, packageName, source);
			}

			if (theme instanceof AssetTheme) {
				Intent assetTypedIntent = createTypedIntent(context, 5, source);
				assetTypedIntent.putExtra("key_package_name", theme.packageName);
				return assetTypedIntent;
			}

			Intent fallbackIntent = new Intent(context, TryoutKeyboardActivity.class);
			fallbackIntent.putExtra("key_tryout_type", 15);
			fallbackIntent.putExtra("key_package_name", "");
			return fallbackIntent.putExtra("key_source", source);
		}

		/**
		 * Type 1, so the resulting screen runs in preview mode.
		 */
		public final Intent createPackageIntent(Context context, String packageName, String source) {
			Intrinsics.checkNotNullParameter(context, "context");
			Intent typedIntent = this.createTypedIntent(context, 1, source);
			typedIntent.putExtra("key_package_name", packageName);
			return typedIntent;
		}

		/**
		 * Sets only the type and source; callers add key_package_name themselves when they need
		 * it.
		 */
		public final Intent createTypedIntent(Context context, int tryoutType, String source) {
			Intent fallbackIntent = new Intent(context, TryoutKeyboardActivity.class);
			fallbackIntent.putExtra("key_tryout_type", tryoutType);
			fallbackIntent.putExtra("key_source", source);
			return fallbackIntent;
		}

		/**
		 * Type 3, the other preview-mode type; it builds the same extras as createPackageIntent
		 * without going through createTypedIntent.
		 */
		public final Intent createThemeIntent(Context context, String packageName, String source) {
			Intrinsics.checkNotNullParameter(context, "context");
			Intent intent = new Intent(context, TryoutKeyboardActivity.class);
			intent.putExtra("key_tryout_type", 3);
			intent.putExtra("key_package_name", packageName);
			intent.putExtra("key_source", source);
			return intent;
		}
	}
}
