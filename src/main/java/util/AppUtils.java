package util;

import android.view.View;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** The app's view and coroutine helpers. */
public final class AppUtils {
    /** Launches the block in the scope; a null context takes the scope's own (mask 3: context and start default). */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        // The start is always CoroutineStart.DEFAULT, so the block is scheduled at once.
        // EmptyCoroutineContext adds nothing to the scope's own context.
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
