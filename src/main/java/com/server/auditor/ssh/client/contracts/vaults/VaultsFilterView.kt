/*
 * Presenter commands for the vaults filter sheet; the five on-prefixed commands and both
 * swiped-row commands are one-shot, leaving showVaults and bindViews to the default strategy.
 */
package com.server.auditor.ssh.client.contracts.vaults

import com.server.auditor.ssh.client.widget.FilterableVault
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/** The vaults filter sheet, as its presenter drives it. */
interface VaultsFilterView : MvpView {
    @OneExecution
    fun onRefresh()

    @OneExecution
    fun onClose()

    @OneExecution
    fun onUpgradeClick()

    @OneExecution
    fun onCreateVaultClick()

    @OneExecution
    fun onApplyClicked()

    fun showVaults(vaults: List<FilterableVault>)

    fun bindViews()

    @OneExecution
    fun resetSwipedRows()

    @OneExecution
    fun clearSwipedRows()
}
