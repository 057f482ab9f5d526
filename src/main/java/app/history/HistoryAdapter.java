/*
 * Shows history rows, which are date headers and connections, plus a progress row after the last
 * item while `loadingMore` is set. Selection is a sorted set of positions that callers toggle and
 * read. Binding paints the selected rows, and each connection row forwards its taps and long
 * presses to the `FileActionListener` with a callback that repaints that row.
 */
package app.history;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.UsedHost;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import recycler.ClickCallback;
import recycler.FileActionListener;

/**
 * The history's list: date headers and connections, and a loading row at the end while more is
 * loading. Connections can be selected; taps and long presses go to the listener.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is package-visible, unlike the other types, and 0 is also what `HistoryItem.getType`
     * returns for a header.
     */
    static final int TYPE_HEADER = 0;
    private static final int TYPE_HOST = 1;
    private static final int TYPE_LOADING = 2;
    /**
     * Black at alpha 0x33, which is 51 out of 255, or about 20% opacity, laid over the row.
     */
    private static final int SELECTED_COLOR = Color.argb(0x33, 0, 0, 0);

    /** A row of the list: a date header (type 0) or a connection. */
    public static class HistoryItem {
        /**
         * This is null exactly for a header row, and `getType` relies on that to tell the two
         * kinds apart.
         */
        public final UsedHost host;
        private final String header;

        public HistoryItem(String header) {
            this.header = header;
            this.host = null;
        }

        public HistoryItem(UsedHost host) {
            this.header = null;
            this.host = host;
        }

        public int getType() {
            return host == null ? TYPE_HEADER : TYPE_HOST;
        }
    }

    /**
     * The caller's list is kept as given, not copied, so changes the caller makes show up on the
     * next bind.
     */
    private final List<HistoryItem> items;
    private final FileActionListener listener;
    /**
     * A `TreeSet` keeps the positions sorted, so `getSelectedItems` returns them in ascending
     * order.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    private boolean loadingMore;
    private long animationDuration;

    public HistoryAdapter(List<HistoryItem> items, FileActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /** Whether the loading row shows; the caller tells the list of the change. */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /** The selected positions, in order. */
    public List<Integer> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    /** Selects or deselects a connection; false for a position that holds none. */
    public boolean toggleSelection(int position) {
        // Negative positions, positions past the end, the loading row (position equal to the size)
        // and headers are all rejected without changing the selection.
        if (position < 0 || position >= items.size() || items.get(position).getType() == TYPE_HEADER) {
            return false;
        }
        // `remove` returns false when the position was not selected, so that one call decides
        // between deselecting and selecting.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        return true;
    }

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    public int getSelectedItemCount() {
        return selected.size();
    }

    public void clearSelection() {
        selected.clear();
    }

    @Override
    public int getItemCount() {
        // For example, 10 items while loading gives 11 rows, and the 11th is the progress row at
        // position 10.
        return items.size() + (loadingMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the item count exists only while `loadingMore` is set, so it marks
        // the progress row.
        return position == items.size() ? TYPE_LOADING : items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Headers and connections share one plain `TextView` layout and differ only in how they
        // are bound.
        View view = viewType == TYPE_LOADING ? new ProgressBar(parent.getContext()) : new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.history_item_padding);
        view.setPadding(padding, padding, padding, padding);
        // `ViewHolder` is abstract, so an empty anonymous subclass is enough for it.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LOADING) {
            return;
        }
        HistoryItem item = items.get(position);
        TextView view = (TextView) holder.itemView;
        if (item.getType() == TYPE_HEADER) {
            view.setText(item.header);
            return;
        }
        view.setText(HistoryDialogs.createItemArgs(view.getContext(), item.host).getCharSequence("history_item_title"));
        // The background is set on every bind because a recycled view still carries the previous
        // row's colour.
        view.setBackgroundColor(isSelected(position) ? SELECTED_COLOR : Color.TRANSPARENT);
        // The listener calls this after deciding the new state, so only this row is repainted.
        // `durationMs` is not used.
        ClickCallback callback = (isSelected, durationMs) ->
                view.setBackgroundColor(isSelected ? SELECTED_COLOR : Color.TRANSPARENT);
        // The position is read when the click happens rather than captured at bind time, so it
        // follows the row if items move.
        view.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition(), callback));
        view.setOnLongClickListener(v -> listener.onItemLongPress(holder.getBindingAdapterPosition(), callback));
    }
}
