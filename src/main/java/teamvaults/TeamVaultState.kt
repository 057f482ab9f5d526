package teamvaults

import app.vault.keys.VaultDataLoader
import com.server.auditor.ssh.client.app.AppSettings
import di.AppComponent

/**
 * The signed-in user's team vaults as last loaded from the backend. A vault is named here, as items name it, by
 * the id of its data key (their encrypted_with).
 */
object TeamVaultState {

    /** Each vault's title by its data key's id, in the backend's order. */
    var vaults: Map<Long, String> = emptyMap()
        private set

    /** Team vaults come with a paid plan, and then only when the account has one. */
    fun isAvailable(): Boolean = AppSettings.getInstance().isSubscribed && vaults.isNotEmpty()

    /** Loads the vaults and their keys; false, the vaults left as they were, when either can't be had. */
    suspend fun load(): Boolean {
        val loader = VaultDataLoader(AppComponent.vaultRepository, AppComponent.keyRepository)
        val vaultModels = (loader.loadVaults() as? VaultDataLoader.Result.VaultsListSuccess)?.vaultModels ?: return false
        val keys = (loader.loadEncryptionKeys() as? VaultDataLoader.Result.KeysForVaultsSuccess)?.encryptionKeyData
            ?: return false
        vaults = vaultModels.mapNotNull { vault ->
            keys.firstOrNull { it.vaultId == vault.id }?.let { it.id to vault.title }
        }.toMap()
        return true
    }
}
