package com.bralerix.ui.themes.detail;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/** The detail screen's view models live in its own store (ThemeStoreOwner), made by its default factory (ThemeFactory). */
public final class ThemeStoreOwner implements Function0<ViewModelStore> {
    private final ThemeDetailActivity activity;

    public ThemeStoreOwner(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewModelStore invoke() {
        // Gives the activity's own store, so these view models survive rotation and are cleared
        // when the activity finishes.
        return activity.getViewModelStore();
    }
}
