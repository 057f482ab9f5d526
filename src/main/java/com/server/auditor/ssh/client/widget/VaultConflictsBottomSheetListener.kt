package com.server.auditor.ssh.client.widget

import app.vault.flow.VaultFlowData

/** The editor that a [VaultConflictsBottomSheet] reports to. */
interface VaultConflictsBottomSheetListener {
    /** The move into the vault of [vaultFlowData] goes on to the conflicts. */
    fun saveWithVaultFlow(vaultFlowData: VaultFlowData)

    fun dismissVaultSheet()
}
