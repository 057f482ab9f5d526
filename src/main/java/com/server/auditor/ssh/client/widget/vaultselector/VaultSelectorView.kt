package com.server.auditor.ssh.client.widget.vaultselector

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatTextView
import app.vault.flow.VaultFlowData
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.sshkey.VaultContainer
import com.server.auditor.ssh.client.widget.VaultSelectorBottomSheet
import teamvaults.TeamVaultState

/**
 * An editor's vault row: shows the vault the item goes into (by its data key's id, null for none). Tapped, it asks
 * [callback] to offer the vaults, or offers the vaults it was [setup] with itself, and the setup of a team vault
 * while team vaults aren't available; choosing another vault for an item that is already in one (setCurrentVault)
 * asks to confirm the move.
 */
class VaultSelectorView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /** What the editor does when the row is tapped. */
    interface Callback {
        fun showVaultSheet(vaultFlowData: VaultFlowData)
    }

    interface Listener {
        fun onVaultFlowSelected(vaultFlowData: VaultFlowData)

        fun onVaultActionConfirmed()

        fun onVaultActionCancelled()
    }

    var callback: Callback? = null

    /** The item's vault when the editor opened. */
    var initialVaultId: Long? = null

    private var vaults: List<VaultContainer> = emptyList()
    private var listener: Listener? = null
    private var selectedVaultId: Long? = null
    private var currentVaultId: Long? = null
    private var hasCurrentVault = false

    init {
        setOnClickListener {
            callback?.showVaultSheet(
                VaultFlowData(selectedVaultId, false, "Move", false, false, false, initialVaultId, "no_credentials_sharing")
            ) ?: showVaults()
        }
    }

    fun setup(vaults: List<VaultContainer>, listener: Listener) {
        this.vaults = vaults
        this.listener = listener
        selectVault(selectedVaultId)
    }

    fun selectVault(vaultId: Long?) {
        selectedVaultId = vaultId
        val title = vaults.firstOrNull { it.id == vaultId }?.title
            ?: vaultId?.let { TeamVaultState.vaults[it] } ?: context.getString(R.string.no_vault)
        text = context.getString(R.string.vault_selector_text, title)
    }

    fun setCurrentVault(vaultId: Long?) {
        currentVaultId = vaultId
        hasCurrentVault = true
        selectVault(vaultId)
    }

    private fun showVaults() {
        val popup = PopupMenu(context, this)
        vaults.forEachIndexed { index, vault -> popup.menu.add(0, index, index, vault.title) }
        if (!TeamVaultState.isAvailable()) popup.menu.add(0, vaults.size, vaults.size, R.string.set_up_team_vault)
        popup.setOnMenuItemClickListener {
            if (it.itemId == vaults.size) setUpTeamVault() else choose(vaults[it.itemId])
            true
        }
        popup.show()
    }

    private fun setUpTeamVault() = listener?.onVaultFlowSelected(
        VaultFlowData(
            selectedVaultId, false, VaultSelectorBottomSheet.ACTION_SET_UP_TEAM_VAULT, false, false, false, currentVaultId, ""
        )
    )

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
