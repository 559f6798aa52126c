/*
 * Feeds a RecyclerView from a mixed list of keyboard preview, title, loading, native ad and theme
 * page items. getItemViewType maps each item's class to a layout resource id. onCreateViewHolder
 * inflates and checks the matching views for that id, and onBindViewHolder fills a holder only
 * when both holder and item have the expected types. Theme page clicks go through
 * ThemeClickCallback to the optional itemClickListener.
 */
package ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.common.widgets.RatioImageView;
import com.ikeyboard.theme.golddiamond.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.dataset.PageItem;
import com.bralerix.data.model.keyboard.PreviewItem;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;
import com.bralerix.widget.RatioCardView;

import fe.FunctionClickListener;

import gh.HolderClickListener;

import java.util.ArrayList;

import viewholder.AdPlaceholderViewHolder;
import viewholder.LoadingViewHolder;
import viewholder.NativeAdViewHolder;
import viewholder.TitleViewHolder;

import kotlin.Unit;

import databinding.MoreAppsItemNoTitleBinding;
import databinding.PreviewKeyboardItemBinding;

import wi.PreviewKeyboardViewHolder;
import wi.ThemePageViewHolder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ThemeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose elements must all be Item instances, because every lookup casts them. No
     * method here calls a notify method, so code that changes the list must tell the adapter
     * itself.
     */
    public final ArrayList items = new ArrayList();
    /**
     * May be null; it is read at click time, so it can be set or replaced after holders are
     * created.
     */
    public Function1<? super ThemePageItem, Unit> itemClickListener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = (Item) this.items.get(position);
        if (holder instanceof PreviewKeyboardViewHolder && (item instanceof PreviewItem)) {
            PreviewKeyboardViewHolder previewHolder = (PreviewKeyboardViewHolder) holder;
            PreviewItem data = (PreviewItem) item;
            // The apply result is not used here
            final class ApplyCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
                @Override
                public final Unit invoke(Boolean applied) {
                    return Unit.INSTANCE;
                }

                public ApplyCallback() {
                    super(1);
                }
            }
            // A single callback instance is shared by the container and the apply button for this
            // bind.
            ApplyCallback applyCallback = new ApplyCallback();
            if (data != null) {
                // The package name is set first and refresh is called after the listeners are
                // attached, so the preview renders for the current item.
                previewHolder.binding.keyboardContainer.set(data.getPackageName());
                previewHolder.binding.keyboardContainer.setOnClickListener(new FunctionClickListener(applyCallback, 9));
                previewHolder.binding.applyV.setOnClickListener(new FunctionClickListener(applyCallback, 4));
                previewHolder.binding.keyboardContainer.refresh();
            }
        } else if (holder instanceof TitleViewHolder && item instanceof TitleItem) {
            ((TitleViewHolder) holder).bind((TitleItem) item);
        } else if (holder instanceof ThemePageViewHolder && item instanceof ThemePageItem) {
            ThemePageViewHolder themeHolder = (ThemePageViewHolder) holder;
            ThemePageItem themeItem = (ThemePageItem) item;
            PageItem pageItem = themeItem.getPageItem();
            String thumbUrlGif = pageItem.getThumbUrlGif();
            // A null or empty GIF URL falls back to the static thumbnail. Example: thumbUrlGif ""
            // → getThumbUrl() is loaded; any non-empty GIF URL is loaded in preference.
            boolean noGif = thumbUrlGif == null || thumbUrlGif.length() == 0;
            String thumbUrl = noGif ? pageItem.getThumbUrl() : pageItem.getThumbUrlGif();
            Glide.with(themeHolder.itemView.getContext()).load(thumbUrl).placeholder(R.drawable.promotion_theme_placeholder).into(themeHolder.binding.previewIV);
            // Rebinding replaces the click listener, so a recycled view always refers to the item
            // now shown.
            themeHolder.binding.previewIV.setOnClickListener(new HolderClickListener(themeHolder, themeItem, 2));
        } else if ((holder instanceof NativeAdViewHolder) && (item instanceof NativeAdItem)) {
            ((NativeAdViewHolder) holder).bind(((NativeAdItem) item).getAd());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case R.layout.loading_item:
                holder = LoadingViewHolder.Companion.create(parent);
                break;
            case R.layout.more_apps_item_no_title: {
                // Each theme holder gets its own callback, which forwards to whatever listener the
                // adapter holds at click time.
                ThemeClickCallback clickCallback = new ThemeClickCallback();
                View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.more_apps_item_no_title, parent, false);
                RatioImageView previewView = (RatioImageView) ViewBindings.findChildViewById(view, R.id.previewIV);
                // A layout without previewIV fails at once with the resource name of the missing
                // id.
                if (previewView == null) {
                    String message = "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(R.id.previewIV));
                    throw new NullPointerException(message);
                }
                RatioCardView rootView = (RatioCardView) view;
                MoreAppsItemNoTitleBinding binding = new MoreAppsItemNoTitleBinding(rootView, previewView);
                holder = new ThemePageViewHolder(binding, clickCallback);
                break;
            }
            case R.layout.native_ad_item:
                holder = NativeAdViewHolder.Companion.create(parent);
                break;
            case R.layout.preview_keyboard_item: {
                View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_keyboard_item, parent, false);
                // missingId is advanced before each lookup, so when one fails it names that view.
                // Example: if applyV is found but keyPopupTV is not, missingId is R.id.keyPopupTV
                // and the exception reports it.
                int missingId = R.id.KeyboardContainer;
                KeyboardPreviewView keyboardContainer = (KeyboardPreviewView) ViewBindings.findChildViewById(view,
                        R.id.KeyboardContainer);
                if (keyboardContainer != null) {
                    missingId = R.id.applyV;
                    RippleTextView applyView = (RippleTextView) ViewBindings.findChildViewById(view, R.id.applyV);
                    if (applyView != null) {
                        missingId = R.id.keyPopupTV;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.keyPopupTV) != null) {
                            missingId = R.id.keyboardBackgroundIV;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.keyboardBackgroundIV) != null) {
                                missingId = R.id.keyboardView;
                                if ((KeyboardView) ViewBindings.findChildViewById(view, R.id.keyboardView) != null) {
                                    missingId = R.id.moreOptionIV;
                                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.moreOptionIV) != null) {
                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                        // keyPopupTV, keyboardBackgroundIV, keyboardView,
                                        // moreOptionIV and stickerIV are required to exist but are
                                        // not kept in the binding.
                                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.stickerIV) != null) {
                                            FrameLayout stripeView = (FrameLayout) ViewBindings.findChildViewById(view,
                                                    R.id.stripeView);
                                            if (stripeView != null) {
                                                PreviewKeyboardItemBinding binding = new PreviewKeyboardItemBinding(
                                                        rootLayout, keyboardContainer, applyView, stripeView);
                                                holder = new PreviewKeyboardViewHolder(binding);
                                                // This break leaves the switch; it is the only way
                                                // out of this case that does not throw.
                                                break;
                                            }
                                            missingId = R.id.stripeView;
                                        } else {
                                            missingId = R.id.stickerIV;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the required views above was not found.
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case R.layout.title_item:
                holder = TitleViewHolder.Companion.create(parent);
                break;
            default:
                holder = AdPlaceholderViewHolder.Companion.create(parent);
                break;
        }
        return holder;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Item item = (Item) this.items.get(position);
        if (item instanceof PreviewItem) {
            return R.layout.preview_keyboard_item;
        }
        if (item instanceof TitleItem) {
            return R.layout.title_item;
        }
        if (item instanceof LoadingItem) {
            return R.layout.loading_item;
        }
        if (item instanceof NativeAdItem) {
            return R.layout.native_ad_item;
        }
        if (item instanceof ThemePageItem) {
            return R.layout.more_apps_item_no_title;
        }
        return R.layout.ad_placeholder_item;
    }

    /**
     * Forwards a theme page click to the adapter's itemClickListener and does nothing while that
     * listener is null.
     */
    public final class ThemeClickCallback extends Lambda<Unit> implements Function1<ThemePageItem, Unit> {
        public ThemeClickCallback() {
            super(1);
        }

        @Override
        public final Unit invoke(ThemePageItem themePageItem) {
            Function1<? super ThemePageItem, Unit> listener = ThemeItemAdapter.this.itemClickListener;
            if (listener != null) {
                listener.invoke(themePageItem);
            }
            return Unit.INSTANCE;
        }
    }
}
