package com.server.auditor.ssh.client.presenters.vaults

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.vaults.VaultsFilterView
import com.server.auditor.ssh.client.widget.FilterableVault
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import teamvaults.TeamVaultState
import vaultfilter.VaultFilterContainer
import vaultfilter.VaultsFilterStore

/**
 * Lets the user choose the team vaults whose items the list shows. Team vaults need a paid plan: without one the
 * sheet offers the upgrade; with one but no vault, the account site's page for a new vault. The chosen vaults start
 * as the kept filter when [isFilterEnabled], else as all of them.
 */
class VaultsFilterPresenter(private val isFilterEnabled: Boolean) : MvpPresenter<VaultsFilterView>() {

    private val selected = mutableSetOf<Long>()

    override fun onFirstViewAttach() {
        viewState.bindViews()
        presenterScope.launch {
            val loaded = TeamVaultState.load()
            when {
                !AppSettings.getInstance().isSubscribed -> viewState.onUpgradeClick()
                !loaded -> viewState.onClose()
                TeamVaultState.vaults.isEmpty() -> viewState.onCreateVaultClick()
                else -> {
                    val filter = VaultsFilterStore.selected
                    selected += TeamVaultState.vaults.keys.filter { !isFilterEnabled || filter == null || it in filter }
                    viewState.showVaults(TeamVaultState.vaults.map { (id, title) -> FilterableVault(id, title, id in selected) })
                }
            }
        }
    }

    fun onContainerAttached(vaultFilterContainer: VaultFilterContainer) {
        if (vaultFilterContainer.isAttached) {
            selected += vaultFilterContainer.encryptedWith
        } else {
            selected -= vaultFilterContainer.encryptedWith
        }
    }

    /** Drops the filter at once: the list shows every item again. */
    fun onResetClick() {
        VaultsFilterStore.selected = null
        viewState.onRefresh()
        viewState.onClose()
    }

    fun onApplyClick() {
        VaultsFilterStore.selected = selected.toSet()
        viewState.onApplyClicked()
    }
}
