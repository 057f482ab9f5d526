package com.server.auditor.ssh.client.widget

import app.vault.flow.VaultFlowData

/** The editor that a [VaultSelectorBottomSheet] reports to. */
interface VaultSelectorBottomSheetListener {
    /** The vault of [vaultFlowData] was chosen, or, by its action, a team vault is to be set up. */
    fun saveWithVault(vaultFlowData: VaultFlowData)

    fun onVaultSelectorHidden()
}
