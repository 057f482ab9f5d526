package app.history;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

/** Keeps the action mode of a list's selection while it lasts. */
public class SelectionHelper {

    private ActionMode actionMode;

    public boolean isActionModeStarted() {
        return actionMode != null;
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    public void startActionMode(AppCompatActivity activity, ActionMode.Callback callback) {
        activity.startSupportActionMode(callback);
    }

    /** Called by the callback when the mode is created; a menu resource other than 0 is inflated into its menu. */
    public void onActionModeCreated(ActionMode mode, Menu menu, int menuRes) {
        actionMode = mode;
        if (menuRes != 0) {
            mode.getMenuInflater().inflate(menuRes, menu);
        }
    }

    public void onActionModeDestroyed() {
        actionMode = null;
    }
}
