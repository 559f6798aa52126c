package preview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/** The try-out screen's state: its list rows, whether the list failed to load, and whether the theme was applied. */
public final class TryoutViewModel extends ViewModel {
    public final MutableLiveData<List<Object>> dataSource = new MutableLiveData<>();
    /** The placement of a rewarded video that unlocks on this page. */
    public final MutableLiveData<String> videoUnlockPageId = new MutableLiveData<>();
    /**
     * Set to true by the loader when the theme list request fails. Null before then.
     */
    public final MutableLiveData<Boolean> listState = new MutableLiveData<>();
    /**
     * True once the theme has been applied. Observers act only on true.
     */
    public final MutableLiveData<Boolean> installStatus = new MutableLiveData<>();
}
