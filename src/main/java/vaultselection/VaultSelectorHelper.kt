package vaultselection

import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView

/** Sets up an editor's vault selector. */
object VaultSelectorHelper {

    /** Shows [vaultId] in [vaultSelector], whose taps go to [fragment], a [VaultSelectorView.Callback]. */
    fun initVaultSelector(vaultSelector: VaultSelectorView, vaultId: Long?, fragment: Fragment) {
        vaultSelector.callback = fragment as VaultSelectorView.Callback
        vaultSelector.initialVaultId = vaultId
        vaultSelector.selectVault(vaultId)
    }
}
