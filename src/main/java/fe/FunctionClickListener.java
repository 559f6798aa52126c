package fe;

import android.content.Context;
import android.view.View;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import permission.PermissionUtils;
import setup.SetupBundles;

/**
 * Click listener that dispatches on kind: 4 (apply button) and 9 (preview) open keyboard setup while it is
 * needed, else the tryout of this app's theme; the function learns whether the tryout opened.
 */
public final class FunctionClickListener implements View.OnClickListener {
    private final Function1<Boolean, Unit> function;
    private final int kind;

    public FunctionClickListener(Function1<Boolean, Unit> function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4:
            case 9:
                Context context = v.getContext();
                // Setup is opened whenever this keyboard is not both enabled and selected.
                boolean setup = PermissionUtils.shouldShowSetup(context);
                context.startActivity(setup ? SetupKeyboardActivity.companion.newIntent(context, SetupBundles.createBundle())
                        : TryoutKeyboardActivity.intentFactory.createPackageIntent(context, context.getPackageName(), "keyboard"));
                // Runs after startActivity. It gets true only when the tryout was started. Kinds
                // other than 4 and 9 never call it.
                function.invoke(!setup);
                break;
        }
    }
}
