package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.server.auditor.ssh.client.R;

/** View binding for R.layout.screen_toolbar, a screen's title with its back button. */
public final class ScreenToolbarBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView backButton;

    @NonNull
    public final TextView title;

    private ScreenToolbarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        backButton = SshKeyEditorBinding.find(rootView, R.id.back_button);
        title = SshKeyEditorBinding.find(rootView, R.id.title);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenToolbarBinding bind(@NonNull View rootView) {
        return new ScreenToolbarBinding((LinearLayout) rootView);
    }
}
