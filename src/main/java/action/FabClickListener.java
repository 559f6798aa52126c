/*
 * Handles a click according to the kind it was built with. For kind 7 the owner must be a
 * KeyboardHomeFragment, and the click starts TorraZoSaveActivity with a fresh CustomTheme under
 * DiyViewModel.EXTRA_CUSTOM_THEME.
 */
package action;

import android.content.Intent;
import android.view.View;

import app.home.KeyboardHomeFragment;

import com.bralerix.themecreator.TorraZoSaveActivity;

import diy.CustomTheme;

import fh.DiyViewModel;

/** Click listener that dispatches on kind: 7 opens the DIY save page with a new custom theme. */
public final class FabClickListener implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public FabClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 7 falls through, and the click does nothing.
        switch (kind) {
            case 7:
                // The cast requires kind 7 to come with a KeyboardHomeFragment owner; any other
                // owner throws ClassCastException here.
                KeyboardHomeFragment fragment = (KeyboardHomeFragment) owner;
                fragment.startActivity(new Intent(fragment.requireContext(), TorraZoSaveActivity.class)
                        .putExtra(DiyViewModel.EXTRA_CUSTOM_THEME, new CustomTheme()));
                break;
        }
    }
}
