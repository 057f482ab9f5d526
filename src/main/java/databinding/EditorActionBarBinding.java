/*
 * Wraps an inflated action bar and finds its title, back, more and save views once, when bind
 * builds the binding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.server.auditor.ssh.client.R;

/** View binding for R.layout.editor_action_bar, the action bar included at the top of an editor. */
public final class EditorActionBarBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView actionBarTitle;

    @NonNull
    public final TextView actionBarBackButton;

    @NonNull
    public final TextView actionBarMoreButton;

    @NonNull
    public final Button actionBarSaveButton;

    private EditorActionBarBinding(@NonNull LinearLayout rootView) {
        // Each lookup goes through SshKeyEditorBinding.find, so a view missing from the layout
        // throws at bind time with its resource name instead of leaving a null field.
        this.rootView = rootView;
        actionBarTitle = SshKeyEditorBinding.find(rootView, R.id.action_bar_title);
        actionBarBackButton = SshKeyEditorBinding.find(rootView, R.id.action_bar_back_button);
        actionBarMoreButton = SshKeyEditorBinding.find(rootView, R.id.action_bar_more_button);
        actionBarSaveButton = SshKeyEditorBinding.find(rootView, R.id.action_bar_save_button);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorActionBarBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new EditorActionBarBinding((LinearLayout) rootView);
    }
}
