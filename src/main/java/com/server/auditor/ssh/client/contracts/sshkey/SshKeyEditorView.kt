/*
 * Presenter commands for viewing and editing an SSH key with its passphrase, private and public
 * parts, certificate and vault. The certificate, passphrase and private key each have a
 * conceal-reveal pair, and the public key a collapsed-expanded pair. Three menus take a canDelete
 * flag.
 */
package com.server.auditor.ssh.client.contracts.sshkey

import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.sshkey.VaultContainer
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution
import sshkeytypes.SshKeyType

/**
 * The SSH key editor. Its state is replayed to a new view; navigation, dialogs, menus and messages run once, and so
 * does setting the key's name, which a new view keeps from the one before as the user left it.
 */
interface SshKeyEditorView : MvpView {
    /**
     * Takes a title and the public key as strings; being one-shot, it is not repeated to a
     * recreated view.
     */
    @OneExecution
    fun chooseFileForPublicKey(title: String, publicKey: String)

    @OneExecution
    fun closeBottomSheet()

    @OneExecution
    fun closeScreen()

    fun concealCertificate()

    fun concealPassphrase()

    fun concealPrivateKey()

    @OneExecution
    fun dismissBottomSheet()

    @OneExecution
    fun finishWithKey(keyId: Long)

    @OneExecution
    fun hideKeyboard()

    /**
     * Takes whether the key can be edited and whether a certificate needs an upgrade;
     * setCertificateSectionVisible takes an upgrade flag too.
     */
    fun initView(isEditable: Boolean, isCertificateUpgradeRequired: Boolean)

    @OneExecution
    fun openCertificatePasteScreen(certificate: String)

    /**
     * The encryptedWith id may be null, as may selectedHostId for openHostSelector.
     */
    @OneExecution
    fun openEncryptionKeySelector(encryptedWith: Long?)

    @OneExecution
    fun openExportKeyToHost(sshKeyDBModel: SshKeyDBModel)

    @OneExecution
    fun openHostSelector(selectedHostId: Long?)

    @OneExecution
    fun openKeyChooser()

    @OneExecution
    fun openKeyChooserForCertificate()

    @OneExecution
    fun openOnboarding()

    @OneExecution
    fun openPrivateKeyPasteScreen(key: String)

    /**
     * Takes the identifiers of the typed entities to share as strings, with the analytics funnel
     * id.
     */
    @OneExecution
    fun openSetupTeamVault(typedEntityToShareIdentifiers: List<String>, analyticsFunnelId: String)

    fun revealCertificate()

    fun revealPassphrase()

    fun revealPrivateKey()

    fun selectVault(vaultId: Long?)

    fun setAddCertificateVisible(isVisible: Boolean)

    fun setAddPrivateKeyVisible(isVisible: Boolean)

    fun setAttachedItems(containers: List<VaultContainer>)

    fun setAttachedListExpanded(isExpanded: Boolean)

    fun setAttachedVisible(isVisible: Boolean)

    fun setCertificateIconUnknown(isUnknown: Boolean)

    fun setCertificateSectionVisible(isVisible: Boolean, isUpgradeRequired: Boolean)

    fun setCertificateText(certificate: String)

    fun setCurrentVault(vaultId: Long?)

    @OneExecution
    fun setKeyName(keyName: String)

    /**
     * The type comes as a string here, while setPrivateKeyType and setPublicKeyType take an
     * SshKeyType.
     */
    fun setKeyType(type: String)

    fun setMoreButtonVisible(isVisible: Boolean)

    fun setPassphraseHint(hint: String?)

    fun setPassphraseLayoutVisible(isVisible: Boolean)

    fun setPassphraseText(passphrase: String)

    fun setPlaceholder(placeholder: String)

    fun setPrivateKeyItemVisible(isVisible: Boolean)

    fun setPrivateKeyText(privateKey: String)

    fun setPrivateKeyType(sshKeyType: SshKeyType)

    fun setPublicKeyButtonsVisible(isVisible: Boolean)

    fun setPublicKeyText(publicKey: String)

    fun setPublicKeyType(sshKeyType: SshKeyType)

    fun setSaveButtonVisible(isVisible: Boolean)

    fun setSshKeyPanelVisible(isVisible: Boolean)

    /**
     * Vaults come as VaultContainer items, the same type setAttachedItems takes for the attached
     * list.
     */
    fun setupVaultSelector(isVisible: Boolean, vaults: List<VaultContainer>)

    @OneExecution
    fun sharePublicKey(publicKey: String)

    @OneExecution
    fun showAddCertificateActions()

    @OneExecution
    fun showAddSshKeyActions()

    @OneExecution
    fun showBottomSheetCompleted()

    @OneExecution
    fun showCertificateMenu(canDelete: Boolean, isLocked: Boolean)

    @OneExecution
    fun showConfirmationDialog()

    /**
     * Takes whether the sheet can be cancelled, its title, and a host id that may be null.
     */
    @OneExecution
    fun showKeyActionBottomSheet(isCancelable: Boolean, title: String, hostId: Long?)

    @OneExecution
    fun showKeyExportScreen(hostId: Long?, isUpgradeRequired: Boolean)

    @OneExecution
    fun showMoreMenu(canDelete: Boolean)

    /**
     * The passphrase's error, input and validation-in-progress states use the default strategy,
     * unlike its one-shot menu.
     */
    fun showPassphraseIncorrectError()

    fun showPassphraseInput()

    @OneExecution
    fun showPassphraseMenu(canDelete: Boolean)

    fun showPassphraseValidationInProgress()

    /**
     * Shows the private key with an editable flag; showReadonlyPassphrase has no such flag.
     */
    fun showPrivateKey(privateKey: String, isEditable: Boolean)

    @OneExecution
    fun showPrivateKeyMenu()

    @OneExecution
    fun showPrivateKeyNotAttachedError()

    fun showPublicKeyCollapsed()

    @OneExecution
    fun showPublicKeyMenu()

    fun showPublicKeyExpanded()

    /**
     * Saved and save-failed are both one-shot, so the outcome is not shown again to a view that
     * attaches later.
     */
    @OneExecution
    fun showPublicKeySaveFailed()

    @OneExecution
    fun showPublicKeySaved()

    fun showReadonlyPassphrase(passphrase: String)

    @OneExecution
    fun showSaveDialog()
}
