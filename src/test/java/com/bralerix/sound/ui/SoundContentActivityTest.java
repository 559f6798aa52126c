/*
 * Opens SoundContentActivity with a sound name and a download URL built on Stand.server(), then
 * checks both outcomes. A completed download reaches 100 percent, shows the done view and can be
 * loaded through SoundManager under that name. A failed one shows the network-error toast and
 * saves nothing.
 */
package com.bralerix.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.ikeyboard.theme.golddiamond.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import databinding.SoundContentBinding;
import lg.Sound;
import lg.SoundManager;
import support.Stand;

@RunWith(RobolectricTestRunner.class)
public class SoundContentActivityTest {
    private static SoundContentActivity open(String name, String file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundContentActivity.class)
                .putExtra("name", name).putExtra("url", Stand.server() + "files/sounds/" + file);
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(SoundContentActivity.class, intent).setup().get();
    }

    @Test
    public void packIsDownloadedIntoTheKeySounds() {
        SoundContentActivity activity = open("click", "click.wav");
        // The condition holds once the view model's progress equals 100.
        Stand.await(() -> Integer.valueOf(100).equals(activity.getViewModel().progress.getValue()));

        assertEquals(Integer.valueOf(100), activity.getViewModel().progress.getValue());
        SoundContentBinding binding = (SoundContentBinding) activity.getBinding();
        assertEquals("100%", binding.progressText.getText().toString());
        assertEquals(View.VISIBLE, binding.doneView.getVisibility());
        // Pushing 150 into progress still shows 100%, so the displayed percentage is capped at
        // 100.
        activity.getViewModel().progress.setValue(150);
        assertEquals("100%", binding.progressText.getText().toString());
        Sound sound = SoundManager.loadSound("click");
        // The saved sound has one file, 364 bytes long, which is the length expected of the served
        // click.wav.
        assertEquals(1, sound.files.size());
        assertEquals(364, sound.files.get(0).length());
    }

    @Test
    public void aFailedDownloadShowsTheNetworkToastAndNoDoneView() {
        SoundContentActivity activity = open("none", "none.wav");
        Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.connection_error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((SoundContentBinding) activity.getBinding()).doneView.getVisibility());
        // On failure no progress value is ever posted, and no sound named none is saved.
        assertNull(activity.getViewModel().progress.getValue());
        assertNull(SoundManager.loadSound("none"));
    }
}
