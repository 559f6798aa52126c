package app.torrazo.error;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ikeyboard.theme.golddiamond.R;

import com.bralerix.plugin.manager.App;

/**
 * Shows a network error toast whenever the observed data error flag is true.
 */
public final class NetworkErrorObserver implements Observer<Boolean> {

    /**
     * One shared stateless observer that can be registered on any number of LiveData sources.
     */
    public static final NetworkErrorObserver instance = new NetworkErrorObserver();

    @Override
    public final void onChanged(Boolean dataError) {
        // Unboxing a null value here throws, so the observed source must only post true or false.
        if (dataError) {
            Toast.makeText(App.getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show();
        }
    }
}
