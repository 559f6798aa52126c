package menu;

import android.content.Context;
import android.view.View;

/** A page of the keyboard's menu area. */
public abstract class MenuPage {
    /**
     * Returns the view shown for this page, built with the given context.
     */
    public abstract View createView(Context context);
}
