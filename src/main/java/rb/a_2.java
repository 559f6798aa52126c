package rb;

import androidx.lifecycle.Observer;

import app.theme.download.DownloadProgressFragment;

import com.google.gson.internal.f;

import databinding.DownloadProgressDialogFragmentBinding;

/** Observer that dispatches on kind: 7 turns the download dialog to its done state (completion icon and action). */
public final class a_2 implements Observer<Object> {
    private final Object owner;
    private final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 7: {
                DownloadProgressDialogFragmentBinding binding = (DownloadProgressDialogFragmentBinding) ((DownloadProgressFragment) owner).binding;
                if (Boolean.TRUE.equals(value)) {
                    f.g0(binding.ivDownloadComplete);
                    f.g0(binding.tvAction);
                    f.I(binding.loadingBar);
                    f.I(binding.pbDownloadPercent);
                    f.I(binding.tvDownloadPercent);
                }
                break;
            }
        }
    }
}
