/*
 * Supplies TryoutKeyboardActivity's own ViewModelStore as a Function0, read on each invoke, so
 * view models created through it belong to that activity and are cleared with it.
 */
package com.bralerix.ui.tryout;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/** The try-out screen's view model store: the activity's own. */
final class ViewModelStoreProvider implements Function0<ViewModelStore> {
    private final TryoutKeyboardActivity activity;

    ViewModelStoreProvider(TryoutKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
