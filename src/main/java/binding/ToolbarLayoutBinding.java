/*
 * Wraps an inflated toolbar view: bind casts the given root to LinearLayout, and the constructor
 * looks up the back button, title and action button beneath it once. AwsEnterCredentialsBinding
 * builds one this way from its included toolbar.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.server.auditor.ssh.client.R;

/**
 * View binding for R.layout.toolbar_layout: a screen's toolbar with a back button, a title and an action button.
 */
public final class ToolbarLayoutBinding {
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageButton actionButton;

    private ToolbarLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        title = rootView.findViewById(R.id.title);
        actionButton = rootView.findViewById(R.id.action_button);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the view given is not a LinearLayout.
        return new ToolbarLayoutBinding((LinearLayout) rootView);
    }
}
