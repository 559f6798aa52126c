package tab;

import android.graphics.Color;

import kotlin.Pair;

/** The home tabs' text colours (normal, selected) and sizes. */
public final class TabColors {
    public static final Pair<Float, Float> defaultSizes = new Pair<>(14f, 16f);

    public static Pair<Integer, Integer> defaultColors() {
        return new Pair<>(Color.parseColor("#B3FFFFFF"), Color.parseColor("#FFD700"));
    }
}
