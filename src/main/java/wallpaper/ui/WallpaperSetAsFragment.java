/*
 * Offers the choice of where to set a wallpaper and then applies the chosen bitmap in the
 * background. initData loads a native ad and fills the list of option views, which
 * setWallpaperTarget later hides while a progress bar shows. The bitmap comes from the URL of the
 * wallpaper in the arguments via Glide, or from a coroutine when that URL is empty. If there is no
 * wallpaper, it is decoded from the default resource. Each path hands the bitmap to
 * SetWallpaperTask on a one-off executor, and the binding from createBinding must exist before
 * initData and the click handlers run.
 */
package wallpaper.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.golddiamond.R;
import com.bralerix.data.model.wallpaper.Wallpaper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.AdManager;

import databinding.WallpaperSetAsFragmentBinding;

import base.BaseFragment;

import runnable.DispatchRunnable;

import util.ResourceUtils;

import worker.SetWallpaperTask;

import util.AppUtils;

public final class WallpaperSetAsFragment extends BaseFragment implements View.OnClickListener {
   public static final WallpaperSetAsFragment.Companion companion = new WallpaperSetAsFragment.Companion();
   /**
    * Set only when the host activity implements SetAsListener; otherwise it stays null.
    */
   public WallpaperSetAsFragment.SetAsListener listener;
   /**
    * Views shown and hidden as one group; which ones it holds depends on the platform version
    * checked in initData.
    */
   public final ArrayList<View> views = new ArrayList<>();

   @Override
   public final void initData() {
      CardView adFrame = ((WallpaperSetAsFragmentBinding)this.binding).adFrame;
      FragmentActivity activity = this.requireActivity();
      AdManager adManager = AdManager.INSTANCE;
      // The ad is shown in the frame first, and a fresh load is then requested for the same slot.
      adManager.showAd(adFrame, "native2", null, activity);
      adManager.loadAd(activity, "native2", null);
      // From Android N up, all three options and their dividers join the group; below it only the
      // wallpaper option does, so the lock-screen and both options are never made visible by this
      // code there.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         this.views.add(((WallpaperSetAsFragmentBinding)this.binding).setAsWallpaperTV);
         this.views.add(((WallpaperSetAsFragmentBinding)this.binding).setAsLockscreenDivider);
         this.views.add(((WallpaperSetAsFragmentBinding)this.binding).setAsLockscreenTV);
         this.views.add(((WallpaperSetAsFragmentBinding)this.binding).setAsBothDivider);
         TextView bothView = ((WallpaperSetAsFragmentBinding)this.binding).setAsBothTV;
         this.views.add(bothView);
      } else {
         TextView wallpaperView = ((WallpaperSetAsFragmentBinding)this.binding).setAsWallpaperTV;
         this.views.add(wallpaperView);
      }

      Iterator<View> iterator = this.views.iterator();

