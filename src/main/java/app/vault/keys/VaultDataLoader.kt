/*
 * Turns the outcomes of two repository fetches, one for vaults and one for encryption keys, into a
 * single Result type carrying user-facing messages. Each load calls its repository once, maps
 * success to its own success subtype and maps every failure kind to Failed with text. The two
 * loads share no state and may run in any order.
 */
package app.vault.keys

import kotlinx.coroutines.coroutineScope
import logging.ErrorLogger
import ui.EncryptionKeyData
import ui.EncryptionKeysListForVaultsApiRepository
import ui.VaultModel
import ui.VaultsRepository

class VaultDataLoader(
    private val repository: VaultsRepository,
    private val encryptionKeysListForVaultsApiRepository: EncryptionKeysListForVaultsApiRepository
) {

    companion object {}

    /**
     * Both loads return this type, so a caller tells which data arrived by the success subtype,
     * while Failed carries text ready to show.
     */
    sealed class Result {
        data class VaultsListSuccess(val vaultModels: List<VaultModel>) : Result()
        data class KeysForVaultsSuccess(val encryptionKeyData: List<EncryptionKeyData>) : Result()
        data class Failed(val errorMessage: String): Result()
    }

    suspend fun loadEncryptionKeys(): Result = coroutineScope {
        when (val keysListForVaultsResult = encryptionKeysListForVaultsApiRepository.fetchKeys()) {
            is EncryptionKeysListForVaultsApiRepository.Result.Success -> Result.KeysForVaultsSuccess(keysListForVaultsResult.data)
            is EncryptionKeysListForVaultsApiRepository.Result.Error -> {
                ErrorLogger.logException(keysListForVaultsResult.error)
                // An error with a null message falls back to generic text, so Failed never holds
                // null here.
                Result.Failed(keysListForVaultsResult.error.message ?: "Something went wrong. Please try again later.")
            }
            is EncryptionKeysListForVaultsApiRepository.Result.NoInternet -> Result.Failed("Internet is unreachable. Please try again later.")
            // Unknown is matched by equality rather than a type check.
            EncryptionKeysListForVaultsApiRepository.Result.Unknown -> Result.Failed("Unexpected error. Please try again later.")
            is EncryptionKeysListForVaultsApiRepository.Result.Failed -> Result.Failed(keysListForVaultsResult.errorMessage)
        }
    }

    suspend fun loadVaults(): Result {
        return when (val vaultsListResult = repository.fetchVaults()) {
            is VaultsRepository.Result.Success -> Result.VaultsListSuccess(vaultsListResult.data)
            is VaultsRepository.Result.Error -> {
                // Only the Error case is logged; NoInternet, Unknown and Failed return their
                // messages without logging.
                ErrorLogger.logException(vaultsListResult.error)
                Result.Failed(vaultsListResult.error.message ?: "Something went wrong. Please try again later.")
            }
            is VaultsRepository.Result.NoInternet -> Result.Failed("Internet is unreachable. Please try again later.")
            VaultsRepository.Result.Unknown -> Result.Failed("Unexpected error. Please try again later.")
            is VaultsRepository.Result.Failed -> Result.Failed(vaultsListResult.errorMessage)
        }
    }
}
