/*
 * Builds the screen's binding in one step: inflate creates the view tree, and the constructor
 * finds the toolbar, the name and passphrase inputs, the passphrase checkbox row, the generate
 * button and the network error view once. Each lookup goes through SshKeyEditorBinding.find, so an
 * id missing from the layout throws during inflate instead of leaving a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.ToolbarLayoutBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

/** View binding for R.layout.generate_web_authn_key. */
public final class GenerateWebAuthnKeyBinding {
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    @NonNull
    public final TextInputLayout inputNameLayout;

    @NonNull
    public final TextInputEditText inputName;

    @NonNull
    public final TextInputLayout inputPassphraseLayout;

    @NonNull
    public final TextInputEditText inputPassphrase;

    @NonNull
    public final View passphraseVisibilityButton;

    @NonNull
    public final LinearLayout passphraseCheckboxContainer;

    @NonNull
    public final CheckBox passphraseCheckbox;

    @NonNull
    public final TextView passphraseCheckboxTitle;

    @NonNull
    public final ProgressButton generateKeyButton;

    @NonNull
    public final View networkErrorLayout;

    private GenerateWebAuthnKeyBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The toolbar is an included layout: its root is found here and handed to
        // ToolbarLayoutBinding.bind, which resolves the toolbar's own children.
        toolbar = ToolbarLayoutBinding.bind(SshKeyEditorBinding.find(rootView, R.id.toolbar));
        inputNameLayout = SshKeyEditorBinding.find(rootView, R.id.input_name_layout);
        inputName = SshKeyEditorBinding.find(rootView, R.id.input_name);
        inputPassphraseLayout = SshKeyEditorBinding.find(rootView, R.id.input_passphrase_layout);
        inputPassphrase = SshKeyEditorBinding.find(rootView, R.id.input_passphrase);
        passphraseVisibilityButton = SshKeyEditorBinding.find(rootView, R.id.passphrase_visibility_button);
        passphraseCheckboxContainer = SshKeyEditorBinding.find(rootView, R.id.passphrase_checkbox_container);
        passphraseCheckbox = SshKeyEditorBinding.find(rootView, R.id.passphrase_checkbox);
        passphraseCheckboxTitle = SshKeyEditorBinding.find(rootView, R.id.passphrase_checkbox_title);
        generateKeyButton = SshKeyEditorBinding.find(rootView, R.id.generate_key_button);
        networkErrorLayout = SshKeyEditorBinding.find(rootView, R.id.network_error_layout);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenerateWebAuthnKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply the root's layout params,
        // and the returned view stays the root itself rather than parent.
        View root = inflater.inflate(R.layout.generate_web_authn_key, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout, or the cast throws ClassCastException.
        return new GenerateWebAuthnKeyBinding((LinearLayout) root);
    }
}
