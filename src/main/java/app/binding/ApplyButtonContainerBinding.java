/*
 * Wraps an already inflated Apply-button container and looks up its Apply button once, so callers
 * reach it as a field. `VaultsFilterBinding` binds its included container through here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.server.auditor.ssh.client.R;

/**
 * View binding for R.layout.apply_button_container: a sheet's Apply button.
 */
public final class ApplyButtonContainerBinding {
    private final FrameLayout rootView;

    @NonNull
    public final Button apply;

    private ApplyButtonContainerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        apply = rootView.findViewById(R.id.apply);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplyButtonContainerBinding bind(@NonNull View rootView) {
        // The cast throws `ClassCastException` unless the given view is a `FrameLayout`.
        return new ApplyButtonContainerBinding((FrameLayout) rootView);
    }
}
