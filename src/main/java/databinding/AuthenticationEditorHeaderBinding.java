/*
 * Wraps an inflated header view and finds its cancel, title and save views once, when bind builds
 * the binding, so callers read the fields instead of searching the view tree again.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.server.auditor.ssh.client.R;

/**
 * View binding for R.layout.authentication_editor_header: an editor's header with cancel, title and save.
 */
public final class AuthenticationEditorHeaderBinding {
    private final LinearLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button saveButton;

    private AuthenticationEditorHeaderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        cancelButton = rootView.findViewById(R.id.cancel_button);
        title = rootView.findViewById(R.id.title);
        saveButton = rootView.findViewById(R.id.save_button);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthenticationEditorHeaderBinding bind(@NonNull View rootView) {
        // The cast requires the header's root view to be a LinearLayout; any other root throws
        // ClassCastException here.
        return new AuthenticationEditorHeaderBinding((LinearLayout) rootView);
    }
}
