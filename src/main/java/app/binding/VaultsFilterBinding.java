/*
 * Inflates the vaults filter sheet, which holds a recycler view of vaults and an included
 * Apply-button container. The container is wrapped in its own `ApplyButtonContainerBinding`, so
 * callers reach the Apply button through `applyBtnContainer.apply`.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

/**
 * View binding for R.layout.vaults_filter.
 */
public final class VaultsFilterBinding {
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView vaultsRecyclerView;

    @NonNull
    public final ApplyButtonContainerBinding applyBtnContainer;

    private VaultsFilterBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        vaultsRecyclerView = rootView.findViewById(R.id.vaults_recycler_view);
        // The included container view is handed to `ApplyButtonContainerBinding.bind`, which casts
        // it, so the view with this id must be a `FrameLayout`.
        applyBtnContainer = ApplyButtonContainerBinding.bind(rootView.findViewById(R.id.apply_btn_container));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VaultsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is attached only through `addView` below, so `parent` must be non-null when
        // `attachToParent` is true.
        View root = inflater.inflate(R.layout.vaults_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new VaultsFilterBinding((LinearLayout) root);
    }
}
