/*
 * Wraps an already inflated bottom-panel view: bind casts the given root to LinearLayout, and the
 * constructor looks up the check box and Continue button beneath it once, so callers reach them as
 * fields.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.server.auditor.ssh.client.R;

/**
 * View binding for R.layout.aws_bottom_panel: the "remember" box and the Continue button.
 */
public final class AwsBottomPanelBinding {
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final Button continueButton;

    private AwsBottomPanelBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        checkBox = rootView.findViewById(R.id.check_box);
        continueButton = rootView.findViewById(R.id.continue_button);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AwsBottomPanelBinding bind(@NonNull View rootView) {
        // The view passed in must be a LinearLayout, or this cast throws ClassCastException.
        return new AwsBottomPanelBinding((LinearLayout) rootView);
    }
}
