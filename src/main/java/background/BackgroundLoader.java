/*
 * Loads the bundled home background drawable into an image view through Glide, center-cropped.
 */
package background;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.golddiamond.R;

/** Loads the home screen's background picture. */
public final class BackgroundLoader {
    public static void load(FragmentActivity activity, AppCompatImageView imageView) {
        // Binding the load to the activity lets Glide stop it when the activity is destroyed.
        Glide.with(activity).load(R.drawable.bg_home).centerCrop().into(imageView);
    }
}
