/*
 * Inflates the snippet package editor and finds its header, name input and vault selector row
 * once, in the constructor, so the editor reads these fields instead of searching the tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

/**
 * View binding for R.layout.snippet_package_editor_screen.
 */
public final class SnippetPackageEditorScreenBinding {
    private final LinearLayout rootView;

    @NonNull
    public final AuthenticationEditorHeaderBinding authenticationEditorHeader;

    @NonNull
    public final TextInputLayout snippetNameLayout;

    @NonNull
    public final TextInputEditText nameEditText;

    @NonNull
    public final VaultSelectorView vaultSelector;

    private SnippetPackageEditorScreenBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The header is an included layout; its root goes to
        // AuthenticationEditorHeaderBinding.bind, which needs it to be a LinearLayout.
        authenticationEditorHeader = AuthenticationEditorHeaderBinding.bind(rootView.findViewById(R.id.authentication_editor_header));
        snippetNameLayout = rootView.findViewById(R.id.snippet_name_layout);
        nameEditText = rootView.findViewById(R.id.name_edit_text);
        vaultSelector = rootView.findViewById(R.id.vault_selector);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SnippetPackageEditorScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and adding the root by hand keeps parent's layout params on the root
        // while the binding gets the root, not parent; parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.snippet_package_editor_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SnippetPackageEditorScreenBinding((LinearLayout) root);
    }
}
