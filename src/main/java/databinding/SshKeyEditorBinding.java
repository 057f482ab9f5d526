/*
 * Turns the SSH key editor layout into typed fields: inflate or bind wraps the root, the
 * constructor finds every child once through find and binds the included action bar, and then
 * placeRows rewrites the constraints of four ConstraintLayout panels. All lookups must come before
 * placeRows, which reads the panel fields. find is package-visible and serves the other bindings
 * in this package too, so a change to its check or message reaches them as well.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

/**
 * View binding for R.layout.ssh_key_editor. The library's layout attributes are not read in this build, so the
 * rows of its ConstraintLayouts are placed here: each child below the one before it, a child tagged "end" at the
 * top end.
 */
public final class SshKeyEditorBinding {
    private final LinearLayout rootView;

    @NonNull
    public final EditorActionBarBinding actionBar;

    @NonNull
    public final LinearLayout editorContainer;

    @NonNull
    public final LinearLayout sshKeyPanel;

    @NonNull
    public final TextView keyTypeText;

    @NonNull
    public final TextInputLayout titleInputLayout;

    @NonNull
    public final TextInputEditText editForTitleOfPublicKey;

    @NonNull
    public final LinearLayout passphraseLayout;

    @NonNull
    public final TextInputLayout passphraseInputLayout;

    @NonNull
    public final TextInputEditText editForPassphrase;

    @NonNull
    public final ProgressButton validatePassphraseButton;

    @NonNull
    public final LinearLayout passphraseReadonlyLayout;

    @NonNull
    public final TextView passphraseReadonlyValue;

    @NonNull
    public final TextView passphraseReadonlyOptions;

    @NonNull
    public final ConstraintLayout publicKeyLayout;

    @NonNull
    public final TextView publicKeyMaterial;

    @NonNull
    public final TextView sshPublicKeyValue;

    @NonNull
    public final TextView publicKeyOptions;

    @NonNull
    public final Button exportPublicKeyButton;

    @NonNull
    public final ConstraintLayout privateKeyItemLayout;

    @NonNull
    public final TextView privateKeyMaterial;

    @NonNull
    public final View privateKeyMaterialDivider;

    @NonNull
    public final TextView privateKeyOptions;

    @NonNull
    public final TextView privateKeyItemTime;

    @NonNull
    public final Button addPrivateKeyButton;

    @NonNull
    public final ConstraintLayout sshCertificatePanel;

    @NonNull
    public final TextView certificateMaterial;

    @NonNull
    public final View certificateMaterialDivider;

    @NonNull
    public final View certificateIcon;

    @NonNull
    public final TextView certificateTitle;

    @NonNull
    public final TextView certificateSubtitle;

    @NonNull
    public final TextView certificateOptions;

    @NonNull
    public final TextView certificateUpgradeIcon;

    @NonNull
    public final Button addCertificateButton;

    @NonNull
    public final TextView addCertificateUpgradeIcon;

    @NonNull
    public final ConstraintLayout attachedToPanel;

    @NonNull
    public final RecyclerView attachedList;

    @NonNull
    public final TextView attachedExpandIcon;

    @NonNull
    public final VaultSelectorView vaultSelector;

