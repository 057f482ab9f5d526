package com.server.auditor.ssh.client.fragments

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
import androidx.navigation.fragment.findNavController
import app.snippets.menu.SnippetVaultMenu
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.VaultsFilterCallback
import com.server.auditor.ssh.client.widget.VaultsFilterDialog
import containers.SnippetContainer
import screens.SelectableScreen
import services.AppServices
import vaultfilter.VaultsFilterStore

/**
 * The snippet packages and snippets of the database, narrowed to the vaults of the vaults filter. A long press
 * selects; the action menu then offers what the keys of the selection's vaults allow, and Edit opens a package in
 * the package editor.
 */
class SnippetsScreen : Fragment(R.layout.snippets_screen), SelectableScreen, VaultsFilterCallback {

    override val titleResId = R.string.snippets_title

    private val vaultMenu = SnippetVaultMenu()
    private var items: List<SnippetContainer.Item> = emptyList()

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
                val edited = items[list.checkedItemPositions.checked().first()].packageItem
                if (item.itemId != R.id.edit || edited == null) return false
                mode.finish()
                findNavController().navigate(R.id.snippet_package_editor, bundleOf("packageId" to edited.idInDatabase))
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

    private fun SparseBooleanArray.checked() = (0 until size()).filter { valueAt(it) }.map { keyAt(it) }
}
