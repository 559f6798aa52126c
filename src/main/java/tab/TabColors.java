package tab;

import android.graphics.Color;

import kotlin.Pair;

/** The home tabs' text colours (normal, selected). */
public final class TabColors {
    public static Pair<Integer, Integer> defaultColors() {
        // First, for normal tabs, is white at alpha 0xB3 (about 70%); second, for the selected
        // tab, is opaque gold.
        return new Pair<>(Color.parseColor("#B3FFFFFF"), Color.parseColor("#FFD700"));
    }
}
