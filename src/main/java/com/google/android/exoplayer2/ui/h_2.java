package com.google.android.exoplayer2.ui;

import android.view.View;

import theme.ThemeListFragment;

/** Click listener that dispatches on kind: 6 retries the theme list. */
public final class h_2 implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public h_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 6:
                ((ThemeListFragment) owner).onRefresh();
                break;
        }
    }
}
