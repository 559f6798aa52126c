package rb;

import androidx.lifecycle.Observer;

import app.theme.download.DownloadProgressFragment;

import databinding.DownloadProgressDialogFragmentBinding;

/** Observer that dispatches on kind: 8 shows a download's percent in the download dialog. */
public final class DownloadProgressObserver implements Observer<Object> {
    private final Object owner;
    private final int kind;

    public DownloadProgressObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 8: {
                // With kind 8 the owner must be a DownloadProgressFragment and the value an
                // Integer. Otherwise the casts throw ClassCastException, and a null value throws
                // NullPointerException on unboxing.
                DownloadProgressDialogFragmentBinding binding = (DownloadProgressDialogFragmentBinding) ((DownloadProgressFragment) owner).binding;
                int progress = (Integer) value;
                // like the sound screen's percent: values outside 0..100 are left out
                if (progress >= 0 && progress <= 100) {
                    binding.pbDownloadPercent.setProgress(progress);
                    // Example: 42 moves the bar to 42 and shows "42%".
                    binding.tvDownloadPercent.setText(progress + "%");
                }
                break;
            }
        }
    }
}
