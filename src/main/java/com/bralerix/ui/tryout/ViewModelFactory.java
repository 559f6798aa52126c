package com.bralerix.ui.tryout;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/** The try-out screen's view model factory: the activity's default one. */
final class ViewModelFactory implements Function0<ViewModelProvider.Factory> {
    private final TryoutKeyboardActivity activity;

    ViewModelFactory(TryoutKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        // Gives the activity's default factory, so view models are built the way the activity
        // builds them.
        return activity.getDefaultViewModelProviderFactory();
    }
}
