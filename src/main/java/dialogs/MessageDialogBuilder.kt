package dialogs

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Builds a dialog that shows a title and a message; [cancelable] lets the user close it with back or a tap outside. */
class MessageDialogBuilder(context: Context, cancelable: Boolean) : MaterialAlertDialogBuilder(context) {

    init {
        setCancelable(cancelable)
    }
}
