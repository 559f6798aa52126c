/*
 * Handles the response to the popular cool-font request that ZalleRioPage starts. On success, it
 * drops fonts whose preview matches a saved font, then appends the rest to the page's popular
 * adapter until the list holds 11 entries. It adds a trailing "more" action item once that cap is
 * reached, and refreshes the adapter. On error, it shows a network error toast.
 */
package app.zallerio;

import android.text.TextUtils;

import com.ikeyboard.theme.golddiamond.R;
import com.bralerix.zallerio.model.ZalleRioActionItem;
import com.bralerix.zallerio.model.ZalleRioEntity;
import com.bralerix.zallerio.model.ZalleRioItem;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.menu.model.Item;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import common.CoolFontManager;

import java.util.List;
import java.util.ListIterator;

import retrofit2.Response;

import util.ToastUtils;

public final class PopularFontsCallback extends RequestManager.Callback {

    public final ZalleRioPage owner;

    public PopularFontsCallback(ZalleRioPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Response response, Object body) {
        // The body must be a ResultData whose data field, when set, is a ZalleRioEntity; otherwise
        // the casts throw.
        ResultData result = (ResultData) body;
        ZalleRioEntity data = (ZalleRioEntity) result.data;
        if (data != null) {
            ZalleRioPage page = owner;
            List<ZalleRioResouce> fonts = data.getList();
            // If the adapter has not been created or there are no fonts, nothing changes.
            if (page.popularAdapter == null || fonts == null || fonts.isEmpty()) {
                return ;
            }
            List<Item> zalleRioItems = page.popularAdapter.items;
            List<ZalleRioResouce> cacheList = CoolFontManager.getInstance().getSavedFonts();
            // Skip fonts that are already in the saved list.
            ListIterator<ZalleRioResouce> iterator = fonts.listIterator();
            while (iterator.hasNext()){
                ZalleRioResouce zalleRioResouce = iterator.next();
                // Fonts with an empty preview are never filtered out.
                if (!TextUtils.isEmpty(zalleRioResouce.mPreview)) {
                    for (ZalleRioResouce fontResouce : cacheList) {
                        if (zalleRioResouce.mPreview.equals(fontResouce.mPreview)) {
                            // Break after the first match: a preview saved twice is removed once.
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            for (ZalleRioResouce zalleRioRes : fonts) {
                // The count includes items already in the list. The page starts with one action
                // item, so at most 10 fonts are added. For example, with 1 item and 15 fonts left,
                // items 2 to 11 are added.
                if (zalleRioItems.size() >= 11) {
                    break;
                }
                zalleRioItems.add(new ZalleRioItem(zalleRioRes));
            }
            // The "more" item is added only when the cap was hit, which gives 12 entries. Fewer
            // fonts leave no "more" item.
            if (zalleRioItems.size() >= 11) {
                zalleRioItems.add(new ZalleRioActionItem(R.drawable.img_menu_zallerio_action_bg, false, R.drawable.ic_kb_menu_more, "popular"));
            }
            // The list is changed in place, so the adapter must be told to rebind everything.
            page.popularAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError() {
        ToastUtils.showToast(R.string.connection_error_network);
    }

}
