/*
 * Keeps a page's content, a centred progress spinner and an inflated empty view as siblings in one
 * frame, and toggles each one's visibility on its own. Set the EmptyLifeCycle before initViews,
 * because initViews passes the new empty view to the callback only if one is already set. The
 * loading and empty setters do nothing until initViews has created their views. Showing or hiding
 * the spinner also reports the change to the callback. No setter hides the other views, so the
 * caller chooses which ones show.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ikeyboard.theme.golddiamond.R;

/** Switches its page between the content (@id/contentContainer), a loading view and an empty view. */
public class EmptyLayout extends FrameLayout {
    private EmptyLifeCycle lifeCycle;
    private View loadingView;
    private View emptyView;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyLifeCycle(EmptyLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    /** Adds the loading and empty views, both hidden; the callback fills the empty view. */
    public void initViews() {
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this, false);
        addView(emptyView);
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        if (lifeCycle != null) {
            lifeCycle.onCreateEmptyView(emptyView);
        }
    }

    public void setContentVisible(boolean visible) {
        // Looks the id up on every call, so the page's layout must contain contentContainer;
        // otherwise findViewById returns null and this line throws.
        findViewById(R.id.contentContainer).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmptyVisible(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(visible ? VISIBLE : GONE);
        if (lifeCycle != null) {
            if (visible) {
                lifeCycle.onLoadingShown();
            } else {
                lifeCycle.onLoadingHidden();
            }
        }
    }

    public interface EmptyLifeCycle {
        void onLoadingShown();

        void onLoadingHidden();

        void onCreateEmptyView(View container);
    }
}
