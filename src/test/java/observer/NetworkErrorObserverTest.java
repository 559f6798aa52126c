/*
 * Checks under Robolectric that two network-error observers, one in this package and one under
 * app.torrazo.error, show a toast only for true, the first one reading "No network connection".
 */
package observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorObserverTest {
    @Test
    public void trueShowsTheNetworkToastAndFalseNothing() {
        NetworkErrorObserver.INSTANCE.onChanged(false);
        app.torrazo.error.NetworkErrorObserver.instance.onChanged(false);
        assertNull(ShadowToast.getLatestToast());

        NetworkErrorObserver.INSTANCE.onChanged(true);
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        app.torrazo.error.NetworkErrorObserver.instance.onChanged(true);
        // Toasts count from zero in each test, so 2 means exactly one toast for each true.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
