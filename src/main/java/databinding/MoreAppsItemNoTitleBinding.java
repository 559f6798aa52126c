/*
 * Holds a card item and its preview image, whose height RatioImageView sets to two thirds of its
 * width; for example, 300 px wide gives 200 px tall.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RatioCardView;
import com.common.widgets.RatioImageView;

/** View binding of layout more_apps_item_no_title. */
public final class MoreAppsItemNoTitleBinding implements ViewBinding {
    private final RatioCardView root;
    public final RatioImageView previewIV;

    public MoreAppsItemNoTitleBinding(RatioCardView root, RatioImageView previewIV) {
        this.root = root;
        this.previewIV = previewIV;
    }

    @Override
    public RatioCardView getRoot() {
        return root;
    }
}
