/*
 * Builds the navigation actions the SSH key editor starts from. Each companion function packs its
 * arguments into a fresh Bundle under the key the destination reads, and wraps it in a private
 * NavDirections carrier. A nullable id is left out of the bundle when null, so the destination
 * gets its own default for it. The private constructor leaves the companion functions as the only
 * way in.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.os.Bundle
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel

/**
 * Where the SSH key editor goes; each action's id is its destination's. The certificate and private-key dialogs
 * are the paste screens, showing the given text.
 */
class SshKeyEditorScreenDirections private constructor() {

    /**
     * A plain pair of destination id and arguments; nothing here checks that the bundle matches
     * what the destination expects.
     */
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        /**
         * A null certificate is still written, as a key with a null value.
         */
        fun actionSshKeyEditorScreenToCertificatePasteScreen(certificate: String?): NavDirections =
            Action(R.id.certificate_paste_screen, Bundle().apply { putString("certificate", certificate) })

        fun actionSshKeyEditorScreenToSshPrivateKeyPasteScreen(key: String?): NavDirections =
            Action(R.id.ssh_private_key_paste_screen, Bundle().apply { putString("key", key) })

        /**
         * Same action under the dialog name; the text reaches the paste screen as its certificate.
         */
        fun actionToCertificateDialog(text: String?): NavDirections = actionSshKeyEditorScreenToCertificatePasteScreen(text)

        fun actionToPrivateKeyDialog(text: String?): NavDirections = actionSshKeyEditorScreenToSshPrivateKeyPasteScreen(text)

        /**
         * With no host chosen yet, the key is absent rather than stored as null.
         */
        fun actionSshKeyEditorScreenToSshKeyHostSelectorScreen(selectedHostId: Long?): NavDirections =
            Action(R.id.ssh_key_host_selector_screen, Bundle().apply { selectedHostId?.let { putLong("selectedHostId", it) } })

        fun actionSshKeyEditorScreenToEncryptionKeySelectorScreen(encryptedWith: Long?): NavDirections =
            Action(R.id.encryption_key_selector_screen, Bundle().apply { encryptedWith?.let { putLong("encryptedWith", it) } })

        fun actionSshKeyEditorScreenToKeyExportScreen(hostId: Long?, isUpgradeRequired: Boolean): NavDirections =
            Action(R.id.key_export_screen, Bundle().apply {
                hostId?.let { putLong("hostId", it) }
                putBoolean("isUpgradeRequired", isUpgradeRequired)
            })

        /**
         * The key model travels in serialized form, so the screen gets its own copy rather than
         * the editor's object.
         */
        fun actionSshKeyEditorScreenToExportKeyToHostScreen(sshKeyDBModel: SshKeyDBModel): NavDirections =
            Action(R.id.export_key_to_host_screen, Bundle().apply { putSerializable("sshKeyDBModel", sshKeyDBModel) })
    }
}
