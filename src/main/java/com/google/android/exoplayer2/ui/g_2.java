package com.google.android.exoplayer2.ui;

import android.view.View;

import wallpaper.WallpaperPreviewViewHolder;

/** Click listener that dispatches on kind: 6 runs the wallpaper preview row's action. */
public final class g_2 implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public g_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 6:
                ((WallpaperPreviewViewHolder) owner).onAction.invoke();
                break;
        }
    }
}
