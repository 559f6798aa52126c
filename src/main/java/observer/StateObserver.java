package observer;

import androidx.lifecycle.Observer;

import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import ads.AdManager;
import ads.RewardedAd;

/** Observer that dispatches on kind: 10 shows the try-out page's rewarded video of the placement it is given. */
public final class StateObserver implements Observer {
    private final Object owner;
    private final int kind;

    public StateObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 10: {
                // String.valueOf turns a null value into the text "null", which is then looked up
                // like any other placement.
                RewardedAd ad = AdManager.INSTANCE.getAd(String.valueOf(value));
                // When getAd returns null, nothing is shown.
                if (ad != null) {
                    ad.show((TryoutKeyboardActivity) owner);
                }
                break;
            }
        }
    }
}
