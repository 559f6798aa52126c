package click;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A click listener that hands the clicked view to a function. */
public final class ClickListenerAdapter implements View.OnClickListener {
    private final Function1<View, Unit> block;

    public ClickListenerAdapter(Function1<View, Unit> block) {
        this.block = block;
    }

    @Override
    public void onClick(View v) {
        // Runs on every click, and the function's Unit result is dropped.
        block.invoke(v);
    }
}
