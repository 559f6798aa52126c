/*
 * Robolectric tests for the download progress dialog. They send local broadcasts with the download
 * service's progress and status actions and read the dialog's views and the fragment result it
 * sends to its activity.
 */
package app.theme.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.service.PackThemeDownloadService;

import databinding.DownloadProgressDialogFragmentBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressFragmentTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Set by the fragment result listener from the bundle's result_code_result entry.
     */
    private String result;

    private DownloadProgressFragment show() {
        DownloadProgressFragment dialog = new DownloadProgressFragment();
        dialog.show(activity.getSupportFragmentManager(), "download");
        // Idling the main looper lets the show transaction commit, so the dialog's binding exists
        // on return.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void send(Intent intent) {
        // Every broadcast carries the url u, and the looper is idled so the receiver has run
        // before the asserts.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent.putExtra("url", "u"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPercentThenOffersToApplyAndSendsTheResult() {
        activity.getSupportFragmentManager().setFragmentResultListener("request_code_download", activity,
                (key, bundle) -> result = bundle.getString("result_code_result"));
        DownloadProgressFragment dialog = show();
        DownloadProgressDialogFragmentBinding binding = (DownloadProgressDialogFragmentBinding) dialog.binding;
        assertEquals("0%", binding.tvDownloadPercent.getText().toString());
        assertEquals(View.GONE, binding.tvAction.getVisibility());

        send(new Intent(PackThemeDownloadService.ACTION_PROGRESS).putExtra("progress", 42));
        assertEquals("42%", binding.tvDownloadPercent.getText().toString());
        assertEquals(42, binding.pbDownloadPercent.getProgress());

        // Status 1 swaps the percent text for the completion icon; the action then sends
        // apply_theme under request_code_download and dismisses the dialog.
        send(new Intent(PackThemeDownloadService.ACTION_STATUS).putExtra("status", 1));
        assertEquals(View.VISIBLE, binding.ivDownloadComplete.getVisibility());
        assertEquals(View.GONE, binding.tvDownloadPercent.getVisibility());
        binding.tvAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("apply_theme", result);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void closesOnFailureAndTheNextDialogStartsAfresh() {
        DownloadProgressFragment dialog = show();
        // Status 3 dismisses the dialog, and a dialog shown afterwards is added normally.
        send(new Intent(PackThemeDownloadService.ACTION_STATUS).putExtra("status", 3));
        assertFalse(dialog.isAdded());

        DownloadProgressFragment next = show();
        assertTrue(next.isAdded());
    }
}
