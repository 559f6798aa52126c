/*
 * Supplies a ViewPager with 300 keyboard preview pages, each inflated from detail_item and given a
 * label, label background and screenshot chosen from its position through PreviewPages.
 * instantiateItem adds the page to the container and returns the page view itself as the key.
 * isViewFromObject then matches by identity, and destroyItem removes that same view.
 */
package wallpaper.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerAdapter;

import com.ikeyboard.theme.golddiamond.R;

import pager.PreviewPages;

public final class PreviewPagerAdapter extends PagerAdapter {
   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      View view = LayoutInflater.from(container.getContext()).inflate(R.layout.detail_item, container, false);
      // missingId is moved to each id just before it is looked up, so the exception below names
      // the first child the layout lacks.
      int missingId = R.id.previewIV;
      ImageView previewView = (ImageView)ViewBindings.findChildViewById(view, R.id.previewIV);
      if (previewView != null) {
         missingId = R.id.titleTV;
         TextView titleView = (TextView)ViewBindings.findChildViewById(view, R.id.titleTV);
         if (titleView != null) {
            LinearLayout root = (LinearLayout)view;
            int screenshot;
            // The two PreviewPages checks pick a specific tag and screenshot; every other position
            // gets the generic "all" label and default screenshot.
            if (PreviewPages.isWhatsApp(position)) {
               titleView.setText(R.string.whatsapp);
               titleView.setBackgroundResource(R.drawable.bg_keyboard_more_tag_wa);
               screenshot = R.drawable.keyboard_preview_screenshot_wa;
            } else if (PreviewPages.isTelegram(position)) {
               titleView.setText(R.string.telegram);
               titleView.setBackgroundResource(R.drawable.bg_keyboard_more_tag_tg);
               screenshot = R.drawable.keyboard_preview_screenshot_tg;
            } else {
               titleView.setText(R.string.all);
               titleView.setBackgroundResource(R.drawable.bg_keyboard_more_tag_all);
               screenshot = R.drawable.keyboard_preview_screenshot;
            }

            previewView.setImageResource(screenshot);
            // The page must be added here, because the pager only receives the returned key.
            container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return root;
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final boolean isViewFromObject(View view, Object obj) {
      // Keys are the page views, so identity is the only match needed.
      return view == obj;
   }

   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)object);
   }

   @Override
   public final int getCount() {
      // The page count is fixed, so the position checks decide how many pages show each
      // screenshot.
      return 300;
   }
}
