/*
 * Presenter commands for editing a snippet package, choosing its vault and resolving conflicts
 * when saving; the field's enabled state and error are set through the default strategy, but the
 * name text itself is set only by one-shot calls.
 */
package com.server.auditor.ssh.client.contracts

import android.text.Editable
import app.vault.flow.VaultFlowData
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/** The snippet package editor, as its presenter drives it; actions run once, states are kept for the view. */
interface SnippetPackageEditorContract : MvpView {
    fun setupViews()
    @OneExecution
    fun showConflictsSheet(vaultFlowData: VaultFlowData)
    @OneExecution
    fun showVaultSelector(isEditing: Boolean, vaultId: Long?)
    @OneExecution
    fun finishWithoutSaving()
    @OneExecution
    fun finishWithResult(savedPackageId: Long)
    fun enableNameField()
    /**
     * Takes the package's id, which may be null, while enableNameFieldFor takes a vault id.
     */
    fun disableNameField(packageId: Long?)
    fun enableNameFieldFor(vaultId: Long?)
    @OneExecution
    fun setNameText(label: Editable)
    fun setConfirmEnabled(enabled: Boolean)
    @OneExecution
    fun showOnlyOwnerAlert()
    @OneExecution
    fun hideKeyboard()
    @OneExecution
    fun requestHideKeyboard()
    @OneExecution
    fun navigateToOnboarding(snippetPackage: SnippetPackageDBModel, analyticsFunnelId: String)
    @OneExecution
    fun showCancelDialog()
    /**
     * The title comes as an ErrorMessage, the same type setNameError takes.
     */
    fun setTitle(uiTitle: ErrorMessage)
    fun setVaultSelection(vaultId: Long?)
    fun setNameError(error: ErrorMessage?)
    @OneExecution
    fun dismissBottomSheet()
    @OneExecution
    fun hideSheets()
    /**
     * Takes the target's encryptedWith id and credentials mode, with arrays of conflict and
     * source-entity data and the vault wizard's id.
     */
    @OneExecution
    fun openConflictsRequest(
        targetEncryptedWith: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String,
    )
    @OneExecution
    fun dismissVaultSheet()
    /**
     * Takes the same arrays and wizard id as openConflictsRequest, but is keyed by the saved
     * package's id instead of a target encryptedWith.
     */
    @OneExecution
    fun openPfConflicts(
        savedPackageId: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String,
    )
    @OneExecution
    fun startEditor()
    @OneExecution
    fun setNameTextSilently(label: Editable)
    @OneExecution
    fun submitName()
}
