/*
 * Inflates the credentials layout and holds its views: inflate builds the view tree, and the
 * constructor looks up each input, text layout, button and loading view by id once. It binds the
 * included toolbar and bottom panel through their own bind methods, so both of those children must
 * be LinearLayouts.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * View binding for R.layout.aws_enter_credentials.
 */
public final class AwsEnterCredentialsBinding {
    private final FrameLayout rootView;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    @NonNull
    public final AwsBottomPanelBinding bottomPanel;

    @NonNull
    public final View regionButton;

    @NonNull
    public final TextView regionText;

    @NonNull
    public final EditText accessKeyInput;

    @NonNull
    public final EditText secretTokenInput;

    @NonNull
    public final EditText specificBucketInput;

    /**
     * The TextInputLayouts around the access-key and secret inputs; only these two of the three
     * inputs have a layout bound.
     */
    @NonNull
    public final TextInputLayout accessKeyLayout;

    @NonNull
    public final TextInputLayout secretTokenLayout;

    @NonNull
    public final View loadingLayout;

    private AwsEnterCredentialsBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        toolbar = ToolbarLayoutBinding.bind(rootView.findViewById(R.id.toolbar));
        bottomPanel = AwsBottomPanelBinding.bind(rootView.findViewById(R.id.bottom_panel));
        regionButton = rootView.findViewById(R.id.region_button);
        regionText = rootView.findViewById(R.id.region_text);
        accessKeyInput = rootView.findViewById(R.id.access_key_input);
        secretTokenInput = rootView.findViewById(R.id.secret_token_input);
        specificBucketInput = rootView.findViewById(R.id.specific_bucket_input);
        accessKeyLayout = rootView.findViewById(R.id.access_key_layout);
        secretTokenLayout = rootView.findViewById(R.id.secret_token_layout);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AwsEnterCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the root can be cast and wrapped first; when attaching is
        // asked for, it happens afterwards through addView.
        View root = inflater.inflate(R.layout.aws_enter_credentials, parent, false);
        // When attachToParent is true, parent must be non-null, since the root is added to it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new AwsEnterCredentialsBinding((FrameLayout) root);
    }
}
