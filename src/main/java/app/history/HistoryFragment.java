/*
 * Displays stored connection history in a grid. The list is read through a loader on each resume
 * and after each sync event, then flattened into date headers and host rows that the adapter
 * shares. A long press starts an action mode in which taps toggle selection, and the contextual
 * menu then connects to, adds or deletes the selected hosts. Clear-all and delete actions pass
 * through ConfirmationDispatcher, which supplies a logged-in flag; with sync on and no login, only
 * a snackbar is shown. Sync events arrive over EventBus between onStart and onStop, and a scroll
 * listener asks the sync service for further pages while more remain.
 */
package app.history;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ui.ActionMenuController;
import ui.EmptyStateView;
import ui.GridLayoutController;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.widget.SwipeRefreshStyler;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.snippets.menu.ConfirmationDispatcher;
import app.snippets.menu.DateFormatter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.snippets.menu.SnackbarHelper;
import app.snippets.menu.ThemeColors;

import analytics.Analytics;
import analytics.AnalyticsScreen;

import recycler.ClickCallback;
import recycler.FileActionListener;
import recycler.GridSpacingDecoration;

import screens.SelectableScreen;

import dialogs.AlertDialogHelper;
import services.AppServices;

import timber.log.Timber;

/**
 * Shows the connection history, grouped by the relative date of each connection.
 */
public class HistoryFragment extends Fragment implements SelectableScreen, ActionMode.Callback, FileActionListener, LoaderManager.LoaderCallbacks<List<UsedHost>> {

    /**
     * Carries no data; it is posted after a sync-driven reload so that stopRefreshing can turn off
     * the pull-to-refresh spinner.
     */
    public static class RefreshEvent {

    }

    private RecyclerView recyclerView;
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private HistoryAdapter adapter;
    /**
     * The adapter is given this same list, so every change here must be followed by an adapter
     * notification. Adapter positions index directly into it, and headers take up positions
     * alongside hosts.
     */
    private final List<HistoryAdapter.HistoryItem> items = new ArrayList<>();
    /**
     * Whether its action mode has started decides if a tap opens a connection or toggles a
     * selection, and which menu resource is used.
     */
    private final SelectionHelper selectionHelper = new SelectionHelper();
    private HistoryActionListener actionListener;
    private ActionMenuController contextualMenu;
    private EndlessScrollListener scrollListener;
    private final GridLayoutController layoutManagerController = new GridLayoutController();
    /**
     * Set from the flag of the latest HistorySyncEvent; while false, onLoadMore requests nothing
     * and cancelLoadMore does nothing.
     */
    private boolean hasMorePages = false;
    private final EmptyStateView emptyStateController = new EmptyStateView();
    private final AppSettings appConfig = AppSettings.getInstance();
    private final Analytics analytics = Analytics.getInstance();

    private int getEmptyLayoutRes() {
        return R.layout.history_empty_layout;
    }

