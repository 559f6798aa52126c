package com.bralerix.ui.themes.detail;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/** The detail screen's view models live in its own store (ThemeStoreOwner), made by its default factory (ThemeFactory). */
public final class ThemeFactory implements Function0<ViewModelProvider.Factory> {
    private final ThemeDetailActivity activity;

    public ThemeFactory(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        // Gives the activity's default factory, so these view models are built the way the
        // activity itself builds them.
        return activity.getDefaultViewModelProviderFactory();
    }
}
