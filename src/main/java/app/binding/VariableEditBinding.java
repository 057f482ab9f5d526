/*
 * Inflates the variable editor and exposes a name field and a value field. Each field comes as its
 * `TextInputLayout` plus the `TextInputEditText` inside it, so callers can reach both the
 * container and the text. `inflate` creates the view and optionally adds it to the parent, and the
 * private constructor looks all four views up once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * View binding for R.layout.variable_edit.
 */
public final class VariableEditBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout variableNameLayout;

    @NonNull
    public final TextInputEditText variableName;

    @NonNull
    public final TextInputLayout variableValueLayout;

    @NonNull
    public final TextInputEditText variableValue;

    /**
     * The lookups search the root's whole subtree, so each edit text is found even though it sits
     * inside its input layout.
     */
    private VariableEditBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        variableNameLayout = rootView.findViewById(R.id.variable_name_layout);
        variableName = rootView.findViewById(R.id.variable_name);
        variableValueLayout = rootView.findViewById(R.id.variable_value_layout);
        variableValue = rootView.findViewById(R.id.variable_value);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VariableEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params here, but the view is attached only by `addView`
        // below, which needs the parent to be non-null when `attachToParent` is true.
        View root = inflater.inflate(R.layout.variable_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new VariableEditBinding((LinearLayout) root);
    }
}
