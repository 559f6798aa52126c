/*
 * Launch activity that fills the window's content area with a KeyboardHomeFragment.
 */
package app.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The app's start: hosts the home screen. */
public final class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation and copies do not stack.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new KeyboardHomeFragment()).commit();
        }
    }
}