    /**
     * The returned string is both the header label and the grouping key, so two hosts share a
     * header only when these strings are equal.
     */
    private String formatRelativeDate(UsedHost host) {
        return DateFormatter.getRelativeTime(
                DateFormatter.parseDate(host.getCreatedAt()).getTime()
        ).toString();
    }

    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::startHistorySync;
    }

    /**
     * Returns the contextual menu while the action mode is running and the plain history menu
     * otherwise.
     */
    private int getMenuRes() {
        return selectionHelper.isActionModeStarted() ? getContextualMenuRes() : R.menu.history_menu;
    }

    @SuppressWarnings("WeakerAccess")
    public int getContextualMenuRes() {
        return R.menu.history_contextual_menu;
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        int mBottomMargin = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int mRightMargin = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        recyclerView.addItemDecoration(new GridSpacingDecoration(mBottomMargin, mRightMargin));
        // The adapter receives the fragment as its click listener, so item taps and presses come
        // back to onItemClick and onItemPress.
        adapter = new HistoryAdapter(items, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void setupContextualMenu() {
        // Without an activity no menu is created, and contextualMenu stays unset.
        if (getActivity() == null) {
            return;
        }
        contextualMenu = new ActionMenuController();
        contextualMenu.attach(requireActivity());
        contextualMenu.setMenuRes(getMenuRes());

        MenuItem item = contextualMenu.findMenuItem(R.id.clear_all_connections);
        if (item != null) {
            // Headers count toward the size, so any loaded history makes clear-all visible.
            item.setVisible(items.size() > 0);
        }
        contextualMenu.setOnMenuItemClickListener((menuItem) -> onMenuItemClick(menuItem));
        // The menu is shown only while the fragment is resumed, is always enabled, and counts as
        // empty when it has no visible items.
        contextualMenu.setIsVisibleProvider(this::isResumed);
        contextualMenu.setIsEnabledProvider(() -> alwaysTrue());
        contextualMenu.setIsMenuEmptyProvider(this::hasNoVisibleMenuItems);
    }

    /**
     * The listener is created once and then reused until onStop clears it. It needs the layout
     * manager from layoutManagerController, which is why it is attached from onLayoutManagerReady
     * and from onStart.
     */
    private void attachLoadMoreListener() {
        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener (layoutManagerController.getLayoutManager()) {
                @Override
                public boolean onLoadMore(int offset) {
                    // With no pages left this returns without a request. The base listener has
                    // already marked itself loading, so it stays quiet until the item count grows
                    // or cancelLoadMore pauses it.
                    if (!hasMorePages) {
                        Timber.d("not has next");
                        return true;
                    }
                    Timber.d("onLoadMore with offset %d", offset);
                    // Requests history from the given offset and shows the loading footer. The
                    // notification is posted because RecyclerView rejects adapter changes made
                    // from inside a scroll callback.
                    AppServices.getInstance().getSyncServiceHelper()
                            .startHistorySync(null, offset);
                    adapter.setLoadingMore(true);
                    recyclerView.post(this::refreshAdapter);
                    return true;
                }

                private void refreshAdapter() {
                    adapter.notifyDataSetChanged();
                }
            };
        }
        recyclerView.addOnScrollListener(scrollListener);
    }


    /**
     * Pausing clears the listener's loading flag, so a later scroll near the end can request the
     * next page.
     */
    private void cancelLoadMore() {
        if (hasMorePages && scrollListener != null) {
            scrollListener
                    .pauseLoading();
        }
    }

    /**
     * Called by ConfirmationDispatcher with the login state. Pull-to-refresh is enabled and a full
     * sync is started only when sync is on and the user is logged in. It returns null because the
     * callback is typed to return Unit.
     */
    private Unit updateSyncEnabled(Boolean isLoggedIn) {
        if (AppSettings.getInstance().isSyncEnabled() && isLoggedIn) {
            swipeRefreshLayout.setEnabled(true);
            startHistorySync();
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        return null;
    }

    /**
     * Passes null for both arguments, whereas onLoadMore passes an offset for a single page.
     */
    private void startHistorySync() {
        AppServices.getInstance().getSyncServiceHelper()
                .startHistorySync(null, null);
    }

    /**
     * initLoader with id 0 reuses the existing loader if there is one, and forceLoad makes it
     * query again; the sync state is then refreshed.
     */
    private void reloadHistory() {
        this.getLoaderManager().initLoader(0, null, this).forceLoad();
        ConfirmationDispatcher.dispatch(this::updateSyncEnabled);
    }

    /**
     * Does nothing once the view is gone. Otherwise its action reopens the clear-all confirmation
     * through confirmClearAll.
     */
    private void showUndoSnackbar() {
        View parentView = getView();

        if (parentView == null) {
            return;
        }

        SnackbarHelper.Companion
                .make(requireContext(), parentView, R.string.history_snackbar_message, Snackbar.LENGTH_LONG)
                .setAction(R.string.history_snackbar_action, view -> onUndoClick(view))
                .show();

    }

    private void onUndoClick(View view) {
        confirmClearAll();
    }

    private void confirmClearAll() {
        ConfirmationDispatcher.dispatch(this::showDeleteConfirmation);
    }

    /**
     * When sync is on but the user is logged out, only the snackbar is shown. In every other case
     * the clear-history dialog is opened.
     */
    private Unit showDeleteConfirmation(Boolean isLoggedIn) {
        if (AppSettings.getInstance().isSyncEnabled() && !isLoggedIn) {
            showUndoSnackbar();
            return null;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(builder);

        DialogInterface.OnClickListener onClickListener = this::onDeleteDialogClick;
        alertDialogHelper.buildClearHistoryDialog()
                .setPositiveButton(R.string.ok, onClickListener)
                .setNegativeButton(R.string.cancel, onClickListener)
                .create().show();
        return null;
    }

    private void onDeleteDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Without sync, rows are removed locally at once. With sync, removal waits for the
            // login check in deleteAllHistory, which also clears the server copy.
            if (!AppSettings.getInstance().isSyncEnabled()) {
                AppServices.getInstance().getHistoryDbAdapter().deleteAllItems();
            } else {
                ConfirmationDispatcher.dispatch(this::deleteAllHistory);
            }
            // Posted on both paths. Its syncing flag is false, so the visible fragment reloads and
            // sets hasMorePages to false.
            EventBus.getDefault().post(new HistorySyncEvent());
        }

        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * When logged in, this deletes local rows, asks the sync service to delete the server history,
     * and reloads. When logged out, it offers the snackbar instead.
     */
    private Unit deleteAllHistory(Boolean isLoggedIn) {
        if (isLoggedIn) {
            AppServices.getInstance().getHistoryDbAdapter().deleteAllItems();
            AppServices.getInstance().getSyncServiceHelper().deleteAllHistory();
            reloadHistory();
        } else {
            showUndoSnackbar();
        }
        return null;
    }

    /**
     * Inserts a header whenever the relative date changes from the previous host. For example, A
     * (Today), B (Today), C (Yesterday) becomes [Today, A, B, Yesterday, C]. A date that reappears
     * after a different one gets a second header, so the input order decides the grouping.
     */
    public void populateHistory(Loader<List<UsedHost>> loader, List<UsedHost> data) {
        // Hides the loading footer and pauses the scroll listener before rebuilding, so the next
        // page can be requested after this load.
        adapter.setLoadingMore(false);
        cancelLoadMore();
        items.clear();
        String date = null;
        for (UsedHost host : data) {
            if (date == null) {
                date = formatRelativeDate(host);
                items.add(new HistoryAdapter.HistoryItem(date));
            } else {
                String newDate = formatRelativeDate(host);
                if (!date.equals(newDate)) {
                    date = newDate;
                    items.add(new HistoryAdapter.HistoryItem(date));
                }
            }
            items.add(new HistoryAdapter.HistoryItem(host));
        }
        adapter.notifyDataSetChanged();

        updateEmptyState();

        MenuItem item = contextualMenu.findMenuItem(R.id.clear_all_connections);
        if (item != null) {
            item.setVisible(items.size() > 0);
        }
        // Stores the number of hosts, not the number of list items, since headers are excluded
        // from data.
        AppSettings.getInstance().setHistoryCount(data.size());
        contextualMenu.invalidate();
    }

    /**
     * The empty view is shown only when there are no items and no refresh is in progress, so a
     * pull-to-refresh on an empty list does not flash it.
     */
    public void updateEmptyState() {
        emptyStateController.setVisible(
                (items == null || items.size() == 0) && !swipeRefreshLayout.isRefreshing(),
                null
        );
    }

    /**
     * Maps adapter positions to host ids and skips any position at or beyond the current list
     * size. For example, positions [1, 7] over 5 items yield only the id at position 1. The
     * deletion itself waits for the login check.
     */
    public void confirmDeleteSelected() {
        List<Integer> selectedPositions = adapter.getSelectedItems();
        List<Long> selectedIds = new ArrayList<>();
        if (selectedPositions != null) {
            int size = items.size();
            for (Integer selectedPos : selectedPositions) {
                if (selectedPos < size) {
                    selectedIds.add(items.get(selectedPos).host.getId());
                }
            }
        }
        long[] ids = new long[selectedIds.size()];
        for (int i = 0; i < selectedIds.size(); i++) {
            ids[i] = selectedIds.get(i);
        }
        ConfirmationDispatcher.dispatch((isLoggedIn) -> deleteSelectedItems(ids, isLoggedIn));
    }

    /**
     * Deletion goes through the action listener with true as its second argument. The stored count
     * is then refreshed from the adapter's list of items not marked deleted.
     */
    private Unit deleteSelectedItems(long[] ids, Boolean isLoggedIn) {
        if (AppSettings.getInstance().isSyncEnabled() && !isLoggedIn) {
            showUndoSnackbar();
            return null;
        }

        actionListener.deleteItems(ids, true);
        AppSettings.getInstance().setHistoryCount(AppServices.getInstance().getHistoryDbAdapter().getItemListWhichNotDeleted().size());
        return null;
    }

    /**
     * The emitted value is ignored; any change to the observed history reloads the list.
     */
    private void reloadAfterDelete(Boolean shouldReload) {
        reloadHistory();
    }

    @Override
    public void onItemClick(int position, ClickCallback callback) {
        // Outside selection mode a tap opens the host unless the item is a header. Inside it, a
        // tap toggles the item: the action mode ends when no items remain selected, and is
        // otherwise invalidated so its title and menu update.
        if (!selectionHelper.isActionModeStarted()) {
            HistoryAdapter.HistoryItem item = items.get(position);
            if (actionListener != null && item.getType() != HistoryAdapter.TYPE_HEADER) {
                actionListener.onConnectionClick(item.host, item.host.getId());
            }
        } else {
            adapter.setAnimationDuration(300L);
            if (adapter.toggleSelection(position)) {
                callback.animateSelection(
                        adapter.isSelected(position),
                        adapter.getAnimationDuration()
                );
                if (adapter.getSelectedItemCount() == 0) {
                    selectionHelper.getActionMode().finish();
                } else {
                    selectionHelper.getActionMode().invalidate();
                }
            }
        }
    }

    @Override
    public boolean onItemLongPress(int position, ClickCallback callback) {
        return onItemPress(position, null, callback);
    }

    /**
     * If the action mode is already running this acts as a tap. Otherwise the first successful
     * toggle animates the item and starts the action mode.
     */
    @Override
    public boolean onItemPress(int pos, Point point, ClickCallback callback) {
        adapter.setAnimationDuration(300L);
        if (selectionHelper.isActionModeStarted()) {
            onItemClick(pos, callback);
        } else if (adapter.toggleSelection(pos)) {
            callback.animateSelection(
                    adapter.isSelected(pos),
                    adapter.getAnimationDuration()
            );

            selectionHelper.startActionMode((AppCompatActivity) requireActivity(), this);
        }
        return true;
    }

    /**
     * While the action mode runs, menu clicks go to the action handler; otherwise only clear-all
     * is handled here.
     */
    protected boolean onMenuItemClick(MenuItem item) {
        if (selectionHelper.isActionModeStarted()) {
            return onActionItemClicked(selectionHelper.getActionMode(), item);
        }

        if (item.getItemId() == R.id.clear_all_connections) {
            confirmClearAll();
            return true;
        }

        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.history_title;
    }


    /**
     * Items are cleared without notifying the adapter.
     */
    @Override
    public void onLoaderReset(Loader<List<UsedHost>> loader) {
        items.clear();
    }

    @Override
    public Loader<List<UsedHost>> onCreateLoader(int id, Bundle args) {
        return new HistoryCursorLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<UsedHost>> loader, List<UsedHost> data) {
        populateHistory(loader, data);
    }

    public void setActionListener(HistoryActionListener listener) {
        actionListener = listener;
    }

    /**
     * Delete uses every selected position. Connect and add-to-hosts use only the first selected
     * host. A handled action ends the action mode, and an unknown item returns false and leaves
     * the mode open.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<Integer> selectedPositionsList = adapter.getSelectedItems();

        // With nothing selected, the list scrolls back to the top and no action runs.
        if (selectedPositionsList.size() == 0) {
            // deselected last item
            recyclerView.scrollToPosition(0);
            return false;
        }

        UsedHost connectionToHandle = items.get(selectedPositionsList.get(0)).host;

        switch (item.getItemId()) {
            case R.id.delete:
                confirmDeleteSelected();
                break;
            case R.id.connect:
                actionListener.connect(connectionToHandle);
                break;
            case R.id.add_to_host:
                Analytics.getInstance().reportAddToHosts(AnalyticsScreen.AddHostSource.HISTORY);
                actionListener.addToHosts(connectionToHandle);
                break;
            default:
                return false;
        }
        mode.finish();
        return true;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Analytics.getInstance().reportMultiSelect(AnalyticsScreen.SelectionSource.HISTORY);
        // The helper marks the action mode as started before getMenuRes is read, so the contextual
        // menu resource is chosen.
        selectionHelper.onActionModeCreated(mode, menu, 0);
        this.contextualMenu.setMenuRes(getMenuRes());
        requireActivity().getWindow().setStatusBarColor(ThemeColors.resolveColor(requireContext(), R.attr.background_foreground));

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. The recycler view and the items must exist before the menu reads the
        // list size. The layout manager controller is attached last because its callback attaches
        // the scroll listener to recyclerView.
        View view = inflater.inflate(R.layout.grid_view_layout, container, false);

        FrameLayout rootLayout = view.findViewById(R.id.content_frame);

        ViewGroup fragmentView = (ViewGroup)inflater.inflate(R.layout.history_swipable_recycler_fragment, rootLayout);


        // setup empty view
        ViewGroup emptyLayout = fragmentView.findViewById(R.id.empty_view_container);
        if (getEmptyLayoutRes() != 0 && emptyLayout != null) {
            View emptyViewContent = inflater.inflate(getEmptyLayoutRes(), emptyLayout);
            emptyStateController.setView(emptyViewContent);
            emptyStateController.setHintText(R.string.empty_hint_history);
        }

        // create the data adapter bound to the list
        setupRecyclerView(view);
        setupContextualMenu();

        // set up pull-to-refresh
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshStyler.style(swipeRefreshLayout);
        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());
        layoutManagerController.setOnLayoutManagerCreatedListener(this::onLayoutManagerReady);
        layoutManagerController.attach(getActivity(), recyclerView);
        // Tied to the view's lifecycle, so the observation ends with the view.
        AppSettings.getInstance().getHistoryChanges().observe(getViewLifecycleOwner(), this::reloadAfterDelete);
        return view;
    }

    private void onLayoutManagerReady(GridLayoutManager layoutManager) {
        attachLoadMoreListener();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Ends the started state first so getMenuRes returns the plain menu; any leftover
        // selection is then cleared and redrawn.
        selectionHelper.onActionModeDestroyed();

        if (adapter.getSelectedItemCount() > 0) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }

        this.contextualMenu.setMenuRes(getMenuRes());
        MenuItem clearAll = contextualMenu.findMenuItem(R.id.clear_all_connections);
        if (clearAll != null) {
            clearAll.setVisible(items.size() > 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the layout manager controller before the view is torn down.
        layoutManagerController.detach();
        super.onDestroyView();
    }

    /**
     * EventBus delivers on the posting thread by default, so the work is posted to the view's
     * message queue; nothing is done before the view exists.
     */
    @Subscribe
    public void onHistoryUpdated(final HistorySyncEvent event) {
        if (recyclerView != null) {
            recyclerView.post(() -> handleHistoryUpdate(event));
        }
    }

    private static Boolean alwaysTrue() {
        return true;
    }

    /**
     * The argument is ignored; a menu that is missing counts as empty.
     */
    private Boolean hasNoVisibleMenuItems(Boolean validationResult) {
        Menu menu = contextualMenu.getMenu();
        return menu == null || !menu.hasVisibleItems();
    }

    /**
     * Runs only while the fragment is visible. The event's flag becomes hasMorePages, the list is
     * reloaded, and RefreshEvent stops the spinner.
     */
    private void handleHistoryUpdate(HistorySyncEvent event) {
        if (isVisible()) {
            hasMorePages = event.isSyncing();
            getLoaderManager().initLoader(0, null, this).forceLoad();
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The title shows the selection count, and the individual-action group is shown only when
        // exactly one item is selected.
        Menu contextualMenu = this.contextualMenu.getMenu();
        if (contextualMenu != null) {
            List<Integer> positions = adapter.getSelectedItems();
            mode.setTitle(getString(R.string.d_selected, positions.size()));
            contextualMenu.setGroupVisible(R.id.menu_group_individual, positions.size() == 1);
            contextualMenu.setGroupVisible(R.id.menu_group_individual, positions.size() == 1);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also covers events missed while EventBus was
        // unregistered.
        reloadHistory();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // onStop dropped the load-more listener; a view kept over the stop gets a new one (a new
        // view has made its own already, in onCreateView).
        if (scrollListener == null) {
            attachLoadMoreListener();
        }
    }

    @Override
    public void onStop() {
        // Every scroll listener is removed and the field is cleared so that onStart builds a fresh
        // one; unregistering means sync events sent while stopped are not received.
        recyclerView.clearOnScrollListeners();
        scrollListener = null;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void stopRefreshing(HistoryFragment.RefreshEvent event) {
        // The layout is null until onCreateView has run.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
