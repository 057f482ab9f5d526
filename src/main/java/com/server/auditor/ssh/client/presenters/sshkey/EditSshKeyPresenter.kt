/*
 * Holds the key being edited in fields seeded from EditKeyData; each edit updates a field and then
 * calls the show helpers that redraw that part of the view. isChanged records unsaved edits so
 * that back asks before leaving. pendingDialog remembers which confirmation is open, so the one
 * confirm callback acts on it. A vault choice waits in pendingEncryptedWith until it is confirmed.
 * Nothing reaches the database before onSaveClicked or a confirmed delete; a save replaces the
 * key's certificate rows wholesale.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import app.vault.flow.VaultFlowData
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.SshClientApplication
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyEditorView
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.keymanager.SshPrivateKeyPasteScreen
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.navigation.sshkey.VaultContainer
import com.server.auditor.ssh.client.widget.VaultSelectorBottomSheet
import keyactions.AddSshCertificateModalActionBottomSheet
import keyactions.AddSshKeyModalActionBottomSheet
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import services.AppServices
import sshkeytypes.SshKeyType
import sshkeytypes.SshKeys
import teamvaults.TeamVaultState
import java.io.IOException

/**
 * Edits an SSH key: its name, private key and passphrase, certificate and vault, and stores it in the database.
 * Certificates and exporting a key to a host need a subscription. A key opened from the key picker stays in the
 * vault the picker works in ([currentEncryptedWith]).
 */