    private SshKeyEditorBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The action bar is an included layout: its root is found here and passed to
        // EditorActionBarBinding.bind, which finds the bar's own title and buttons through find as
        // well.
        actionBar = EditorActionBarBinding.bind(find(rootView, R.id.action_bar));
        editorContainer = find(rootView, R.id.editor_container);
        sshKeyPanel = find(rootView, R.id.ssh_key_panel);
        keyTypeText = find(rootView, R.id.key_type_text);
        titleInputLayout = find(rootView, R.id.title_input_layout);
        editForTitleOfPublicKey = find(rootView, R.id.edit_for_title_of_public_key);
        passphraseLayout = find(rootView, R.id.passphrase_layout);
        passphraseInputLayout = find(rootView, R.id.passphrase_input_layout);
        editForPassphrase = find(rootView, R.id.edit_for_passphrase);
        validatePassphraseButton = find(rootView, R.id.validate_passphrase_button);
        passphraseReadonlyLayout = find(rootView, R.id.passphrase_readonly_layout);
        passphraseReadonlyValue = find(rootView, R.id.passphrase_readonly_value);
        passphraseReadonlyOptions = find(rootView, R.id.passphrase_readonly_options);
        publicKeyLayout = find(rootView, R.id.public_key_layout);
        publicKeyMaterial = find(rootView, R.id.public_key_material);
        sshPublicKeyValue = find(rootView, R.id.ssh_public_key_value);
        publicKeyOptions = find(rootView, R.id.public_key_options);
        exportPublicKeyButton = find(rootView, R.id.export_public_key_button);
        privateKeyItemLayout = find(rootView, R.id.private_key_item_layout);
        privateKeyMaterial = find(rootView, R.id.private_key_material);
        privateKeyMaterialDivider = find(rootView, R.id.private_key_material_divider);
        privateKeyOptions = find(rootView, R.id.private_key_options);
        privateKeyItemTime = find(rootView, R.id.private_key_item_time);
        addPrivateKeyButton = find(rootView, R.id.add_private_key_button);
        sshCertificatePanel = find(rootView, R.id.ssh_certificate_panel);
        certificateMaterial = find(rootView, R.id.certificate_material);
        certificateMaterialDivider = find(rootView, R.id.certificate_material_divider);
        certificateIcon = find(rootView, R.id.certificate_icon);
        certificateTitle = find(rootView, R.id.certificate_title);
        certificateSubtitle = find(rootView, R.id.certificate_subtitle);
        certificateOptions = find(rootView, R.id.certificate_options);
        certificateUpgradeIcon = find(rootView, R.id.certificate_upgrade_icon);
        addCertificateButton = find(rootView, R.id.add_certificate_button);
        addCertificateUpgradeIcon = find(rootView, R.id.add_certificate_upgrade_icon);
        attachedToPanel = find(rootView, R.id.attached_to_panel);
        attachedList = find(rootView, R.id.attached_list);
        attachedExpandIcon = find(rootView, R.id.attached_expand_icon);
        vaultSelector = find(rootView, R.id.vault_selector);
        // Only these four panels are rearranged; other views keep the layout they were inflated
        // with. Each panel is placed on its own, so a child's chain never refers to a view in
        // another panel.
        for (ConstraintLayout layout : new ConstraintLayout[]{publicKeyLayout, privateKeyItemLayout, sshCertificatePanel,
                attachedToPanel}) {
            placeRows(layout);
        }
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SshKeyEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params; the root is
        // added by hand so bind receives the root itself, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.ssh_key_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SshKeyEditorBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new SshKeyEditorBinding((LinearLayout) rootView);
    }

    /**
     * The generic return type lets each caller assign to its field's type without a cast; the
     * conversion is unchecked, so a view of another class fails with ClassCastException at the
     * caller's assignment, not inside this method.
     */
    static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/entry name, so the
            // message names the view the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    /**
     * Chains the children top to bottom in child order. Example with children A, B tagged end, and
     * C: A is pinned to the parent's top and start and becomes previous; B is pinned to the top
     * end corner and leaves previous at A; C goes below A at the start. So a child tagged end
     * never becomes the view the next row hangs from.
     */
    private static void placeRows(ConstraintLayout layout) {
        // PARENT_ID here means no row has been placed yet; previous changes only on untagged
        // children.
        int previous = ConstraintLayout.LayoutParams.PARENT_ID;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) child.getLayoutParams();
            // Calling equals on the literal keeps a child with no tag from throwing; such a child
            // is treated as a row.
            if ("end".equals(child.getTag())) {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                // The first row hangs from the parent's top edge, while every later row hangs from
                // the previous row's bottom edge.
                if (previous == ConstraintLayout.LayoutParams.PARENT_ID) {
                    params.topToTop = previous;
                } else {
                    params.topToBottom = previous;
                }
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                // The child's id is what the next row points its top at, so each untagged child
                // needs an id.
                previous = child.getId();
            }
            // Setting the params back makes the view request a new layout, so the changed
            // constraints take effect.
            child.setLayoutParams(params);
        }
    }
}
