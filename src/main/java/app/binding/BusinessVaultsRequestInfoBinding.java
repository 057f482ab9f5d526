/*
 * Gives typed access to the two child views of the fragment_business_vaults_request_info layout, a
 * title text view and a done button, so callers don't look them up by id. inflate builds the view
 * tree and passes its root to bind. bind finds both children and builds the holder only when both
 * are present. If either is missing, bind throws a NullPointerException that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class BusinessVaultsRequestInfoBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView businessVaultsRequestInfoTitle;

    @NonNull
    public final MaterialButton doneButton;

    private BusinessVaultsRequestInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView businessVaultsRequestInfoTitle,
            @NonNull MaterialButton doneButton) {
        this.rootView = rootView;
        this.businessVaultsRequestInfoTitle = businessVaultsRequestInfoTitle;
        this.doneButton = doneButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BusinessVaultsRequestInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent,
        // which is the view bind expects, while parent still supplies layout parameters. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_business_vaults_request_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BusinessVaultsRequestInfoBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup, so the code after the if blocks can
        // report exactly the view that came back null.
        int id;
        id = R.id.business_vaults_request_info_title;
        AppCompatTextView businessVaultsRequestInfoTitle = rootView.findViewById(id);
        if (businessVaultsRequestInfoTitle != null) {
            id = R.id.done_button;
            MaterialButton doneButton = rootView.findViewById(id);
            if (doneButton != null) {
                // This cast throws ClassCastException if the root view handed to bind is not a
                // ConstraintLayout.
                return new BusinessVaultsRequestInfoBinding((ConstraintLayout) rootView,
                        businessVaultsRequestInfoTitle, doneButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