class EditSshKeyPresenter(
    sshKeyData: EditKeyData,
    private val isFromKeyPicker: Boolean,
    currentEncryptedWith: Long?,
    private val funnelId: String,
) : MvpPresenter<SshKeyEditorView>() {

    /**
     * Which confirmation the shared onDialogConfirmed applies to.
     */
    private enum class Dialog { Leave, Delete }

    private val context: Context = SshClientApplication.getInstance()
    private val keys = AppServices.getInstance().sshKeysDbAdapter
    private val certificates = AppServices.getInstance().sshCertificatesDbAdapter

    private val keyId = sshKeyData.keyId
    private var label = sshKeyData.label
    private var privateKey = sshKeyData.privateKey
    private var publicKey = sshKeyData.publicKey
    private var passphrase = sshKeyData.passphrase
    /**
     * A passphrase that comes in with the key counts as confirmed, so the field opens read-only.
     */
    private var isPassphraseConfirmed = passphrase.isNotEmpty()
    private var certificate = sshKeyData.certificate
    /**
     * The picker's vault wins. Otherwise a stored key keeps its own vault, and a new key starts
     * with none until loadVaults picks one.
     */
    private var encryptedWith = currentEncryptedWith ?: keyId?.let { keys.getItemByLocalId(it)?.encryptedWith }
    private var pendingEncryptedWith: Long? = null
    private var selectedHostId: Long? = null
    private var attachedHosts: List<VaultContainer> = emptyList()
    private var isChanged = false
    private var pendingDialog: Dialog? = null
    /**
     * Set by the import actions, so onKeyImported knows whether the chooser's result is a key or a
     * certificate.
     */
    private var isChoosingCertificate = false

    /**
     * Read at each use, so a subscription bought during onboarding counts without reopening the
     * screen.
     */
    private val isUpgradeRequired get() = !AppSettings.getInstance().isSubscribed

    override fun onFirstViewAttach() {
        viewState.initView(true, isUpgradeRequired)
        viewState.setKeyName(label)
        viewState.setPlaceholder(context.getString(R.string.ssh_key_default_label))
        viewState.setSaveButtonVisible(true)
        showKey()
        showPassphrase()
        showCertificate()
        viewState.showPublicKeyCollapsed()
        viewState.concealPrivateKey()
        viewState.concealCertificate()
        viewState.concealPassphrase()
        showAttachedHosts()
        loadVaults()
    }

    fun onTitleChanged(title: String) {
        // The same text echoed back by the view doesn't count as an edit.
        if (title != label) {
            label = title
            isChanged = true
        }
    }

    fun onBackClicked() {
        if (isChanged) {
            pendingDialog = Dialog.Leave
            viewState.showSaveDialog()
        } else {
            viewState.closeScreen()
        }
    }

    fun onSaveClicked() {
        // A key can't be stored without a private key.
        if (privateKey.isEmpty()) {
            viewState.showPrivateKeyNotAttachedError()
            return
        }
        // An empty label is stored as the default label; a label of spaces is kept as it is.
        val model = SshKeyDBModel(label.ifEmpty { context.getString(R.string.ssh_key_default_label) }, passphrase, privateKey, publicKey)
        model.encryptedWith = encryptedWith
        model.status = STATUS_CHANGED
        val id = if (keyId == null) {
            keys.add(model)
        } else {
            // The new model takes over the stored row's server id, so the edited key stays linked
            // to it; without a stored row the model's own value stands.
            keys.getItemByLocalId(keyId)?.let { model.idOnServer = it.idOnServer }
            keys.editByLocalId(keyId.toInt(), model)
            keyId
        }
        // Old certificate rows are removed first, so the key has at most one; an empty certificate
        // leaves none.
        certificates.removeItemsBySshKeyId(id)
        if (certificate.isNotEmpty()) {
            certificates.add(SshCertificateDBModel(id, certificate).also { it.status = STATUS_CHANGED })
        }
        viewState.hideKeyboard()
        viewState.finishWithKey(id)
    }

    fun onDialogConfirmed() {
        // A confirmation with no pending dialog does nothing.
        when (pendingDialog) {
            Dialog.Leave -> viewState.closeScreen()
            Dialog.Delete -> deleteKey()
            null -> {}
        }
        // Cleared, so a repeated confirmation acts only once.
        pendingDialog = null
    }

    fun onMoreClicked() = viewState.showMoreMenu(keyId != null)

    fun onDeleteKeyClicked() {
        pendingDialog = Dialog.Delete
        viewState.showConfirmationDialog()
    }

    /** The key is marked deleted here, for the sync to send; its certificates go. */
    private fun deleteKey() {
        // For a new key, or one no longer in the database, nothing happens and no sheet opens.
        val stored = keyId?.let { keys.getItemByLocalId(it) } ?: return
        viewState.showKeyActionBottomSheet(false, context.getString(R.string.ssh_key_deleting, stored.label), null)
        stored.status = STATUS_DELETED
        keys.editByLocalId(keyId.toInt(), stored)
        certificates.removeItemsBySshKeyId(keyId)
        viewState.showBottomSheetCompleted()
    }

    // Private key

    fun onAddPrivateKeyClicked() = viewState.showAddSshKeyActions()

    fun onAddSshKeyActionSelected(action: AddSshKeyModalActionBottomSheet.Action) = when (action) {
        AddSshKeyModalActionBottomSheet.Action.Paste -> viewState.openPrivateKeyPasteScreen(privateKey)
        AddSshKeyModalActionBottomSheet.Action.Import -> {
            // The chooser's result will be taken as a private key.
            isChoosingCertificate = false
            viewState.openKeyChooser()
        }
    }

    fun onPasteActionSelected() = onAddSshKeyActionSelected(AddSshKeyModalActionBottomSheet.Action.Paste)

    fun onImportActionSelected() = onAddSshKeyActionSelected(AddSshKeyModalActionBottomSheet.Action.Import)

    fun onPrivateKeyPasted(resultData: SshPrivateKeyPasteScreen.PastePrivateKeyResultData) {
        privateKey = resultData.privateKey
        // The public key is derived again from the pasted key, and becomes empty when it can't be
        // derived.
        publicKey = SshKeys.publicKey(privateKey) ?: ""
        // The old passphrase belonged to the old key, so it is cleared and the field asks again.
        passphrase = ""
        isPassphraseConfirmed = false
        isChanged = true
        showKey()
        showPassphrase()
        showCertificate()
    }

    fun onPrivateKeyPasteCancelled() = viewState.hideKeyboard()

    /** A key chosen in the key chooser: its certificate when one was asked for, else its key. */
    fun onKeyImported(sshKeyData: EditKeyData) {
        // Example: after Import from the certificate actions, only the certificate is taken, and
        // the current key, public key and passphrase stay.
        if (isChoosingCertificate) {
            certificate = sshKeyData.certificate
        } else {
            privateKey = sshKeyData.privateKey
            publicKey = sshKeyData.publicKey
            passphrase = sshKeyData.passphrase
            isPassphraseConfirmed = passphrase.isNotEmpty()
            showKey()
            showPassphrase()
        }
        isChanged = true
        // Redrawn in both branches, since whether the add-certificate button shows depends on the
        // private key as well.
        showCertificate()
    }

    fun onPrivateKeyOptionsClicked() = viewState.showPrivateKeyMenu()

    fun onRevealPrivateKeyClicked() = viewState.revealPrivateKey()

    fun onConcealPrivateKeyClicked() = viewState.concealPrivateKey()

    fun onCopyPrivateKeyClicked() = copy(privateKey)

    // Passphrase

    fun onPassphraseChanged(text: String) {
        // While a passphrase is confirmed it is read-only, so typing is ignored until it is
        // deleted.
        if (!isPassphraseConfirmed && text != passphrase) {
            passphrase = text
            isChanged = true
        }
    }

    /** A passphrase of a key that can't be read here is kept as entered; an opened key shows its public key. */
    fun onValidatePassphraseClicked() {
        viewState.showPassphraseValidationInProgress()
        val keyPair = SshKeys.keyPair(privateKey)
        // An empty passphrase is always refused. When the key can't be parsed, keyPair is null and
        // the passphrase is accepted as typed. Only a failed decrypt of a parsed key is an error.
        if (passphrase.isEmpty() || keyPair?.decrypt(passphrase) == false) {
            viewState.showPassphraseIncorrectError()
        } else {
            isPassphraseConfirmed = true
            // When no public key line comes out, the current public key stays.
            keyPair?.let(SshKeys::publicKeyLine)?.let { publicKey = it; showKey() }
            viewState.showReadonlyPassphrase(passphrase)
            viewState.concealPassphrase()
        }
    }

    fun onPassphraseOptionsClicked() = viewState.showPassphraseMenu(true)

    fun onRevealPassphraseClicked() = viewState.revealPassphrase()

    fun onConcealPassphraseClicked() = viewState.concealPassphrase()

    fun onDeletePassphraseClicked() {
        passphrase = ""
        isPassphraseConfirmed = false
        isChanged = true
        showPassphrase()
    }

    // Public key

    /** Sends the public key to a host chosen in the host selector. */
    fun onPublicKeyClicked() {
        // Without a public key there is nothing to send, so the click does nothing.
        if (publicKey.isNotEmpty()) viewState.openHostSelector(selectedHostId)
    }

    fun onHostSelected(hostId: Long) {
        selectedHostId = hostId
        // Without a subscription, the export screen opens in its upgrade mode instead.
        if (isUpgradeRequired) {
            viewState.showKeyExportScreen(hostId, true)
        } else {
            // Built from the current, possibly unsaved fields; it carries no row id or vault.
            viewState.openExportKeyToHost(SshKeyDBModel(label, passphrase, privateKey, publicKey))
        }
    }

    fun onPublicKeyOptionsClicked() = viewState.showPublicKeyMenu()

    fun onRevealPublicKeyClicked() = viewState.showPublicKeyExpanded()

    fun onConcealPublicKeyClicked() = viewState.showPublicKeyCollapsed()

    fun onSendPublicKeyClicked() = viewState.sharePublicKey(publicKey)

    fun onExportPublicKeyClicked() =
        viewState.chooseFileForPublicKey("${label.ifEmpty { context.getString(R.string.ssh_key_default_label) }}.pub", publicKey)

    fun onFileForSaveChosen(uri: Uri) {
        try {
            // A null stream is turned into an IOException, so it fails through the same path as a
            // failed write.
            val stream = context.contentResolver.openOutputStream(uri) ?: throw IOException("No stream for $uri")
            stream.use { it.write("$publicKey\n".toByteArray()) }
            viewState.showPublicKeySaved()
        } catch (e: IOException) {
            viewState.showPublicKeySaveFailed()
        }
    }

    // Certificate

    fun onAddCertificateClicked(isUpgradeRequired: Boolean) {
        // The flag comes from the view, not from isUpgradeRequired.
        if (isUpgradeRequired) viewState.openOnboarding() else viewState.showAddCertificateActions()
    }

    fun onCertificateUpgradeClicked() = viewState.openOnboarding()

    fun onAddCertificateActionSelected(action: AddSshCertificateModalActionBottomSheet.Action) = when (action) {
        AddSshCertificateModalActionBottomSheet.Action.Paste -> viewState.openCertificatePasteScreen(certificate)
        AddSshCertificateModalActionBottomSheet.Action.Import -> {
            // The chooser's result will be taken as a certificate.
            isChoosingCertificate = true
            viewState.openKeyChooserForCertificate()
        }
    }

    fun onCertificatePasted(resultData: CertificatePasteScreen.PasteCertificateResultData) {
        certificate = resultData.certificate
        isChanged = true
        showCertificate()
    }

    fun onCertificatePasteCancelled() = viewState.hideKeyboard()

    fun onCertificateOptionsClicked() = viewState.showCertificateMenu(true, isUpgradeRequired)

    fun onRevealCertificateClicked() = viewState.revealCertificate()

    fun onConcealCertificateClicked() = viewState.concealCertificate()

    fun onCopyCertificateClicked() = copy(certificate)

    fun onReplaceCertificateClicked() = viewState.openCertificatePasteScreen(certificate)

    fun onDeleteCertificateClicked() {
        // Only the field is cleared; the stored certificate goes when the key is saved, since
        // saving removes them all and adds none for an empty one.
        certificate = ""
        isChanged = true
        showCertificate()
    }

    // Attached hosts

    fun onExpandAttachedClicked() = viewState.setAttachedListExpanded(true)

    fun onCollapseAttachedClicked() = viewState.setAttachedListExpanded(false)

    /**
     * Uses the list computed once at attach.
     */
    fun onAttachedListChanged() = viewState.setAttachedVisible(attachedHosts.isNotEmpty())

    // Vault

    /**
     * Another vault for a new key is taken at once; moving a stored key waits for the selector's confirmation. The
     * selector's setup of a team vault starts it, for the stored key to go into.
     */
    fun onVaultFlowSelected(vaultFlowData: VaultFlowData) {
        // The setup gets the stored key's id, or an empty list for a new key; the current vault is
        // left as it is.
        if (vaultFlowData.actionType == VaultSelectorBottomSheet.ACTION_SET_UP_TEAM_VAULT) {
            viewState.openSetupTeamVault(listOfNotNull(keyId?.toString()), funnelId)
            return
        }
        // In editing mode the choice waits for onVaultActionConfirmed, and cancelling shows the
        // current vault again; otherwise it applies at once.
        pendingEncryptedWith = vaultFlowData.selectedEncryptedWith
        if (!vaultFlowData.isEditingMode) onVaultActionConfirmed()
    }

    fun onVaultActionConfirmed() {
        // A null pending choice takes the key out of any vault.
        encryptedWith = pendingEncryptedWith
        isChanged = true
    }

    fun onVaultActionCancelled() = viewState.selectVault(encryptedWith)

    /** A team vault set up meanwhile shows among the vaults. */
    fun onSetupTeamVaultResult(resultCode: Int) {
        // Any other result leaves the vault list as it was.
        if (resultCode == Activity.RESULT_OK) loadVaults()
    }

    private fun showKey() {
        // The type comes from the public key text, or from the private key's type when there is no
        // public key; an unknown type shows an empty type.
        val type = SshKeyType.ofName(publicKey.ifEmpty { SshKeys.keyPair(privateKey)?.keyTypeString ?: "" })
        if (type != null) {
            viewState.setPrivateKeyType(type)
            viewState.setPublicKeyType(type)
        } else {
            viewState.setKeyType("")
        }
        viewState.setSshKeyPanelVisible(privateKey.isNotEmpty())
        viewState.showPrivateKey(privateKey, true)
        viewState.setPrivateKeyItemVisible(privateKey.isNotEmpty())
        viewState.setAddPrivateKeyVisible(privateKey.isEmpty())
        viewState.setPublicKeyText(publicKey)
        // More shows for a stored key, for its delete, or when there is a public key to act on.
        viewState.setMoreButtonVisible(keyId != null || publicKey.isNotEmpty())
    }

    /** A confirmed passphrase shows read-only; an encrypted key without one asks for it. */
    private fun showPassphrase() {
        // A key that can't be parsed counts as not encrypted.
        val isEncrypted = SshKeys.keyPair(privateKey)?.isEncrypted == true
        viewState.setPassphraseHint(if (isEncrypted) context.getString(R.string.ssh_key_encrypted_hint) else null)
        if (isPassphraseConfirmed) {
            viewState.showReadonlyPassphrase(passphrase)
        } else {
            viewState.showPassphraseInput()
            // The passphrase input shows only for an encrypted key.
            viewState.setPassphraseLayoutVisible(isEncrypted)
        }
    }

    private fun showCertificate() {
        viewState.setCertificateSectionVisible(certificate.isNotEmpty(), isUpgradeRequired)
        viewState.setCertificateText(certificate)
        // The icon is marked unknown when the certificate text names no known key type.
        viewState.setCertificateIconUnknown(SshKeyType.ofName(certificate) == null)
        // A certificate can be added only to a key that has a private key and no certificate yet.
        viewState.setAddCertificateVisible(certificate.isEmpty() && privateKey.isNotEmpty())
    }

    /** The hosts whose SSH settings use an identity with this key. */
    private fun showAttachedHosts() {
        val services = AppServices.getInstance()
        // Key to identities, to SSH config identity links, to hosts; a new key matches no
        // identity, so the list is empty.
        val identityIds = services.identitiesDbAdapter.itemListWhichNotDeleted
            .filter { keyId != null && it.sshKeyId == keyId }.map { it.idInDatabase }
        val configIds = services.sshConfigIdentitiesDbAdapter.itemListWhichNotDeleted
            .filter { it.identityId in identityIds }.map { it.configId }
        attachedHosts = services.hostsDbAdapter.itemListWhichNotDeleted
            .filter { it.sshConfigId in configIds }.map { VaultContainer(it.idInDatabase, it.label) }
        viewState.setAttachedItems(attachedHosts)
        viewState.setAttachedVisible(attachedHosts.isNotEmpty())
        viewState.setAttachedListExpanded(false)
    }

    /**
     * The signed-in user's vaults, by the data key their items are encrypted with; without them the selector still
     * shows, to offer the setup of a team vault.
     */
    private fun loadVaults() {
        // From the key picker, the vault is fixed, so the selector gets no vaults.
        if (isFromKeyPicker) {
            viewState.setupVaultSelector(false, emptyList())
            return
        }
        presenterScope.launch {
            // When loading fails, the list is empty and the selector still shows.
            val containers = if (TeamVaultState.load()) {
                TeamVaultState.vaults.map { (id, title) -> VaultContainer(id, title) }
            } else {
                emptyList()
            }
            viewState.setupVaultSelector(true, containers)
            // With no vaults, encryptedWith stays as it is.
            if (containers.isEmpty()) return@launch
            // A stored key shows its current vault, while a new key with no vault takes the first
            // one listed.
            if (keyId != null) {
                viewState.setCurrentVault(encryptedWith)
            } else {
                if (encryptedWith == null) encryptedWith = containers.first().id
                viewState.selectVault(encryptedWith)
            }
        }
    }

    private fun copy(text: String) {
        // Uses the application context, so copying doesn't depend on the screen.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    private companion object {
        /**
         * Status values written into the rows stored here.
         */
        const val STATUS_CHANGED = 1
        const val STATUS_DELETED = 2
    }
}
