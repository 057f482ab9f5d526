package dialogs

import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Builds the app's alert dialogs on [builder]. */
class AlertDialogHelper(private val builder: MaterialAlertDialogBuilder) {

    /** The builder, for a dialog that the caller fills in. */
    fun builder(): MaterialAlertDialogBuilder = builder
}
