/*
 * Base for adapters that track selected rows in a list of positions. Subclasses map a row id back
 * to its position.
 */
package app.files.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter that keeps which of its positions are selected. */
public abstract class BaseSelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Integer> selectedPositions = new ArrayList<>();

    protected abstract Integer findPositionById(long id);

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public List<Integer> getSelectedPositions() {
        // Returns a copy, so callers cannot change the selection through the list they get.
        return new ArrayList<>(selectedPositions);
    }

    public void removeSelectedPosition(Integer position) {
        // The parameter is an `Integer`, so `List.remove(Object)` removes by value, not by index.
        // For example, removing position 5 from [2, 5] leaves [2].
        selectedPositions.remove(position);
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }
}
