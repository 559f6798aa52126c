/*
 * Activity base that builds its content from createViewBinding in onCreate, then runs
 * handleIntent, setupViews, initData and onSetup. getBinding returns null before onCreate.
 * destroyed turns true when onDestroy runs and never goes back.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/** An activity built on a view binding; its hooks run in the order handleIntent, setupViews, initData, onSetup. */
public abstract class BindingActivity extends AppCompatActivity {
    private ViewBinding binding;
    public boolean destroyed;

    public abstract String getLogTag();

    public abstract ViewBinding createViewBinding();

    public ViewBinding getBinding() {
        return binding;
    }

    public void handleIntent() {
    }

    public void setupViews() {
    }

    public void initData() {
    }

    public void onSetup() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created before any hook runs, so each hook can reach views through
        // getBinding.
        binding = createViewBinding();
        setContentView(binding.getRoot());
        handleIntent();
        setupViews();
        initData();
        onSetup();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
