package app.zallerio;

import com.bralerix.menu.model.Item;

import java.util.List;

/** The "my fonts" list, shown like the popular one. */
public class MyFontAdapter extends PopularAdapter {
    /**
     * Rows and binding are the same as PopularAdapter's, and only the list differs.
     */
    public MyFontAdapter(List<Item> items) {
        super(items);
    }
}
