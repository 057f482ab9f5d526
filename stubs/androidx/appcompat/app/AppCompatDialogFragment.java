// Stand-in for AppCompat's dialog fragment: androidx's DialogFragment.
package androidx.appcompat.app;

import androidx.fragment.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
}
