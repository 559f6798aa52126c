/*
 * Shows a short network-error toast whenever the observed flag becomes true, using the application
 * context so no screen is needed.
 */
package observer;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ikeyboard.theme.golddiamond.R;

import com.bralerix.plugin.manager.App;

public final class NetworkErrorObserver implements Observer {
   public static final NetworkErrorObserver INSTANCE = new NetworkErrorObserver();

   @Override
   public final void onChanged(Object value) {
      Boolean dataError = (Boolean)value;
      // False changes produce no toast, so clearing the flag is silent.
      if (dataError) {
         Toast.makeText(App.getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show();
      }

   }
}
