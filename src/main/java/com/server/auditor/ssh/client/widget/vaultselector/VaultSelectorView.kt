package com.server.auditor.ssh.client.widget.vaultselector

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatTextView
import app.vault.flow.VaultFlowData
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.sshkey.VaultContainer

/**
 * Shows the vault an item goes to; a tap offers the vaults to choose from. Choosing another vault for an item that
 * is already in one (setCurrentVault) asks to confirm the move.
 */
class VaultSelectorView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    interface Listener {
        fun onVaultFlowSelected(vaultFlowData: VaultFlowData)

        fun onVaultActionConfirmed()

        fun onVaultActionCancelled()
    }

    private var vaults: List<VaultContainer> = emptyList()
    private var listener: Listener? = null
    private var selectedVaultId: Long? = null
    private var currentVaultId: Long? = null
    private var hasCurrentVault = false

    init {
        setOnClickListener { showVaults() }
    }

    fun setup(vaults: List<VaultContainer>, listener: Listener) {
        this.vaults = vaults
        this.listener = listener
        selectVault(selectedVaultId)
    }

    fun selectVault(vaultId: Long?) {
        selectedVaultId = vaultId
        text = context.getString(R.string.vault_selector_text, vaults.firstOrNull { it.id == vaultId }?.title ?: "")
    }

    fun setCurrentVault(vaultId: Long?) {
        currentVaultId = vaultId
        hasCurrentVault = true
        selectVault(vaultId)
    }

    private fun showVaults() {
        val popup = PopupMenu(context, this)
        vaults.forEachIndexed { index, vault -> popup.menu.add(0, index, index, vault.title) }
        popup.setOnMenuItemClickListener { choose(vaults[it.itemId]); true }
        popup.show()
    }

    private fun choose(vault: VaultContainer) {
        if (vault.id == selectedVaultId) return
        val isMove = hasCurrentVault && vault.id != currentVaultId
        selectVault(vault.id)
        listener?.onVaultFlowSelected(VaultFlowData(vault.id, isMove, "select_vault", false, isMove, false, currentVaultId, ""))
        if (isMove) {
            AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.vault_selector_move_message, vault.title))
                .setPositiveButton(R.string.ok) { _, _ -> listener?.onVaultActionConfirmed() }
                .setNegativeButton(R.string.cancel) { _, _ -> listener?.onVaultActionCancelled() }
                .show()
        }
    }
}
