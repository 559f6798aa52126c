/*
 * Fragment base that builds its view from createBinding, then calls onViewCreated(View),
 * setupObservers, setupViews and initData in that order. onFirstShow runs on the first resume
 * after each view creation, and onVisibilityChanged runs on every resume and pause. Calls
 * registered through addRequest are cancelled by clearState, which also runs when the view is
 * destroyed.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.golddiamond.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/** A fragment built on a view binding (by default the plain list page), with first-show and visibility hooks. */
public class BaseFragment extends Fragment {
    public ViewBinding binding;
    private final List<Call<?>> requests = new ArrayList<>();
    private boolean shown;

    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.list_page, container, false);
        // The default binding only wraps the inflated list_page root; overriding this method
        // supplies another layout.
        return () -> root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
        setupObservers();
        setupViews();
        initData();
    }

    public void onViewCreated(View view) {
    }

    public void setupObservers() {
    }

    public void setupViews() {
    }

    public void initData() {
    }

    public void onFirstShow() {
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    public void onRefresh() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // shown limits onFirstShow to once per view, so later resumes only report visibility.
        if (!shown) {
            shown = true;
            onFirstShow();
        }
        onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        onVisibilityChanged(false);
        super.onPause();
    }

    /** Cancels the requests still pending. */
    public void clearState() {
        for (Call<?> call : requests) {
            call.cancel();
        }
        // Emptying the list stops cancelled calls from being held or cancelled again.
        requests.clear();
    }

    /**
     * Reruns the first-show work without changing shown.
     */
    public void reload() {
        onFirstShow();
    }

    public void addRequest(Call<?> call) {
        requests.add(call);
    }

    @Override
    public void onDestroyView() {
        clearState();
        // Resetting shown makes onFirstShow run again when a new view is created and resumed.
        shown = false;
        super.onDestroyView();
    }
}
