package com.server.auditor.ssh.client.presenters

import android.app.Activity
import android.text.SpannableStringBuilder
import app.vault.flow.VaultFlowData
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SnippetPackageEditorContract
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.help.ErrorMessage
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import com.server.auditor.ssh.client.widget.VaultSelectorBottomSheet
import java.util.UUID
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import services.AppServices
import teamvaults.TeamVaultState

/**
 * Creates or renames a snippet package and keeps it, in the vault chosen for it, in the database; saved rows are
 * marked to be sent. [packageId] is the local id of the package to edit, -1 for a new one. A package shared with
 * the user is its owner's: its name can't be changed here. Moving a package into a vault moves its snippets too;
 * their attachments to hosts outside that vault are conflicts, resolved before the move.
 */
class SnippetPackageEditorPresenter(private val packageId: Long) : MvpPresenter<SnippetPackageEditorContract>() {

    private val services = AppServices.getInstance()
    private var snippetPackage: SnippetPackageDBModel? = services.packagesDbAdapter.getItemByLocalId(packageId)

    /** The vault chosen for the package, by its data key's id; null for none. */
    private var encryptedWith: Long? = snippetPackage?.encryptedWith

    /** The vault a move waits for while its conflicts are resolved. */
    private var pendingEncryptedWith: Long? = null

    private val analyticsFunnelId = UUID.randomUUID().toString()

    override fun onFirstViewAttach() {
        viewState.setupViews()
        viewState.startEditor()
    }

    fun onStartEditor() {
        val editedPackage = snippetPackage
        viewState.setTitle(
            ErrorMessage.Resource(if (editedPackage == null) R.string.new_snippet_package else R.string.edit_snippet_package)
        )
        viewState.setConfirmEnabled(false)
        if (editedPackage != null) {
            viewState.setNameTextSilently(SpannableStringBuilder(editedPackage.label))
            if (editedPackage.isShared) viewState.disableNameField(packageId)
        }
        presenterScope.launch {
            TeamVaultState.load()
            viewState.showVaultSelector(editedPackage != null, encryptedWith)
        }
    }

    fun onNameChanged(name: String) {
        // The field was emptied: it says so at once, and the package can't be saved.
        viewState.setNameError(if (name.isBlank()) ErrorMessage.Resource(R.string.required_field) else null)
        viewState.setConfirmEnabled(name.isNotBlank())
    }

    fun onSaveClicked() {
        viewState.requestHideKeyboard()
        viewState.submitName()
    }

    fun onNameSubmitted(name: String) {
        if (snippetPackage?.isShared == true) {
            viewState.showOnlyOwnerAlert()
            return
        }
        val saved = save(name) ?: return
        viewState.finishWithResult(saved.idInDatabase)
    }

    fun onCancelClicked() {
        viewState.requestHideKeyboard()
        viewState.finishWithoutSaving()
    }

    fun onDefaultVaultSelected(vaultId: Long?) {
        encryptedWith = vaultId
    }

    /** A vault was chosen in the sheet; or, by the sheet's action, a team vault is to be set up for the package. */
    fun onSaveWithVault(vaultFlowData: VaultFlowData, name: String, packageId: Long) {
        viewState.dismissBottomSheet()
        if (vaultFlowData.actionType == VaultSelectorBottomSheet.ACTION_SET_UP_TEAM_VAULT) {
            // The setup takes the package in, so it is saved first.
            val saved = save(name) ?: return
            viewState.navigateToOnboarding(saved, analyticsFunnelId)
            return
        }
        val target = vaultFlowData.selectedEncryptedWith
        if (target != null && findConflicts(target).isNotEmpty()) {
            viewState.showConflictsSheet(vaultFlowData)
        } else {
            selectVault(target)
        }
    }

    /** The move into the vault of [vaultFlowData] goes on: its conflicts are shown to be resolved. */
    fun onSaveWithVaultFlow(vaultFlowData: VaultFlowData, name: String) {
        val target = vaultFlowData.selectedEncryptedWith ?: return
        val editedPackage = snippetPackage ?: return
        viewState.dismissVaultSheet()
        pendingEncryptedWith = target
        val sources = listOf(SourceEntitiesArgData(editedPackage.idInDatabase, editedPackage.label)) +
            snippetsOf(editedPackage).map { SourceEntitiesArgData(it.idInDatabase, it.label) }
        viewState.openConflictsRequest(
            target,
            vaultFlowData.credentialsMode,
            findConflicts(target).toTypedArray(),
            sources.toTypedArray(),
            analyticsFunnelId,
        )
    }

    fun onConflictsFixed() {
        selectVault(pendingEncryptedWith)
    }

    fun onTeamVaultSetupResult(resultCode: Int) {
        val savedPackage = snippetPackage ?: return
        if (resultCode == Activity.RESULT_OK) {
            viewState.finishWithResult(savedPackage.idInDatabase)
        }
    }

    private fun selectVault(vaultId: Long?) {
        encryptedWith = vaultId
        viewState.setVaultSelection(vaultId)
    }

    /** Keeps the package under [name] in the chosen vault, its snippets with it; null when the name is blank. */
    private fun save(name: String): SnippetPackageDBModel? {
        if (name.isBlank()) {
            viewState.setNameError(ErrorMessage.Resource(R.string.required_field))
            return null
        }
        val editedPackage = snippetPackage
        val saved = SnippetPackageDBModel(
            name.trim(),
            editedPackage?.isShared ?: false,
            editedPackage?.idOnServer ?: -1L,
            editedPackage?.updatedAtTime,
            STATUS_CHANGED,
        )
        saved.encryptedWith = encryptedWith
        val adapter = services.packagesDbAdapter
        if (editedPackage == null) {
            saved.idInDatabase = adapter.add(saved)
        } else {
            saved.idInDatabase = editedPackage.idInDatabase
            adapter.editByLocalId(saved.idInDatabase.toInt(), saved)
            if (editedPackage.encryptedWith != encryptedWith) {
                snippetsOf(editedPackage).forEach { snippet ->
                    snippet.encryptedWith = encryptedWith
                    snippet.status = STATUS_CHANGED
                    services.snippetsDbAdapter.editByLocalId(snippet.idInDatabase.toInt(), snippet)
                }
            }
        }
        snippetPackage = saved
        return saved
    }

    private fun snippetsOf(snippetPackage: SnippetPackageDBModel) =
        services.snippetsDbAdapter.itemListWhichNotDeleted.filter { it.packageId == snippetPackage.idInDatabase }

    /** The package's snippets attached to hosts that are not in the vault [target]. */
    private fun findConflicts(target: Long): List<ConflictsArgData> {
        val editedPackage = snippetPackage ?: return emptyList()
        val snippets = snippetsOf(editedPackage).associateBy { it.idInDatabase }
        return services.snippetHostsDbAdapter.itemListWhichNotDeleted.mapNotNull { link ->
            val snippet = snippets[link.snippetId] ?: return@mapNotNull null
            val host = services.hostsDbAdapter.getItemByLocalId(link.hostId)
            if (host == null || host.encryptedWith == target) null
            else ConflictsArgData(link.idInDatabase, snippet.label, host.label)
        }
    }

    private companion object {
        /** A row changed here, to be sent. */
        const val STATUS_CHANGED = 1
    }
}
