package recycler;

/** Lets a list's listener show an item's selection on its row. */
public interface ClickCallback {
    void animateSelection(boolean selected, long durationMs);
}
