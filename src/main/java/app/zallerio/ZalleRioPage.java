/*
 * Builds the cool-font menu page: a horizontal "popular" list and a horizontal "my fonts" list.
 * The popular list starts with one action item and is filled later by PopularFontsCallback, which
 * reaches the list through the public popularAdapter field. The my-fonts list is built right away
 * from CoolFontManager: an add item, an optional current font, then saved fonts up to 11 entries,
 * plus a "more" item. popularAdapter is assigned before the request is enqueued, because the
 * callback returns early while it is null.
 */
package app.zallerio;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.golddiamond.R;
import com.bralerix.zallerio.model.ZalleRioActionItem;
import com.bralerix.zallerio.model.ZalleRioItem;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.menu.model.Item;
import com.bralerix.request.RequestManager;

import common.CoolFontManager;

import java.util.ArrayList;
import java.util.List;

import menu.MenuPage;

import theme.ThemeCreator;

public final class ZalleRioPage extends MenuPage {

    public Context context;
    public RecyclerView popularRecycler;
    public RecyclerView myFontRecycler;
    public PopularAdapter popularAdapter;

    @Override
    public final View createView(Context context) {
        this.context = context;
        // The view is inflated with the application context and no parent, while the layout
        // managers below use the passed context.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.cool_font_layout_new, null);
        popularRecycler = view.findViewById(R.id.rvPopular);
        myFontRecycler = view.findViewById(R.id.rvMyZalleRio);

        ThemeCreator themeCreator = ThemeCreator.Holder.INSTANCE;
        // The headers are recoloured only when the current theme is named "Wind", using its
        // "colorSuggested" color with a transparent fallback.
        if ("Wind".equals(themeCreator.currentTheme.name)) {
            TextView popular = view.findViewById(R.id.tvPopular);
            TextView myFont = view.findViewById(R.id.tvMyZalleRio);
            int color = themeCreator.getColor("colorSuggested", Color.TRANSPARENT);
            popular.setTextColor(color);
            myFont.setTextColor(color);
        }

        final ArrayList<Item> items = new ArrayList<>();
        items.add(new ZalleRioActionItem(R.drawable.img_menu_zallerio_action_bg, false, R.drawable.ic_zallerio, "popular"));
        popularAdapter =  new PopularAdapter(items);
        popularRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        popularRecycler.setAdapter(popularAdapter);

        List<Item> myZalleRioItems = new ArrayList<>();
        myZalleRioItems.add(new ZalleRioActionItem(R.drawable.img_menu_zallerio_action_bg, false, R.drawable.ic_kb_menu_add, "nomal"));
        // A font returned here is placed directly after the add item, ahead of the saved fonts.
        ZalleRioResouce toAdd = CoolFontManager.getInstance().getFont("");
        if (toAdd != null) {
            myZalleRioItems.add(new ZalleRioItem(toAdd));
        }
        List<ZalleRioResouce> cacheList = CoolFontManager.getInstance().getSavedFonts();
        for (ZalleRioResouce font : cacheList) {
            // The cap counts the leading items too. With the add item and a current font already
            // present, 12 saved fonts yield 9 additions to reach 11, then a "more" item makes 12.
            if (myZalleRioItems.size() >= 11) {
                break;
            }
            myZalleRioItems.add(new ZalleRioItem(font));
        }
        if (myZalleRioItems.size() >= 11) {
            myZalleRioItems.add(new ZalleRioActionItem(R.drawable.img_menu_zallerio_action_bg, false, R.drawable.ic_kb_menu_more, "nomal"));
        }

        MyFontAdapter myFontAdapter = new MyFontAdapter(myZalleRioItems);
        myFontRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        myFontRecycler.setAdapter(myFontAdapter);

        // This asynchronous request for page "1" fills popularAdapter when it succeeds.
        RequestManager.getInstance().getApi().getCoolFonts("1").enqueue(new PopularFontsCallback(this));
        // A clickable root consumes taps that no child handles, while staying out of focus
        // navigation.
        view.setClickable(true);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        return view;
    }

}
