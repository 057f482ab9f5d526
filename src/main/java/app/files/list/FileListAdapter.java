/*
 * Backs a RecyclerView list of FileItem rows with filtering, selection and a per-row detail
 * toggle. The list passed in is itself the displayed list. saveSnapshot copies it into allItems,
 * filter rebuilds the displayed list from that copy, and restoreItems puts the copy back, so
 * saveSnapshot must run before either. Row ids come from name hashes. The more-info setting is
 * read at construction and kept current by a registered listener that unregisterListener detaches.
 */
package app.files.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.app.AppSettings;

import core.InsensitiveKeyValueRepository;

import app.binding.FileItemBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import recycler.FileActionListener;

import model.FileItem;

import viewholder.FileViewHolder;

public class FileListAdapter extends BaseSelectableAdapter {
    /**
     * Unfiltered copy taken by saveSnapshot; filter and restoreItems only read it.
     */
    private final List<FileItem> allItems = new ArrayList();
    private final FileActionListener actionListener;
    private long animationDuration = 300;
    private boolean firstItemPending = true;
    private List<FileItem> items = new ArrayList();
    private final InsensitiveKeyValueRepository prefs;
    private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    private boolean showMoreInfo;

    public FileListAdapter(Context ctx, List<FileItem> hosts, FileActionListener actionListener) {
        // Keeps the caller's list itself, so filter and restoreItems also clear and refill the
        // list the caller holds.
        this.items = hosts;
        this.prefs = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        this.showMoreInfo = this.prefs.getBoolean("more_info_for_files", true);
        // Held in a field so unregisterListener passes the same instance that was registered.
        this.prefsListener = (preferences, key) -> onPreferenceChanged(preferences, key);
        this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
        this.actionListener = actionListener;
        setHasStableIds(true);
    }

    /**
     * Only updates the flag; rows already bound keep their old detail state until they are bound
     * again.
     */
    private void onPreferenceChanged(SharedPreferences preferences, String key) {
        if (key.equals("more_info_for_files")) {
            this.showMoreInfo = preferences.getBoolean(key, true);
        }
    }

    @Override
    protected Integer findPositionById(long id) {
        // Linear scan over ids from getItemId; returns null, not -1, when no row has the id.
        for (int i = 0; i < this.items.size(); i++) {
            if (getItemId(i) == id) {
                return Integer.valueOf(i);
            }
        }
        return null;
    }

    public void saveSnapshot() {
        this.allItems.clear();
        this.allItems.addAll(this.items);
    }

    public void unregisterListener() {
        this.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
    }

    public void filter(String query) {
        // Case-insensitive substring match on the name, e.g. "Log" keeps "app.log" and "LOGS" but
        // drops "notes.txt"; an empty query keeps every snapshot item, and an empty snapshot
        // empties the list.
        String search = query.toLowerCase(Locale.ENGLISH);
        this.items.clear();
        List<FileItem> found = new ArrayList<>();
        for (FileItem item : this.allItems) {
            if (item.getName().toLowerCase(Locale.ENGLISH).contains(search)) {
                found.add(item);
            }
        }
        this.items.addAll(found);
        notifyDataSetChanged();
    }

    public void restoreItems() {
        this.items.clear();
        this.items.addAll(this.allItems);
        notifyDataSetChanged();
    }

    public FileItem getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Drops selections that point past the shrunken list, e.g. after filtering to 3 rows a
     * selected position 5 is removed while 0 to 2 stay.
     */
    public void removeOutOfRange() {
        if (getSelectedCount() > 0) {
            for (Integer i : getSelectedPositions()) {
                if (i.intValue() >= this.items.size()) {
                    removeSelectedPosition(i);
                }
            }
        }
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setFirstItemAnimated(boolean firstItemAnimated) {
        this.firstItemPending = firstItemAnimated;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        try {
            // Two items with the same name share an id; a position outside the list yields -1
            // instead of throwing.
            return this.items.get(position).getName().hashCode();
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
    }

    public void bindItem(FileViewHolder holder, int position) {
        FileItem item = this.items.get(position);
        holder.bind(item, isSelected(position));
        // Only the first bind of position 0 after construction or after setFirstItemAnimated(true)
        // gets the flag; clearing it means rebinding that row later does not.
        holder.bindDetails(item, this.showMoreInfo, this.firstItemPending && position == 0);
        if (this.firstItemPending && position == 0) {
            this.firstItemPending = false;
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(FileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this.actionListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FileViewHolder) viewHolder, position);
    }
}
