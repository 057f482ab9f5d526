package vaultselection

import teamvaults.TeamVaultState

/** The vault that new items go into. */
object DefaultVaultProvider {

    /** The first of the team vaults, or null (no vault) when there is none. */
    fun getDefaultVaultId(): Long? = TeamVaultState.vaults.keys.firstOrNull()
}
