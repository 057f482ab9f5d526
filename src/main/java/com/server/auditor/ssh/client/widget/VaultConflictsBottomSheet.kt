package com.server.auditor.ssh.client.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.vault.flow.VaultFlowData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R

/**
 * Warns that moving an item into the vault of [vaultFlowData] parts it from items outside that vault; the user
 * reviews the conflicts or keeps the item where it is.
 */
class VaultConflictsBottomSheet(
    private var listener: VaultConflictsBottomSheetListener?,
    private val vaultFlowData: VaultFlowData,
    private val cancelable: Boolean,
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                setText(R.string.vault_conflicts_message)
                setPadding(48, 32, 48, 32)
            })
            addRow(getString(R.string.vault_conflicts_review)) { listener?.saveWithVaultFlow(vaultFlowData) }
            addRow(getString(android.R.string.cancel)) { listener?.dismissVaultSheet() }
        }

    /** Closes the sheet, which reports nothing more. */
    fun clearAndDismiss() {
        listener = null
        if (isAdded) dismissAllowingStateLoss()
    }
}
