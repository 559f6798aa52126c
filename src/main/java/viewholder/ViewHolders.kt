package viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import com.bralerix.data.model.TitleItem
import com.ikeyboard.theme.golddiamond.R

// The rows that the app's mixed lists share; each holder inflates its own layout.

private fun inflate(parent: ViewGroup, layout: Int): View = LayoutInflater.from(parent.context).inflate(layout, parent, false)

/**
 * Each create() inflates with attachToRoot false. RecyclerView attaches the row itself, yet the
 * parent's layout params still apply.
 */
class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup) = LoadingViewHolder(inflate(parent, R.layout.loading_item))
    }
}

/** Shows the native ad of a placement in its row. */
class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The row's root must be a ViewGroup; the ad is placed into it, with both callbacks null.
     */
    fun bind(ad: String) = AdManager.showAd(itemView as ViewGroup, ad, null, null)

    companion object {
        fun create(parent: ViewGroup) = NativeAdViewHolder(inflate(parent, R.layout.native_ad_item))
    }
}

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The title row's root view must itself be a TextView, or the cast throws.
     */
    fun bind(item: TitleItem) {
        (itemView as TextView).text = item.title
    }

    companion object {
        fun create(parent: ViewGroup) = TitleViewHolder(inflate(parent, R.layout.title_item))
    }
}

/** The row for items no other holder shows. */
class AdPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup) = AdPlaceholderViewHolder(inflate(parent, R.layout.ad_placeholder_item))
    }
}
