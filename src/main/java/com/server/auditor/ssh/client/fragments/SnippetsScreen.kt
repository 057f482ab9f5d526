package com.server.auditor.ssh.client.fragments

import android.content.Intent
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.snippets.menu.SnippetVaultMenu
import app.vault.flow.VaultFlowData
import com.server.auditor.ssh.client.MainActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.models.TypedEntityIdentifier
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.widget.VaultSelectorBottomSheet
import com.server.auditor.ssh.client.widget.VaultSelectorBottomSheetListener
import com.server.auditor.ssh.client.widget.VaultsFilterCallback
import com.server.auditor.ssh.client.widget.VaultsFilterDialog
import containers.SnippetContainer
import extensions.launch
import java.util.UUID
import screens.SelectableScreen
import services.AppServices
import teamvaults.TeamVaultState
import vaultfilter.VaultsFilterStore

/**
 * The snippet packages and snippets of the database, narrowed to the vaults of the vaults filter. A long press
 * selects; the action menu then offers what the keys of the selection's vaults allow: Edit opens a package in the
 * package editor; Delete, Duplicate (of snippets), Move to vault and Copy to vault (into the vault chosen in the
 * editor's vault sheet) change the rows, marked for the sync as the editors mark them.
 */
class SnippetsScreen : Fragment(R.layout.snippets_screen), SelectableScreen, VaultsFilterCallback,
    VaultSelectorBottomSheetListener {

    override val titleResId = R.string.snippets_title

    private val vaultMenu = SnippetVaultMenu()
    private var items: List<SnippetContainer.Item> = emptyList()

    /** The rows that the vault sheet's choice moves or copies. */
    private var rowsToPut: List<SyncableModel> = emptyList()
    private var vaultSheet: VaultSelectorBottomSheet? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<ListView>(R.id.snippets_list)!!
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE_MODAL
        list.setMultiChoiceModeListener(object : AbsListView.MultiChoiceModeListener {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.menuInflater.inflate(R.menu.snippet_actions, menu)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                vaultMenu.prepareMenu(menu, list.checkedItemPositions.checked())
                return true
            }

            override fun onItemCheckedStateChanged(mode: ActionMode, position: Int, id: Long, checked: Boolean) =
                mode.invalidate()

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                val selected = list.checkedItemPositions.checked().map { items[it] }
                when (item.itemId) {
                    R.id.edit -> {
                        val edited = selected.first().packageItem ?: return false
                        mode.finish()
                        // The editor finishes its window, so it opens in one of its own, for a result.
                        startActivityForResult(MainActivity.windowFor(requireContext(), R.id.snippet_package_editor,
                            bundleOf("packageId" to edited.idInDatabase)), 0)
                        return true
                    }
                    R.id.delete -> rowsOf(selected).forEach { store(it, it.encryptedWith, STATUS_DELETED) }
                    R.id.duplicate -> selected.mapNotNull { it.snippet }.forEach { store(it, it.encryptedWith, STATUS_CHANGED, true) }
                    R.id.move_to_vault, R.id.copy_to_vault -> showVaultSheet(rowsOf(selected), item.itemId == R.id.copy_to_vault)
                    else -> return false
                }
                mode.finish()
                showItems()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        })
        view.findViewById<View>(R.id.vaults_filter_button)!!.setOnClickListener {
            VaultsFilterDialog(this, VaultsFilterStore.selected != null).show(childFragmentManager, null)
        }
        showItems()
    }

    override fun refreshVaults() = showItems()

    /** The package editor's window has closed: the list shows what it saved. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = showItems()

    override fun applyFilter() = showItems()

    private fun showItems() {
        val services = AppServices.getInstance()
        val filter = VaultsFilterStore.selected
        items = (services.packagesDbAdapter.itemListWhichNotDeleted.map { SnippetContainer.Item(null, it) } +
            services.snippetsDbAdapter.itemListWhichNotDeleted.map { SnippetContainer.Item(it, null) })
            .filter { filter == null || (it.snippet ?: it.packageItem)?.encryptedWith in filter }
        vaultMenu.setContainers(items)
        requireView().findViewById<ListView>(R.id.snippets_list)!!.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_activated_1,
            items.map { it.snippet?.label ?: it.packageItem?.label },
        )
    }

    /** Offers the vaults, as the package editor does, for [rows] to be moved, or copied, into the one chosen. */
    private fun showVaultSheet(rows: List<SyncableModel>, copy: Boolean) = launch {
        rowsToPut = rows
        TeamVaultState.load()
        vaultSheet = VaultSelectorBottomSheet(
            VaultFlowData(null, false, if (copy) ACTION_COPY else "Move", false, true, false, null, "no_credentials_sharing"),
            this@SnippetsScreen,
        ).also { it.show(childFragmentManager, null) }
    }

    override fun saveWithVault(vaultFlowData: VaultFlowData) {
        vaultSheet?.dismiss()
        if (vaultFlowData.actionType == VaultSelectorBottomSheet.ACTION_SET_UP_TEAM_VAULT) {
            NavigationPopUpWhenLargeActivity.start(
                requireContext(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTeamVaultFlow(
                    NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination.Onboarding(
                        rowsToPut.map { TypedEntityIdentifier(it.idInDatabase, it::class.java) },
                        UUID.randomUUID().toString(),
                    )
                )
            )
            return
        }
        // A copied package's snippets go into its copy.
        val copiedPackages = mutableMapOf<Long, Long>()
        rowsToPut.forEach { row ->
            if (row is SnippetDBModel) row.packageId = copiedPackages[row.packageId] ?: row.packageId
            val id = store(row, vaultFlowData.selectedEncryptedWith, STATUS_CHANGED, vaultFlowData.actionType == ACTION_COPY)
            if (row is SnippetPackageDBModel) copiedPackages[row.idInDatabase] = id
        }
        showItems()
    }

    override fun onVaultSelectorHidden() {}

    /** The rows of [selected], packages first; a package takes its snippets along, as the package editor moves them. */
    private fun rowsOf(selected: List<SnippetContainer.Item>): List<SyncableModel> {
        val packageIds = selected.mapNotNull { it.packageItem?.idInDatabase }
        return selected.mapNotNull { it.packageItem } +
            AppServices.getInstance().snippetsDbAdapter.itemListWhichNotDeleted.filter { it.packageId in packageIds } +
            selected.mapNotNull { it.snippet }.filter { it.packageId !in packageIds }
    }

    /**
     * Keeps [row] under the vault key [vault] with [status], for the sync; as a new row, a copy, when [copy].
     * Gives the local id of the row kept.
     */
    private fun store(row: SyncableModel, vault: Long?, status: Int, copy: Boolean = false): Long {
        val services = AppServices.getInstance()
        row.encryptedWith = vault
        row.status = status
        if (!copy) {
            val adapter = if (row is SnippetDBModel) services.snippetsDbAdapter else services.packagesDbAdapter
            adapter.editByLocalId(row.idInDatabase.toInt(), row)
            return row.idInDatabase
        }
        row.idOnServer = -1
        row.updatedAtTime = null
        row.content = null
        row.isShared = false
        return if (row is SnippetDBModel) services.snippetsDbAdapter.add(row)
        else services.packagesDbAdapter.add(row as SnippetPackageDBModel)
    }

    private fun SparseBooleanArray.checked() = (0 until size()).filter { valueAt(it) }.map { keyAt(it) }

    private companion object {
        /** A row changed here, to be sent. */
        const val STATUS_CHANGED = 1
        const val STATUS_DELETED = 2

        /** The vault sheet's action of Copy to vault. */
        const val ACTION_COPY = "Copy"
    }
}
