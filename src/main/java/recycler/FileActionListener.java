package recycler;

import android.graphics.Point;

/** Hears the clicks, long presses and touches on the rows of a file list. */
public interface FileActionListener {
    void onItemClick(int position, ClickCallback callback);

    boolean onItemLongPress(int position, ClickCallback callback);

    boolean onItemPress(int position, Point point, ClickCallback callback);
}
