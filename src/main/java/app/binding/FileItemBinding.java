/*
 * Inflates the file-item row and holds its root together with its label and details text views.
 * Unlike the other bindings, `inflate` looks the two views up itself and passes them to the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;

/**
 * View binding for R.layout.file_item.
 */
public final class FileItemBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView details;

    private FileItemBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull TextView details) {
        this.rootView = rootView;
        this.label = label;
        this.details = details;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while not attaching lets the inflater build layout params from the
        // parent. The row joins the parent only through `addView` below, so the parent must be
        // non-null whenever `attachToParent` is true.
        View root = inflater.inflate(R.layout.file_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root of the layout must be a `LinearLayout`, or this cast throws.
        return new FileItemBinding((LinearLayout) root, root.findViewById(R.id.label), root.findViewById(R.id.details));
    }
}
