package listeners

import vaultfilter.VaultFilterContainer

/** Hears the rows of the vaults filter. */
interface VaultFilterContainerListener {
    fun onResetClick()

    /** A vault was put in or taken out of the filter. */
    fun onContainerAttached(vaultFilterContainer: VaultFilterContainer)
}
