// Stand-in for AppCompat's activity: androidx's FragmentActivity, its action modes the framework's.
package androidx.appcompat.app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    /** Starts an action mode on the framework's; null when the window starts none. */
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        // Unlike AppCompat, which builds its action mode through its own delegate, this stub
        // starts the framework's action mode and wraps it, forwarding only title, invalidate,
        // finish and menu inflater.
        FrameworkActionMode mode = new FrameworkActionMode();
        mode.mode = startActionMode(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode framework, Menu menu) {
                mode.mode = framework;
                return callback.onCreateActionMode(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode framework, Menu menu) {
                return callback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode framework, MenuItem item) {
                return callback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode framework) {
                callback.onDestroyActionMode(mode);
            }
        });
        return mode.mode == null ? null : mode;
    }

    private static class FrameworkActionMode extends ActionMode {
        android.view.ActionMode mode;

        @Override
        public void setTitle(CharSequence title) {
            mode.setTitle(title);
        }

        @Override
        public void invalidate() {
            mode.invalidate();
        }

        @Override
        public void finish() {
            mode.finish();
        }

        @Override
        public MenuInflater getMenuInflater() {
            return mode.getMenuInflater();
        }
    }
}
