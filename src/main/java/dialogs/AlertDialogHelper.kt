package dialogs

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R

/** Builds the app's alert dialogs on [builder]: its confirmation dialogs filled in, or a plain one; the caller adds the buttons. */
class AlertDialogHelper(private val builder: MaterialAlertDialogBuilder) {

    /** The builder, for a dialog that the caller fills in. */
    fun builder(): MaterialAlertDialogBuilder = builder

    /** Asks whether to leave an editor whose changes are not saved. */
    fun setupSaveDialog(): MaterialAlertDialogBuilder = builder.apply {
        setTitle(R.string.unsaved_changes_dialog_title)
        setMessage(R.string.unsaved_changes_dialog_message)
    }

    /** Asks to confirm a deletion. */
    fun setupConfirmationDialog(): MaterialAlertDialogBuilder = builder.apply {
        setTitle(R.string.delete)
        setMessage(R.string.delete_confirmation_dialog_message)
    }

    fun buildClearHistoryDialog(): MaterialAlertDialogBuilder = builder.apply {
        setTitle(R.string.clear_all_connections)
        setMessage(R.string.clear_history_message)
    }

    fun buildDeleteDialog(hostName: String): MaterialAlertDialogBuilder = builder.apply {
        setMessage(builder.context.getString(R.string.delete_history_item_message, hostName))
    }
}
