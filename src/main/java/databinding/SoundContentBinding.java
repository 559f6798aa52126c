/*
 * Inflates the sound pack page and finds its progress bar, progress text and done view once.
 * Callers then show the download's progress through setProgress and setProgressText instead of
 * touching the views. inflate is the only way to build one, and it needs a LinearLayout at the
 * layout's top.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.golddiamond.R;

/** The views of layout sound_content (the sound pack page); its setters show the download's progress. */
public final class SoundContentBinding implements ViewBinding {
    private final LinearLayout root;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final View doneView;

    private SoundContentBinding(LinearLayout root) {
        this.root = root;
        progressBar = root.findViewById(R.id.pbSoundProgress);
        progressText = root.findViewById(R.id.tvSoundProgress);
        doneView = root.findViewById(R.id.tvSoundDone);
    }

    public static SoundContentBinding inflate(LayoutInflater inflater) {
        return new SoundContentBinding((LinearLayout) inflater.inflate(R.layout.sound_content, null, false));
    }

    public void setProgress(int progress) {
        // ProgressBar clamps the value to its range, which is 0 to 100 unless the layout sets
        // otherwise.
        progressBar.setProgress(progress);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
