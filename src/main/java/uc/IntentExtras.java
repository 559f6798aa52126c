package uc;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import fh.DiyViewModel;

/** Builds a screen's view model from the screen's intent; kind 1 (the only one used) is the DIY save page's. */
public final class IntentExtras implements ViewModelProvider.Factory {
    private final Intent intent;

    public IntentExtras(Intent intent, int kind) {
        this.intent = intent;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Always builds a DiyViewModel from the intent; asking for any other class makes the cast
        // throw ClassCastException.
        return modelClass.cast(new DiyViewModel(intent));
    }
}
