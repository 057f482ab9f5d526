package com.server.auditor.ssh.client.widget.vaultselector

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.vault.flow.VaultFlowData
import com.server.auditor.ssh.client.R
import teamvaults.TeamVaultState

/**
 * An editor's vault row: shows the vault the item goes into (by its data key's id, null for none) and, tapped,
 * asks [callback] to offer the vaults.
 */
class VaultSelectorView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    /** What the editor does when the row is tapped. */
    interface Callback {
        fun showVaultSheet(vaultFlowData: VaultFlowData)
    }

    var callback: Callback? = null

    /** The item's vault when the editor opened. */
    var initialVaultId: Long? = null

    private var vaultId: Long? = null

    init {
        setOnClickListener {
            callback?.showVaultSheet(
                VaultFlowData(vaultId, false, "Move", false, false, false, initialVaultId, "no_credentials_sharing")
            )
        }
    }

    fun selectVault(vaultId: Long?) {
        this.vaultId = vaultId
        val title = vaultId?.let { TeamVaultState.vaults[it] } ?: context.getString(R.string.no_vault)
        text = context.getString(R.string.vault_selector_text, title)
    }
}
