/*
 * Inflates a loading spinner, an error layout and a retry button into itself and lets the hosting
 * page toggle the two states independently; a retry click invokes whichever listener was set last.
 */
package com.bralerix.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ikeyboard.theme.golddiamond.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A page's loading and error states; the error state's button retries. */
public class StatusPageView extends FrameLayout {
    private Function0<Unit> retryListener;

    public StatusPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.status_page_view, this, true);
        // The listener is read at click time, so it may be set or replaced after construction;
        // with none set a tap does nothing.
        findViewById(R.id.retryTV).setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.invoke();
            }
        });
    }

    public void setRetryListener(Function0<Unit> retryListener) {
        this.retryListener = retryListener;
    }

    public void setErrorVisible(boolean visible) {
        findViewById(R.id.errorLayout).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLoadingVisible(boolean visible) {
        findViewById(R.id.loadingPB).setVisibility(visible ? VISIBLE : GONE);
    }
}