      while(iterator.hasNext()) {
         iterator.next().setVisibility(View.VISIBLE);
      }

   }

   public final void loadImage(String url, Integer target) {
      com.bumptech.glide.RequestBuilder<Bitmap> request = Glide.with(this).asBitmap().load(url);
      request.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
         @Override
         public final void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
            // The bitmap can arrive after the fragment has been removed; the task is then skipped.
            if (WallpaperSetAsFragment.this.isAdded()) {
               // A new single-thread executor is created for each set request, and ends once its
               // task is done.
               ExecutorService executor = Executors.newSingleThreadExecutor();
               executor.submit(new SetWallpaperTask(WallpaperSetAsFragment.this, resource, target, 1));
               executor.shutdown();
            }
         }

         @Override
         public final void onLoadCleared(Drawable placeholder) {
         }
      });
   }

   public final void setWallpaperTarget(Integer target) {
      // Hiding with INVISIBLE keeps the layout size, so the progress bar appears without the sheet
      // shrinking.
      for (View view : this.views) {
         view.setVisibility(View.INVISIBLE);
      }

      ((WallpaperSetAsFragmentBinding)this.binding).progressBar.setVisibility(View.VISIBLE);
      Bundle arguments = this.getArguments();
      Wallpaper wallpaper;
      if (arguments != null) {
         wallpaper = (Wallpaper)arguments.getParcelable("wallpaper");
      } else {
         wallpaper = null;
      }

      if (wallpaper != null) {
         // An empty URL means the image must be fetched another way, so LoadWallpaperImage runs on
         // the lifecycle scope and is cancelled with it.
         if (wallpaper.getContent().getImageUrl().length() > 0) {
            this.loadImage(wallpaper.getContent().getImageUrl(), target);
         } else {
            AppUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new LoadWallpaperImage(wallpaper, this, target, null), 3);
         }
      } else {
         // With no wallpaper argument, the default wallpaper resource is decoded on the calling
         // thread and set at once without Glide.
         Resources resources = this.getResources();
         Resources wallpaperResources = this.getResources();
         Bitmap bitmap = BitmapFactory.decodeResource(resources, ResourceUtils.getDefaultWallpaperResId(wallpaperResources));
         ExecutorService executor = Executors.newSingleThreadExecutor();
         executor.submit(new SetWallpaperTask(this, bitmap, target, 1));
         executor.shutdown();
      }
   }

   @Override
   public final void onClick(View v) {
      // Target 1 is the wallpaper, 2 the lock screen, null both.
      if (Objects.equals(v, ((WallpaperSetAsFragmentBinding)this.binding).setAsWallpaperTV)) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.setWallpaperTarget(1);
            return;
         }
      } else if (!Objects.equals(v, ((WallpaperSetAsFragmentBinding)this.binding).setAsLockscreenTV)) {
         if (!Objects.equals(v, ((WallpaperSetAsFragmentBinding)this.binding).setAsBothTV)) {
            return;
         }
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         this.setWallpaperTarget(2);
         return;
      }

      this.setWallpaperTarget(null);
   }

   @Override
   public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup group) {
      View view = inflater.inflate(R.layout.wallpaper_set_as_fragment, group, false);
      int missingId = R.id.adFrame;
      CardView adFrame = (CardView)ViewBindings.findChildViewById(view, R.id.adFrame);
      if (adFrame != null) {
         missingId = R.id.bottomSpace;
         if (ViewBindings.findChildViewById(view, R.id.bottomSpace) != null) {
            // The progress bar id comes from another library's R class, so the layout's progress
            // bar must use that id.
            missingId = com.mbridge.msdk.reward.R.id.progressBar;
            FrameLayout progressBar = (FrameLayout)ViewBindings.findChildViewById(view, com.mbridge.msdk.reward.R.id.progressBar);
            if (progressBar != null) {
               missingId = R.id.setAsBothDivider;
               View bothDivider = ViewBindings.findChildViewById(view, R.id.setAsBothDivider);
               if (bothDivider != null) {
                  missingId = R.id.setAsBothTV;
                  TextView bothView = (TextView)ViewBindings.findChildViewById(view, R.id.setAsBothTV);
                  if (bothView != null) {
                     missingId = R.id.setAsLockscreenDivider;
                     View lockscreenDivider = ViewBindings.findChildViewById(view, R.id.setAsLockscreenDivider);
                     if (lockscreenDivider != null) {
                        missingId = R.id.setAsLockscreenTV;
                        TextView lockscreenView = (TextView)ViewBindings.findChildViewById(view, R.id.setAsLockscreenTV);
                        if (lockscreenView != null) {
                           missingId = R.id.setAsWallpaperTV;
                           TextView wallpaperView = (TextView)ViewBindings.findChildViewById(view, R.id.setAsWallpaperTV);
                           if (wallpaperView != null) {
                              missingId = R.id.topSpace;
                              // topSpace and bottomSpace are only checked for presence; the
                              // binding does not keep them.
                              if (ViewBindings.findChildViewById(view, R.id.topSpace) != null) {
                                 missingId = R.id.touchView;
                                 View touchView = ViewBindings.findChildViewById(view, R.id.touchView);
                                 if (touchView != null) {
                                    return new WallpaperSetAsFragmentBinding((RelativeLayout)view, adFrame, progressBar, bothDivider, bothView, lockscreenDivider, lockscreenView, wallpaperView, touchView);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      // Reached when any lookup above returns null, and it names the child that was missing.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void setupViews() {
      ((WallpaperSetAsFragmentBinding)this.binding).setAsWallpaperTV.setOnClickListener(this);
      ((WallpaperSetAsFragmentBinding)this.binding).setAsLockscreenTV.setOnClickListener(this);
      ((WallpaperSetAsFragmentBinding)this.binding).setAsBothTV.setOnClickListener(this);
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // A host that does not implement the interface leaves listener null instead of failing here.
      if (context instanceof WallpaperSetAsFragment.SetAsListener) {
         this.listener = (WallpaperSetAsFragment.SetAsListener)context;
      }

   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      // The runnable is posted, so it runs on the UI thread after onViewCreated returns rather
      // than during it.
      view.post(new DispatchRunnable(this, view, 9));
   }

   public interface SetAsListener {
      /**
       * Receives the same target encoding the click handler uses.
       */
      void onTargetSelected(Integer target);
   }

   public static final class Companion {
   }
}
