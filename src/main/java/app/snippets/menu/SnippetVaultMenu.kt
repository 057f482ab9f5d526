/*
 * Decides which snippet actions a menu shows for the current selection. The caller stores the item
 * list with setContainers, then passes prepareMenu indexes into that list. prepareMenu hides the
 * data actions at once, then launches a main-thread coroutine that turns them back on once it
 * knows whether keys exist for the selected items' encryption ids.
 */
package app.snippets.menu

import android.view.Menu
import com.server.auditor.ssh.client.R
import containers.SnippetContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import di.AppComponent
import vault.EncryptionKeyChecker
import vault.VaultMenuHelper

class SnippetVaultMenu {
    /**
     * With a SupervisorJob as parent, one failed update does not cancel the scope. cancelChildren
     * stops pending updates but leaves the job active for later launches.
     */
    private val dispatcher = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + dispatcher)
    /**
     * Filled by copying elements in setContainers, so the indexes given to prepareMenu refer to
     * this list.
     */
    private val containers = mutableListOf<SnippetContainer.Item>()

    fun setContainers(containers: List<SnippetContainer.Item>) {
        this.containers.clear()
        this.containers.addAll(containers)
    }

    fun prepareMenu(menu: Menu, selectedItems: List<Int>) {
        // An update still pending for an earlier selection would show its actions over this one's.
        dispatcher.cancelChildren()
        // Hiding first means a slow key lookup leaves the actions hidden rather than showing ones
        // from an earlier selection.
        hideVaultActions(menu)

        // Only exactly one index takes the single-item path. With an empty selection, Delete ends
        // up visible and vault actions are shown, because the empty id list passes the key check.
        if (selectedItems.size == 1) {
            updateItemMenu(menu, selectedItems.first())
        } else {
            updateItemsMenu(menu, selectedItems)
        }
    }

    private fun hideVaultActions(menu: Menu) {
        setEditVisible(menu, false)
        setDuplicateVisible(menu, false)
        setDeleteVisible(menu, false)

        menu.findItem(R.id.move_to_vault)?.isVisible = false
        menu.findItem(R.id.copy_to_vault)?.isVisible = false
    }

    private fun setEditVisible(menu: Menu, visible: Boolean) {
        menu.findItem(R.id.edit)?.isVisible = visible
    }

    private fun setDuplicateVisible(menu: Menu, visible: Boolean) {
        menu.findItem(R.id.duplicate)?.isVisible = visible
    }

    private fun setDeleteVisible(menu: Menu, visible: Boolean) {
        menu.findItem(R.id.delete)?.isVisible = visible
    }

    private fun updateItemMenu(menu: Menu, index: Int) {
        // An out-of-range index leaves every action hidden.
        if (index < 0 || index >= containers.size) return

        updateMenuForItem(menu, containers[index])
    }

    private fun updateItemsMenu(menu: Menu, selectedItems: List<Int>) {
        val selectedContainers = mutableListOf<SnippetContainer.Item>()

        selectedItems.forEach { index ->
            selectedContainers.add(containers[index])
        }

        updateEncryptionState(menu, selectedContainers)
    }

    private fun updateMenuForItem(
        menu: Menu,
        item: SnippetContainer.Item
    ) {
        scope.launch {
            val encryptedWith: Long? = resolveEncryptedWith(item)
            val haveEncryptionKey = EncryptionKeyChecker(AppComponent.keyRepository)
                .hasEncryptionKey(encryptedWith)

            // Edit is shown whether or not a key exists. Duplicate is considered only for items
            // with a snippet, so a package-only item keeps it hidden.
            setEditVisible(menu, true)

            if (item.snippet != null) {
                setDuplicateVisible(menu, haveEncryptionKey)
            }

            setDeleteVisible(menu, haveEncryptionKey)

            if (haveEncryptionKey) {
                VaultMenuHelper.instance.showVaultActions(menu)
            }
        }
    }

    private fun updateEncryptionState(menu: Menu, items: List<SnippetContainer.Item>) {
        scope.launch {
            val encryptedWithList = collectEncryptedIds(items)

            // Items without a key id count as unencrypted. For example, ids 5, null and 5 collect
            // to [5, 5], and distinct makes that one lookup.
            if (encryptedWithList.isEmpty()) {
                setDeleteVisible(menu, true)
            } else {
                val checkKeys = checkEncryptionKeys(encryptedWithList.distinct())
                setDeleteVisible(menu, checkKeys)
            }

            val haveEncryptionKeys = checkEncryptionKeys(encryptedWithList.distinct())

            if (haveEncryptionKeys) {
                VaultMenuHelper.instance.showVaultActions(menu)
            }
        }
    }

    private fun collectEncryptedIds(items: List<SnippetContainer.Item>): List<Long> {
        // Null ids are dropped; duplicate ids are kept.
        val encryptedWithList = mutableListOf<Long>()

        for (item in items) {
            val encryptedWith = resolveEncryptedWith(item)
            encryptedWith?.let { encryptedWithList.add(it) }
        }

        return encryptedWithList
    }

    // A snippet's key id wins over the package's, even when the snippet has none.
    private fun resolveEncryptedWith(item: SnippetContainer.Item): Long? {
        val snippet = item.snippet
        return if (snippet != null) snippet.encryptedWith else item.packageItem?.encryptedWith
    }

    // True only when a key is available for every id in the list.
    private suspend fun checkEncryptionKeys(list: List<Long>): Boolean {
        // Stops at the first missing key; an empty list returns true.
        for (item in list) {
            val keyExists = EncryptionKeyChecker(AppComponent.keyRepository)
                .hasEncryptionKey(item)
            if (!keyExists) {
                return false
            }
        }

        return true
    }
}
