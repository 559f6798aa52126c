package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import state.LoadState;

/** The home screen's tabs and their load state. */
public final class KeyboardHomeViewModel extends ViewModel {
    public final MutableLiveData<List<HomeTabs.Tab>> items = new MutableLiveData<>();
    /**
     * Both stay null until KeyboardHomeLoader runs.
     */
    public final MutableLiveData<LoadState> status = new MutableLiveData<>();
}
