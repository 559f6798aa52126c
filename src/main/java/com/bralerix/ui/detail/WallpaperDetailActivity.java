/*
 * Shows the wallpaper from the "wallpaper" extra as the first row of a two-column grid, followed
 * by a native ad, a title and a loading row that the server's wallpaper list replaces. The
 * preview's action opens the set-as sheet or, while the wallpaper is locked, records this page as
 * the asker and posts a reward click that DispatchObserver kind 2 handles. All detail pages share
 * one "general_rewarded" ad, and the static asking field confines showing and unlocking to the
 * page that asked. An unlock is stored through WallpaperKt.unlock and redraws row 0.
 */
package com.bralerix.ui.detail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperKt;
import com.bralerix.data.model.wallpaper.WallpaperList;
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.ikeyboard.theme.golddiamond.R;

import ads.AdManager;
import base.BindingActivity;
import kotlin.Unit;
import of.AdListener;
import retrofit2.Response;
import tracking.Tracking;
import util.ThemeUtils;
import util.ToastUtils;
import wallpaper.WallpaperListAdapter;
import wallpaper.ui.WallpaperSetAsFragment;

/**
 * A wallpaper's detail (the "wallpaper" extra): its preview row, then more wallpapers from the server. The row's
 * action sets the wallpaper through the set-as sheet or, while it is locked, fires the reward click.
 */
public final class WallpaperDetailActivity extends BindingActivity implements WallpaperSetAsFragment.SetAsListener {
    /** The page that asked for the shared rewarded ad last: only it shows the ad and is unlocked by it. */
    private static WallpaperDetailActivity asking;
    public Wallpaper wallpaper;
    public final WallpaperListAdapter adapter = new WallpaperListAdapter();
    /**
     * Registered on the shared ad in onSetup and removed in onDestroy, so every open detail page
     * hears every load and reward.
     */
    public final AdListener rewardListener = new AdListener() {
        @Override
        public void onAdLoaded(String oid) {
            getUnlockViewModel().adLoading.setValue(false);
            // Only the asking page that tapped before the ad was ready shows it; the flag is
            // cleared so a later load does not show it again.
            if (asking == WallpaperDetailActivity.this && getDetailViewModel().rewardRequested) {
                getDetailViewModel().rewardRequested = false;
                AdManager.INSTANCE.getAd(oid).show(WallpaperDetailActivity.this);
            }
        }

        @Override
        public void onRewarded(String oid) {
            // Other open pages receive this callback too; without the check each of them would
            // unlock its own wallpaper.
            if (asking != WallpaperDetailActivity.this) return;
            WallpaperKt.unlock(wallpaper);
            // Row 0 is the preview row, so redrawing it makes its action reflect the unlocked
            // state.
            adapter.notifyItemChanged(0);
        }
    };

    @Override
    public String getLogTag() {
        return "WallpaperDetailActivity";
    }

    @Override
    public ViewBinding createViewBinding() {
        View root = getLayoutInflater().inflate(R.layout.wallpaper_detail_activity, null);
        return () -> root;
    }

    /**
     * ViewModelProvider returns the same instance from this activity's store on each call, so
     * state survives rotation even though a new provider is built every time.
     */
    public DetailViewModel getDetailViewModel() {
        return new ViewModelProvider(this).get(DetailViewModel.class);
    }

    public UnlockViewModel getUnlockViewModel() {
        return new ViewModelProvider(this).get(UnlockViewModel.class);
    }

    public Tracking.AnalyticsParams getEventExtra() {
        return ThemeUtils.createParams(this).put("wallpaper", wallpaper.getId());
    }

    @Override
    public void handleIntent() {
        wallpaper = getIntent().getParcelableExtra("wallpaper");
    }

    @Override
    public void setupViews() {
        getDetailViewModel().rewardClick.observe(this, new observer.DispatchObserver(this, 2));
        RecyclerView list = findViewById(R.id.wallpaperRV);
        GridLayoutManager layout = new GridLayoutManager(this, 2);
        // Wallpaper cards take one of the two columns; the preview, ad, title and loading rows
        // span both.
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == R.layout.more_wallpaper_item ? 1 : 2;
            }
        });
        list.setLayoutManager(layout);
        // The order fixes positions: the preview must stay at 0 for notifyItemChanged(0), and the
        // loading row must be last for the removals in initData.
        adapter.items.add(new WallpaperPreviewItem(wallpaper));
        adapter.items.add(new NativeAdItem("native1"));
        adapter.items.add(new TitleItem(getString(R.string.more_wallpapers)));
        adapter.items.add(new LoadingItem());
        adapter.onApplyClick = applied -> {
            onAction();
            return Unit.INSTANCE;
        };
        list.setAdapter(adapter);
        View loading = findViewById(R.id.adLoadingPB);
        getUnlockViewModel().adLoading.observe(this, on -> loading.setVisibility(on ? View.VISIBLE : View.GONE));
    }

    @Override
    public void initData() {
        RequestManager.getInstance().getApi().getWallpapers().enqueue(new RequestManager.Callback<WallpaperList>() {
            @Override
            public void onSuccess(Response response, Object body) {
                // Drops the trailing loading row before appending, so the 4 starting rows become 3
                // plus one card per wallpaper.
                adapter.items.remove(adapter.items.size() - 1);
                for (Wallpaper more : ((ResultData<WallpaperList>) body).data.getList()) {
                    adapter.items.add(new WallpaperItem(more));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                // Every failure hook of RequestManager.Callback ends here by default, so the
                // loading row goes and a toast appears whatever the failure was.
                adapter.items.remove(adapter.items.size() - 1);
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(R.string.connection_error_network);
            }
        });
    }

    @Override
    public void onSetup() {
        AdManager.INSTANCE.loadAd(this, "general_rewarded", null);
        AdManager.INSTANCE.getAd("general_rewarded").addListener(rewardListener);
    }

    /** The preview row's action: a locked wallpaper asks for a rewarded ad, another opens the set-as sheet. */
    private void onAction() {
        if (WallpaperKt.isLocked(wallpaper)) {
            // Marks this page as the owner of the shared ad's next show and reward, replacing any
            // earlier asker.
            asking = this;
            getDetailViewModel().rewardClick.setValue(wallpaper);
            return;
        }
        WallpaperSetAsFragment sheet = new WallpaperSetAsFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("wallpaper", wallpaper);
        sheet.setArguments(arguments);
        // The sheet is added to android.R.id.content, which is how onTargetSelected finds it
        // again.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, sheet).commit();
    }

    @Override
    public void onTargetSelected(Integer target) {
        // The sheet added in onAction is looked up by that container; with no sheet open nothing
        // is removed.
        Fragment sheet = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (sheet != null) {
            getSupportFragmentManager().beginTransaction().remove(sheet).commit();
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.INSTANCE.getAd("general_rewarded").removeListener(rewardListener);
        // Clears the static reference only if this page still holds it, so a newer asker is kept
        // and no destroyed activity stays referenced.
        if (asking == this) asking = null;
        super.onDestroy();
    }

    public static final class DetailViewModel extends ViewModel {
        /** The reward click: a locked wallpaper's action was tapped (DispatchObserver kind 2 answers it). */
        public final MutableLiveData<Wallpaper> rewardClick = new MutableLiveData<>();
        /** A rewarded ad was asked for before one had loaded: show it once it loads. */
        public boolean rewardRequested;
    }

    public static final class UnlockViewModel extends ViewModel {
        public final MutableLiveData<Boolean> adLoading = new MutableLiveData<>(false);
    }
}
