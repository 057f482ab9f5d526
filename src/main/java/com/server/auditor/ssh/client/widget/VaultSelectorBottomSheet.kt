package com.server.auditor.ssh.client.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.vault.flow.VaultFlowData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import teamvaults.TeamVaultState

/**
 * Offers the vaults an item can go into: none, and the team vaults when they are available; else the setup of a
 * team vault. The choice goes to [fragment], a [VaultSelectorBottomSheetListener].
 */
class VaultSelectorBottomSheet(
    private val vaultFlowData: VaultFlowData,
    fragment: Fragment,
) : BottomSheetDialogFragment() {

    private var listener: VaultSelectorBottomSheetListener? = fragment as VaultSelectorBottomSheetListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        rows.addRow(getString(R.string.no_vault)) { choose(null) }
        if (TeamVaultState.isAvailable()) {
            TeamVaultState.vaults.forEach { (id, title) -> rows.addRow(title) { choose(id) } }
        } else {
            rows.addRow(getString(R.string.set_up_team_vault)) {
                vaultFlowData.run {
                    listener?.saveWithVault(
                        VaultFlowData(
                            selectedEncryptedWith, isEditingMode, ACTION_SET_UP_TEAM_VAULT, isSuccessScreenNeeded,
                            false, isNeedInfoMessage, initialEncryptedWith, credentialsMode,
                        )
                    )
                }
            }
        }
        return rows
    }

    private fun choose(encryptedWith: Long?) {
        vaultFlowData.selectedEncryptedWith = encryptedWith
        listener?.saveWithVault(vaultFlowData)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onVaultSelectorHidden()
    }

    /** Closes the sheet, which reports nothing more. */
    fun clearAndDismiss() {
        listener = null
        if (isAdded) dismissAllowingStateLoss()
    }

    companion object {
        /** The action of a [VaultFlowData] that asks for a new team vault. */
        const val ACTION_SET_UP_TEAM_VAULT = "SetUpTeamVault"
    }
}

/** Adds a tappable row of [text]. */
internal fun LinearLayout.addRow(text: String, onClick: () -> Unit) {
    addView(TextView(context).apply {
        this.text = text
        setPadding(48, 32, 48, 32)
        setOnClickListener { onClick() }
    })
}
