package dialogs;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.server.auditor.ssh.client.R;

/** Fills a dialog builder with the texts of the app's common dialogs; the caller adds the buttons. */
public class AlertDialogHelper {

    private final MaterialAlertDialogBuilder builder;

    public AlertDialogHelper(MaterialAlertDialogBuilder builder) {
        this.builder = builder;
    }

    /** Asks whether to leave an editor whose changes are not saved. */
    public MaterialAlertDialogBuilder setupSaveDialog() {
        builder.setTitle(R.string.unsaved_changes_dialog_title);
        builder.setMessage(R.string.unsaved_changes_dialog_message);
        return builder;
    }

    /** Asks to confirm a deletion. */
    public MaterialAlertDialogBuilder setupConfirmationDialog() {
        builder.setTitle(R.string.delete_confirmation_dialog_title);
        builder.setMessage(R.string.delete_confirmation_dialog_message);
        return builder;
    }
}
