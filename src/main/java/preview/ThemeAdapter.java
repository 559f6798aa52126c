/*
 * Feeds a RecyclerView from LiveData. As an Observer, it swaps in each new row list and redraws
 * every row. Rows are mixed: a TryoutKeyboardTitle supplies its own view type and its time text,
 * and every other row is treated as a Theme and shows its name. Each row is a plain padded text
 * view, and type 0 is centred and grey.
 */
package preview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.keyboard.TryoutKeyboardTitle;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import java.util.ArrayList;
import java.util.List;

/** The try-out list: the time title row and the themes' names; it shows each list it is given. */
public final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Observer<List<Object>> {
    private List<Object> rows = new ArrayList<>();

    @Override
    public void onChanged(List<Object> rows) {
        // The given list is kept by reference, not copied, and a null list would fail in
        // getItemCount.
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // Non-title rows get type 1. Only type 0 is styled as a title, so a title row with any
        // other viewType looks like a theme row.
        return row instanceof TryoutKeyboardTitle ? ((TryoutKeyboardTitle) row).viewType : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new AppCompatTextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(32, 16, 32, 16);
        if (viewType == 0) {
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.GRAY);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        ((TextView) holder.itemView).setText(row instanceof TryoutKeyboardTitle ? ((TryoutKeyboardTitle) row).time : ((Theme) row).name);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
