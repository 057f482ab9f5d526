package vaultfilter

/** A vault's row of the filter, by its data key's id: whether the user put it in the filter. */
data class VaultFilterContainer(val encryptedWith: Long, val isAttached: Boolean)
