/*
 * Subclasses supply a view binding, which onCreateView stores in the public binding field and
 * whose root becomes the dialog's view. The two init hooks then run from onViewCreated, so both
 * may use binding.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/** A dialog built on a view binding; initObservers then initViews run once its view exists. */
public abstract class BindingDialogFragment extends DialogFragment {
    public ViewBinding binding;

    public abstract ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void initObservers();

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null from getViewBinding makes the next line throw; each new view creation replaces
        // the stored binding.
        binding = getViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initObservers();
        initViews();
    }
}
