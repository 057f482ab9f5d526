package form;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;

/**
 * A form screen. While its view lives, the window's menu holds a Done item, disabled while
 * {@link #isDoneButtonDisabled()}; the form calls invalidateOptionsMenu when that may have changed, and Done runs
 * {@link #onDoneClicked()}.
 */
public abstract class BaseFormFragment extends Fragment {

    public abstract boolean isDoneButtonDisabled();

    /** Makes the form tell the menu when the Done item may change. */
    public abstract void setupDoneButtonCondition();

    protected abstract void onDoneClicked();

    /** The form's content in a scroll view, for forms taller than the window. */
    protected View wrapContentView(View content) {
        ScrollView scrollView = new ScrollView(content.getContext());
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDoneButtonCondition();
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menu.add(Menu.NONE, R.id.done, Menu.NONE, R.string.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            @Override
            public void onPrepareMenu(@NonNull Menu menu) {
                menu.findItem(R.id.done).setEnabled(!isDoneButtonDisabled());
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getItemId() != R.id.done) {
                    return false;
                }
                onDoneClicked();
                return true;
            }
        }, getViewLifecycleOwner());
    }
}
