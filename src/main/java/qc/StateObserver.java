/*
 * Kind 4 shows a download's percent on the theme detail screen by setting the bar and the label
 * and making both visible.
 */
package qc;

import androidx.lifecycle.Observer;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import databinding.ThemeDetailBinding;

import util.AppUtils;

/** Observer that dispatches on kind: 4 shows a download's percent (values outside 0..100 are skipped). */
public final class StateObserver implements Observer<Object> {
    private final Object owner;
    private final int kind;

    public StateObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 4:
                // Unboxing requires an Integer, so a null value throws before the range check.
                int progress = (Integer) value;
                ThemeDetailBinding binding = (ThemeDetailBinding) ((ThemeDetailActivity) owner).getBinding();
                // For example, 45 sets the bar to 45 and the label to "45%", while -1 or 120
                // change nothing and leave any earlier progress on screen.
                if (progress >= 0 && progress <= 100) {
                    binding.pbDownloadPercent.setProgress(progress);
                    binding.tvDownloadPercent.setText(progress + "%");
                    AppUtils.show(binding.pbDownloadPercent);
                    AppUtils.show(binding.tvDownloadPercent);
                }
                break;
        }
    }
}
