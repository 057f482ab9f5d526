package dialogs

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R

/** Fills the app's confirmation dialogs into a builder; the caller adds the buttons. */
class AlertDialogHelper(private val builder: MaterialAlertDialogBuilder) {

    fun buildClearHistoryDialog(): MaterialAlertDialogBuilder = builder.apply {
        setTitle(R.string.clear_history_title)
        setMessage(R.string.clear_history_message)
    }

    fun buildDeleteDialog(hostName: String): MaterialAlertDialogBuilder = builder.apply {
        setMessage(builder.context.getString(R.string.delete_history_item_message, hostName))
    }
}
