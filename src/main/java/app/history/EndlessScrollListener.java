package app.history;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import services.AppServices;

/**
 * Calls onLoadMore when the last visible position comes within loadThreshold of the item count, at
 * most once until the count grows. Example: 40 items, last visible 36: 36 + 5 = 41 > 40 triggers a
 * load.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int loadThreshold = 5;
    // The current offset index of data you have loaded
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private volatile boolean loading = true;
    private GridLayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager =layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // A smaller count resets the baseline; an empty list also blocks loading until items
        // arrive.
        if (totalItemCount < previousTotal) {
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        if (!loading && (lastVisibleItem + loadThreshold) > totalItemCount) {
            loading = true;
            // The offset is the cached connection count, not the adapter count, which includes
            // headers.
            onLoadMore(
                    AppServices
                            .getInstance()
                            .getLastConnectionCacheDbAdapter()
                            .getFullItemsList()
                            .size()
            );

            previousTotal = layoutManager.getItemCount();
        }
    }


    /**
     *  Loads more data starting at the given offset.
     */
    public abstract boolean onLoadMore(int offset);

    public void pauseLoading() {
        loading = false;
    }
}
